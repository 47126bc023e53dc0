// Stand-in for the sing-box engine library (io.nekohasekai.libbox), which no registry serves: only the members the app calls.
package io.nekohasekai.libbox;

/** The engine's side of the default-interface monitor. */
public interface InterfaceUpdateListener {
    void updateDefaultInterface(String interfaceName, int interfaceIndex, boolean isExpensive, boolean isConstrained);
}
