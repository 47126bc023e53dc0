package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.brinefen.app.platform.vpn.VpnServiceManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Fetches the remote config at start and whenever the app comes to the foreground, and then checks
 * the rule files; updated rules reconnect a running VPN so that they apply.
 */
class BackendConfigPoller @Inject constructor(
    val remoteConfigDataSource: RemoteConfigFetcher,
    private val rulesUpdater: RulesDownloader,
    private val vpnServiceManager: VpnServiceManager,
    private val scope: CoroutineScope,
) : DefaultLifecycleObserver {

    suspend fun start() {
        val updated = remoteConfigDataSource.fetchRemoteConfig()
        AppLog.tag("BackendConfigPoller")
        AppLog.d("Initial config fetch: updated=$updated")
    }

    override fun onStart(owner: LifecycleOwner) {
        scope.launch {
            // fetchRemoteConfig logs its own failures and returns false for them.
            val updated = remoteConfigDataSource.fetchRemoteConfig()
            AppLog.tag("BackendConfigPoller")
            AppLog.d("Config fetch on resume: updated=$updated")
        }
        scope.launch {
            rulesUpdater.updateRules().onSuccess { rulesUpdated ->
                if (rulesUpdated && vpnServiceManager.isRunning()) {
                    AppLog.tag("BackendConfigPoller")
                    AppLog.i("Rules updated while VPN active, reconnecting")
                    vpnServiceManager.reconnect()
                }
            }.onFailure { e ->
                AppLog.tag("BackendConfigPoller")
                AppLog.e(e, "Rules check on resume failed")
            }
        }
    }
}
