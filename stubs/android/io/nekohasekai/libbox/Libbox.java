// Stand-in for the sing-box engine library (io.nekohasekai.libbox), which no registry serves: only the members the app calls.
package io.nekohasekai.libbox;

public final class Libbox {
    private Libbox() {}

    /** The engine keeps its paths; the stand-in has no native side to set up. */
    public static void setup(SetupOptions options) throws Exception {
        if (options == null) throw new Exception("setup options missing");
    }
}
