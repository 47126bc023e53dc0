// Stand-in for the sing-box engine library (io.nekohasekai.libbox), which no registry serves: only the members the app calls.
package io.nekohasekai.libbox;

public final class ConnectionOwner {
    private int userId;
    private StringIterator androidPackageNames;

    public void setUserId(int userId) { this.userId = userId; }
    public void setAndroidPackageNames(StringIterator names) { this.androidPackageNames = names; }
}
