package unnamed

import android.content.Context
import com.brinefen.app.platform.vpn.VpnServiceManager
import javax.inject.Inject

/** The "reload_vpn" push action: reconnects a running VPN so it applies fresh config and rules. */
class ReloadVpnNotificationAction @Inject constructor(
    private val vpnServiceManager: VpnServiceManager,
) : NotificationActionHandler {
    override suspend fun handle(context: Context, notificationId: Int, params: Map<String, String>) {
        vpnServiceManager.reconnect()
    }
}
