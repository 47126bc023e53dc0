/*
 * Tracks the system default network for libbox while the VPN runs. start stores the
 * ConnectivityManager, a dedicated HandlerThread and a default-network callback in volatile
 * fields, then registers the callback to run on that thread. Each change to the tracked network
 * calls refreshNetwork, which looks up the interface name, index and metered state and passes them
 * to listener. refreshNetwork does nothing until start has stored the manager, and nothing reaches
 * libbox while listener is null.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.HandlerThread
import io.nekohasekai.libbox.InterfaceUpdateListener
import java.net.NetworkInterface

/**
 * Follows the system's default network while the VPN runs and tells libbox (through [listener]) which interface
 * its outbound sockets must use.
 */
object DefaultNetworkMonitor {
    /**
     * JvmField exposes these as plain static fields to Java callers.
     */
    @JvmField @Volatile var listener: InterfaceUpdateListener? = null
    @JvmField @Volatile var defaultNetwork: Network? = null
    @Volatile var connectivityManager: ConnectivityManager? = null
    @Volatile var networkCallback: ConnectivityManager.NetworkCallback? = null
    @Volatile var handlerThread: HandlerThread? = null

    fun start(context: Context) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Started before use so its looper exists for the Handler.
        val thread = HandlerThread("DefaultNetworkMonitor").apply { start() }
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                defaultNetwork = network
                refreshNetwork(network)
            }

            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                // Events for networks other than the tracked default are ignored.
                if (network == defaultNetwork) refreshNetwork(network)
            }

            override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
                if (network == defaultNetwork) refreshNetwork(network)
            }

            override fun onLost(network: Network) {
                // Only clears the field; listener is not told about the loss.
                if (network == defaultNetwork) defaultNetwork = null
            }
        }
        connectivityManager = manager
        handlerThread = thread
        networkCallback = callback
        // Seeds the field from the current active network before the first callback arrives.
        defaultNetwork = manager.activeNetwork
        manager.registerDefaultNetworkCallback(callback, Handler(thread.looper))
        AppLog.i("DefaultNetworkMonitor: Started monitoring default network")
    }

    @JvmStatic
    fun refreshNetwork(network: Network) {
        val manager = connectivityManager ?: return
        val interfaceName = manager.getLinkProperties(network)?.interfaceName ?: return
        // -1 when no interface has that name or the lookup throws.
        val index = runCatching { NetworkInterface.getByName(interfaceName)?.index }.getOrNull() ?: -1
        val capabilities = manager.getNetworkCapabilities(network)
        // True only when capabilities are known and lack NOT_METERED; with null capabilities the
        // comparison gives false.
        val expensive = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) == false
        listener?.updateDefaultInterface(interfaceName, index, expensive, false)
    }
}
