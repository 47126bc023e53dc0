/*
 * Shows the VPN state on an Android quick settings tile and toggles the VPN when the tile is
 * tapped. Between onStartListening and onStopListening, a private coroutine scope collects the
 * status flow from VpnServiceManager and passes each status to updateTile, which sets the tile's
 * state, label and icon. A tap first calls prepareVpn to check permission. If permission is
 * granted, the tap reads the current status once and calls stop or start.
 */
package com.brinefen.app.platform.tile

import android.graphics.drawable.Icon
import android.service.quicksettings.Tile

import com.brinefen.app.R
import com.brinefen.app.domain.model.VpnStatus
import com.brinefen.app.platform.vpn.VpnServiceManager

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import timber.log.Timber

@AndroidEntryPoint
class VpnQuickSettingsTile : Hilt_VpnQuickSettingsTile() {

    companion object {
        private const val TAG = "VpnQuickSettingsTile"
    }

    @Inject lateinit var vpnServiceManager: VpnServiceManager
    @Inject lateinit var applicationScope: CoroutineScope

    /**
     * Both are non-null only between onStartListening and onStopListening.
     */
    private var scope: CoroutineScope? = null
    private var stateJob: Job? = null

    override fun onStartListening() {
        super.onStartListening()
        Timber.tag(TAG).d("onStartListening")

        // SupervisorJob keeps a failing child from cancelling the scope, and Main makes updateTile
        // run on the main thread.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        stateJob = scope!!.launch {
            vpnServiceManager.observeStatus().collect { status ->
                updateTile(status)
            }
        }
    }

    override fun onStopListening() {
        super.onStopListening()
        Timber.tag(TAG).d("onStopListening")

        // Cancelling here stops status collection, so the tile is not updated while it is not
        // listening.
        stateJob?.cancel()
        stateJob = null
        scope?.cancel()
        scope = null
    }

    override fun onClick() {
        super.onClick()
        Timber.tag(TAG).d("onClick")

        // A non-null intent means VPN permission is missing, so the tile is shown as inactive and
        // nothing starts.
        val prepareIntent = vpnServiceManager.prepareVpn()

        if (prepareIntent != null) {
            Timber.tag(TAG).d("VPN permission not granted, opening app")
            updateTileNeedsPermission()
            return
        }

        // The toggle runs on the injected application scope, so cancelling the listening scope
        // does not interrupt it.
        applicationScope.launch {
            // first() takes the current status once; for example, Running leads to a stop call and
            // Idle leads to a start call.
            val currentStatus = vpnServiceManager.observeStatus().first()
            Timber.tag(TAG).d("Toggle from state: $currentStatus")

            when (currentStatus) {
                is VpnStatus.Running, is VpnStatus.Degraded -> {
                    vpnServiceManager.stop("Tile toggle")
                    // The tile shows the expected state at once; if it is still listening, later
                    // statuses from the flow replace it.
                    updateTile(VpnStatus.Idle)
                }
                is VpnStatus.Idle, is VpnStatus.Stopped -> {
                    vpnServiceManager.start()
                    updateTile(VpnStatus.Starting)
                }
                else -> { }
            }
        }
    }

    fun updateTile(status: VpnStatus) {
        // If qsTile is null, the update is skipped.
        val tile = qsTile ?: return
        when (status) {
            is VpnStatus.Running, is VpnStatus.Degraded -> {
                tile.state = Tile.STATE_ACTIVE
                tile.label = getString(R.string.tile_connected)
                tile.icon = Icon.createWithResource(this, R.drawable.ic_tile_hedgehog)
            }
            is VpnStatus.Starting -> {
                tile.state = Tile.STATE_ACTIVE
                tile.label = getString(R.string.tile_connecting)
                tile.icon = Icon.createWithResource(this, R.drawable.ic_tile_hedgehog)
            }
            is VpnStatus.Idle -> {
                tile.state = Tile.STATE_INACTIVE
                tile.label = getString(R.string.tile_vpn_label)
                tile.icon = Icon.createWithResource(this, R.drawable.ic_tile_hedgehog)
            }
            is VpnStatus.Stopped -> {
                // Errors are detected by case-sensitive substrings: "Failed to connect" shows the
                // retry label, while a null reason shows the plain label.
                val isError = status.reason?.contains("Failed") == true ||
                        status.reason?.contains("Error") == true
                tile.state = Tile.STATE_INACTIVE
                tile.label = if (isError) getString(R.string.tile_tap_to_retry)
                else getString(R.string.tile_vpn_label)
                tile.icon = Icon.createWithResource(this, R.drawable.ic_tile_hedgehog)
            }
        }
        // The state, label and icon set above take effect only after this push.
        tile.updateTile()
        Timber.tag(TAG).d("Tile updated: state=${tile.state}, label=${tile.label}")
    }

    /**
     * Gives the tile the same look as Idle when VPN permission is missing.
     */
    private fun updateTileNeedsPermission() {
        val tile = qsTile ?: return
        tile.state = Tile.STATE_INACTIVE
        tile.label = getString(R.string.tile_vpn_label)
        tile.icon = Icon.createWithResource(this, R.drawable.ic_tile_hedgehog)
        tile.updateTile()
    }
}
