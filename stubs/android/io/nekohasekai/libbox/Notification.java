// Stand-in for the sing-box engine library (io.nekohasekai.libbox), which no registry serves: only the members the app calls.
package io.nekohasekai.libbox;

public final class Notification {
    private final String identifier;

    public Notification(String identifier) { this.identifier = identifier; }

    public String getIdentifier() { return identifier; }
}
