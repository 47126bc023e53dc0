// Stand-in for the sing-box engine library (io.nekohasekai.libbox), which no registry serves: only the members the app calls.
package io.nekohasekai.libbox;

/** TUN settings the engine hands to PlatformInterface.openTun. */
public interface TunOptions {
    int getMTU();
    RoutePrefixIterator getInet4Address();
    RoutePrefixIterator getInet6Address();
    RoutePrefixIterator getInet4RouteAddress();
    RoutePrefixIterator getInet6RouteAddress();
    RoutePrefixIterator getInet4RouteExcludeAddress();
    RoutePrefixIterator getInet6RouteExcludeAddress();
    RoutePrefixIterator getInet4RouteRange();
    RoutePrefixIterator getInet6RouteRange();
    boolean getAutoRoute();
    StringBox getDNSServerAddress() throws Exception;
    StringIterator getIncludePackage();
    StringIterator getExcludePackage();
}
