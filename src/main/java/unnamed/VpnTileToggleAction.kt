package unnamed

import com.brinefen.app.domain.model.VpnStatus
import com.brinefen.app.platform.tile.VpnQuickSettingsTile
import kotlinx.coroutines.flow.first

/**
 * Coroutine work run for [VpnQuickSettingsTile].
 */
class VpnTileToggleAction(private val tile: VpnQuickSettingsTile) {
    /**
     * Collects the VPN status and updates the tile on every change.
     */
    suspend fun collect() {
        // Suspends while the status flow is active; cancelling the caller stops tile updates.
        tile.vpnServiceManager.observeStatus().collect { status ->
            tile.updateTile(status)
        }
    }

    /**
     * User tapped the tile.
     */
    suspend fun toggle() {
        // Read the current status at the moment of the click.
        val current = tile.vpnServiceManager.observeStatus().first()
        // Running and Degraded both count as on, Idle and Stopped as off; a tap while Starting
        // does nothing, so a tap during startup never calls start again.
        when (current) {
            is VpnStatus.Running, is VpnStatus.Degraded -> {
                wm2.a.j(TAG)
                wm2.a.b("Stopping VPN")
                tile.vpnServiceManager.stop(reason = "Tile toggle")
            }
            is VpnStatus.Idle, is VpnStatus.Stopped -> {
                wm2.a.j(TAG)
                wm2.a.b("Starting VPN")
                tile.vpnServiceManager.start()
            }
            is VpnStatus.Starting -> {
                wm2.a.j(TAG)
                wm2.a.b("Ignoring click during Starting state")
            }
        }
    }

    private companion object {
        private const val TAG = "VpnQuickSettingsTile"
    }
}
