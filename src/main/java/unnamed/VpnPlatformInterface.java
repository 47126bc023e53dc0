package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.IpPrefix;
import android.net.Network;
import android.net.VpnService;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.brinefen.app.platform.vpn.TunBuilderProvider;

import io.nekohasekai.libbox.ConnectionOwner;
import io.nekohasekai.libbox.InterfaceUpdateListener;
import io.nekohasekai.libbox.LocalDNSTransport;
import io.nekohasekai.libbox.NetworkInterfaceIterator;
import io.nekohasekai.libbox.Notification;
import io.nekohasekai.libbox.PlatformInterface;
import io.nekohasekai.libbox.RoutePrefix;
import io.nekohasekai.libbox.RoutePrefixIterator;
import io.nekohasekai.libbox.StringIterator;
import io.nekohasekai.libbox.TunOptions;
import io.nekohasekai.libbox.WIFIState;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;

/**
 * Provides native platform services to the sing-box library.
 *
 * This class acts as the callback interface between the native code and
 * Android's network stack. It handles TUN interface creation, network
 * monitoring and connection tracking.
 */
public final class VpnPlatformInterface implements PlatformInterface {

    public final Context context;

    public final VpnService vpnService;

    public volatile ParcelFileDescriptor tunDescriptor;

    public final TunBuilderProvider tunBuilderProvider;

    public VpnPlatformInterface(
        final Context context,
        final VpnService vpnService,
        final TunBuilderProvider tunBuilderProvider
    ) {
        this.context = context;
        this.vpnService = vpnService;
        this.tunBuilderProvider = tunBuilderProvider;
    }

    // ========== Socket Protection ==========

    /**
     * Protects a socket from being routed through the VPN.
     *
     * @param fd The file descriptor of the socket to protect
     */
    @Override
    public void autoDetectInterfaceControl(int fd) {
        VpnService service = vpnService;
        boolean isProtected = service == null || service.protect(fd);

        if (!isProtected && service != null) {
            AppLog.w(
                "Failed to protect socket fd=" + fd
            );
        }
    }

    // ========== TUN Interface Management ==========

    /**
     * Creates and configures the TUN interface for VPN traffic.
     *
     * This method builds the VPN interface with all necessary configurations
     * including IP addresses, routes, DNS servers, and per-app rules.
     *
     * @param options Configuration options from sing-box
     * @return File descriptor of the established TUN interface, or 0
     */
    @Override
    public int openTun(TunOptions options) throws Exception {
        if (tunBuilderProvider == null) {
            AppLog.e("TunBuilderProvider not available for TUN creation");
            return 0;
        }

        if (options == null) {
            AppLog.e("TunOptions is null");
            return 0;
        }

        VpnService.Builder builder = tunBuilderProvider
            .createTunBuilder()
            .setSession("Demo Tunnel")
            .setMtu(options.getMTU());

        if (Build.VERSION.SDK_INT >= 29) {
            builder.setMetered(false);
        }

        // Configure IPv4 addresses
        RoutePrefixIterator inet4Iterator = options.getInet4Address();
        while (inet4Iterator.hasNext()) {
            RoutePrefix route = inet4Iterator.next();
            builder.addAddress(route.address(), route.prefix());
        }

        // Configure IPv6 addresses
        RoutePrefixIterator inet6Iterator = options.getInet6Address();
        while (inet6Iterator.hasNext()) {
            RoutePrefix route = inet6Iterator.next();
            builder.addAddress(route.address(), route.prefix());
        }

        // Configure routing and DNS if auto-route is enabled
        if (options.getAutoRoute()) {
            String dnsServer = options.getDNSServerAddress().getValue();
            builder.addDnsServer(dnsServer);

            if (Build.VERSION.SDK_INT >= 33) {
                // API 33+ uses modern route API with include/exclude support
                configureModernRouting(builder, options);
            } else {
                // Legacy routing for older Android versions
                configureLegacyRouting(builder, options);
            }

            // Configure per-app routing
            configureAppRouting(builder, options);
        }

        // Always exclude this app from VPN routing
        String ownPackage = context.getPackageName();
        try {
            builder.addDisallowedApplication(ownPackage);
        } catch (Exception ignored) {
            // Ignored when the package cannot be excluded
        }

        ParcelFileDescriptor pfd = tunBuilderProvider.establishTun(builder);

        if (pfd != null) {
            tunDescriptor = pfd;
            AppLog.i(
                "TUN interface created: fd=" + pfd.getFd()
            );
            return pfd.getFd();
        } else {
            AppLog.e("Failed to establish VPN interface");
            return 0;
        }
    }

    private void configureModernRouting(VpnService.Builder builder, TunOptions options) throws Exception {
        RoutePrefixIterator includeV4 = options.getInet4RouteAddress();
        if (includeV4.hasNext()) {
            while (includeV4.hasNext()) {
                RoutePrefix route = includeV4.next();
                builder.addRoute(new IpPrefix(
                    InetAddress.getByName(route.address()), route.prefix()));
            }
        } else {
            builder.addRoute("0.0.0.0", 0);
        }

        RoutePrefixIterator includeV6 = options.getInet6RouteAddress();
        while (includeV6.hasNext()) {
            RoutePrefix route = includeV6.next();
            builder.addRoute(new IpPrefix(
                InetAddress.getByName(route.address()), route.prefix()));
        }

        RoutePrefixIterator excludeV4 = options.getInet4RouteExcludeAddress();
        while (excludeV4.hasNext()) {
            RoutePrefix route = excludeV4.next();
            builder.excludeRoute(new IpPrefix(
                InetAddress.getByName(route.address()), route.prefix()));
        }

        RoutePrefixIterator excludeV6 = options.getInet6RouteExcludeAddress();
        while (excludeV6.hasNext()) {
            RoutePrefix route = excludeV6.next();
            builder.excludeRoute(new IpPrefix(
                InetAddress.getByName(route.address()), route.prefix()));
        }
    }

