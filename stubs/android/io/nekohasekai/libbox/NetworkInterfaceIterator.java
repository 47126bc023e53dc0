// Stand-in for the sing-box engine library (io.nekohasekai.libbox), which no registry serves: only the members the app calls.
package io.nekohasekai.libbox;

/** Only returned as null by the app. */
public interface NetworkInterfaceIterator {
}
