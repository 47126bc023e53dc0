// Stand-in for the sing-box engine library (io.nekohasekai.libbox), which no registry serves: only the members the app calls.
package io.nekohasekai.libbox;

/** What the engine asks of the platform (implemented by the app). */
public interface PlatformInterface {
    void autoDetectInterfaceControl(int fd) throws Exception;
    int openTun(TunOptions options) throws Exception;
    void clearDNSCache();
    LocalDNSTransport localDNSTransport();
    void startDefaultInterfaceMonitor(InterfaceUpdateListener listener) throws Exception;
    void closeDefaultInterfaceMonitor(InterfaceUpdateListener listener) throws Exception;
    NetworkInterfaceIterator getInterfaces() throws Exception;
    boolean includeAllNetworks();
    WIFIState readWIFIState();
    ConnectionOwner findConnectionOwner(int ipProtocol, String sourceAddress, int sourcePort, String destinationAddress, int destinationPort) throws Exception;
    boolean underNetworkExtension();
    boolean usePlatformAutoDetectInterfaceControl();
    boolean useProcFS();
    StringIterator systemCertificates();
    void sendNotification(Notification notification) throws Exception;
}