    /**
     * Configures routing for Android versions below API 33.
     *
     * @param builder The VPN builder to configure
     * @param options TUN options from sing-box
     */
    private void configureLegacyRouting(VpnService.Builder builder, TunOptions options) {
        RoutePrefixIterator routeIterator = options.getInet4RouteRange();

        if (routeIterator.hasNext()) {
            while (routeIterator.hasNext()) {
                RoutePrefix route = routeIterator.next();
                builder.addRoute(route.address(), route.prefix());
            }
        } else {
            builder.addRoute("0.0.0.0", 0);
        }

        routeIterator = options.getInet6RouteRange();
        if (routeIterator.hasNext()) {
            while (routeIterator.hasNext()) {
                RoutePrefix route = routeIterator.next();
                builder.addRoute(route.address(), route.prefix());
            }
        }
    }

    /**
     * Configures per-app VPN routing.
     * Handles both inclusion and exclusion lists from sing-box.
     *
     * @param builder The VPN builder to configure
     * @param options TUN options containing app filters
     */
    private void configureAppRouting(VpnService.Builder builder, TunOptions options) {
        // Configure included applications
        StringIterator includedIterator = options.getIncludePackage();
        while (includedIterator.hasNext()) {
            try {
                String packageName = includedIterator.next();
                builder.addAllowedApplication(packageName);
            } catch (Exception e) {
                // Packages that cannot be added are skipped
            }
        }

        // Configure excluded applications
        StringIterator excludedIterator = options.getExcludePackage();
        while (excludedIterator.hasNext()) {
            try {
                String packageName = excludedIterator.next();
                builder.addDisallowedApplication(packageName);
            } catch (Exception e) {
                // Packages that cannot be excluded are skipped
            }
        }
    }

    // ========== DNS Management ==========

    @Override
    public void clearDNSCache() {
    }

    /**
     * No local DNS transport is provided.
     */
    @Override
    public LocalDNSTransport localDNSTransport() {
        return null;
    }

    // ========== Network State Management ==========

    @Override
    public void startDefaultInterfaceMonitor(InterfaceUpdateListener listener) {
        DefaultNetworkMonitor.listener = listener;

        AppLog.i(
            "DefaultNetworkMonitor: Interface update listener " +
            (listener != null ? "set" : "cleared")
        );

        Network currentNetwork = DefaultNetworkMonitor.defaultNetwork;
        if (currentNetwork != null) {
            DefaultNetworkMonitor.refreshNetwork(currentNetwork);
        }
    }

    @Override
    public void closeDefaultInterfaceMonitor(InterfaceUpdateListener listener) {
        DefaultNetworkMonitor.listener = null;

        AppLog.i(
            "DefaultNetworkMonitor: Interface update listener cleared"
        );

        Network currentNetwork = DefaultNetworkMonitor.defaultNetwork;
        if (currentNetwork != null) {
            DefaultNetworkMonitor.refreshNetwork(currentNetwork);
        }
    }

    @Override
    public NetworkInterfaceIterator getInterfaces() {
        return null;
    }

    @Override
    public boolean includeAllNetworks() {
        return false;
    }

    /**
     * Wi-Fi state is not reported.
     */
    @Override
    public WIFIState readWIFIState() {
        return null;
    }

    // ========== Connection Tracking ==========

    /**
     * Finds the owner of a network connection.
     *
     * This method attempts to identify which application owns a specific
     * network connection based on the connection parameters. Requires API 29+.
     *
     * @param networkType Network protocol type
     * @param sourceAddress Source IP or hostname
     * @param sourcePort Source port number
     * @param destinationAddress Destination IP or hostname
     * @param destinationPort Destination port number
     * @return ConnectionOwner with package information
     */
    @Override
    public ConnectionOwner findConnectionOwner(
        int networkType,
        String sourceAddress,
        int sourcePort,
        String destinationAddress,
        int destinationPort
    ) {
        Context ctx = context;
        ConnectionOwner owner = new ConnectionOwner();

        if (Build.VERSION.SDK_INT < 29) {
            return owner;
        }

        try {
            ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService("connectivity");

            int uid = manager.getConnectionOwnerUid(
                networkType,
                new InetSocketAddress(sourceAddress, sourcePort),
                new InetSocketAddress(destinationAddress, destinationPort)
            );

            owner.setUserId(uid);

            String[] packages = ctx.getPackageManager().getPackagesForUid(uid);
            if (packages != null && packages.length > 0) {
                owner.setAndroidPackageNames(new PackageList(Arrays.asList(packages)));
            }
        } catch (Exception e) {
            // Log and return the owner as far as it was filled in
            AppLog.e(e, "Failed to find connection owner");
        }

        return owner;
    }

    @Override
    public boolean underNetworkExtension() {
        return false;
    }

    @Override
    public boolean usePlatformAutoDetectInterfaceControl() {
        return vpnService != null;
    }

    @Override
    public boolean useProcFS() {
        return false;
    }

    // ========== Certificates & Notifications ==========

    @Override
    public StringIterator systemCertificates() {
        return null;
    }

    @Override
    public void sendNotification(Notification notification) {
        if (notification == null) return;

        AppLog.i("Libbox notification: " + notification.getIdentifier());
    }
}
