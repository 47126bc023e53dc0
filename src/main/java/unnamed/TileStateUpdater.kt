package unnamed

import android.content.ComponentName
import android.content.Context
import android.service.quicksettings.TileService
import com.brinefen.app.platform.tile.VpnQuickSettingsTile
import com.brinefen.app.platform.vpn.VpnServiceManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import timber.log.Timber

/**
 * Asks the system to redraw the quick-settings tile whenever the kind of VPN status changes, even
 * while the tile is not listened to. TumanApplication starts [observeTileState] on [scope].
 */
@Singleton
class TileStateUpdater @Inject constructor(
    @ApplicationContext val context: Context,
    private val vpnServiceManager: VpnServiceManager,
    val scope: CoroutineScope,
) {
    suspend fun observeTileState() {
        vpnServiceManager.observeStatus()
            .map { it.javaClass.simpleName }
            .distinctUntilChanged()
            .collect { status ->
                Timber.tag("TileStateUpdater")
                Timber.d("VPN status changed to $status, requesting tile update")
                TileService.requestListeningState(context, ComponentName(context, VpnQuickSettingsTile::class.java))
            }
    }
}
