/*
 * Runs the quick settings tile through a full toggle cycle against a real VpnServiceManager and
 * VpnStatusHub, with the stop-reason and session files kept in the app's files dir. The tile is
 * given a Dispatchers.Main scope, so every step idles the main looper before it reads tile state
 * or the next started service. A tap depends on VPN consent: without consent nothing starts. Once
 * consent needs no intent, a tap starts the VPN, and a tap while running stops it.
 */
package com.brinefen.app.platform.tile

import android.service.quicksettings.Tile
import com.brinefen.app.domain.model.VpnMetrics
import com.brinefen.app.domain.model.VpnStatus
import com.brinefen.app.platform.ComponentTestApplication
import com.brinefen.app.platform.ServiceComponentHost
import com.brinefen.app.platform.vpn.SmartVpnService
import com.brinefen.app.platform.vpn.VpnServiceManager
import com.brinefen.app.platform.vpn.VpnSessionTracker
import com.brinefen.app.platform.vpn.VpnStatusHub
import com.brinefen.app.platform.vpn.VpnStopReasonStore
import java.io.File
import dagger.hilt.android.components.ServiceComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentTestApplication::class)
class VpnQuickSettingsTileTest {
    private val app = RuntimeEnvironment.getApplication() as ComponentTestApplication
    private interface TileComponent : ServiceComponent, VpnQuickSettingsTile_GeneratedInjector

    @Test
    fun tileShowsTheVpnStateAndATapTogglesIt() {
        val statusHub = VpnStatusHub()
        val manager = VpnServiceManager(app, statusHub, VpnStopReasonStore(File(app.filesDir, "stop.json")), VpnSessionTracker(File(app.filesDir, "session.json")))
        app.component = ServiceComponentHost(object : TileComponent {
            override fun injectVpnQuickSettingsTile(vpnQuickSettingsTile: VpnQuickSettingsTile) {
                vpnQuickSettingsTile.vpnServiceManager = manager
                vpnQuickSettingsTile.applicationScope = CoroutineScope(Dispatchers.Main)
            }
        })
        val tile = Robolectric.buildService(VpnQuickSettingsTile::class.java).create().get()
        tile.onStartListening()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // No status has been pushed to the hub yet, and the tile is expected to be inactive.
        assertEquals(Tile.STATE_INACTIVE, tile.qsTile.state)

        // The tile makes no start request here, so the started-service queue stays empty.
        tile.onClick() // no VPN consent yet: the tile only resets itself
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedService)

        // With a null prepare result, VpnService.prepare returns no consent intent, which is the
        // state where consent is already granted.
        ShadowVpnService.setPrepareResult(null)
        tile.onClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("com.brinefen.app.START_VPN", shadowOf(app).nextStartedService.action)
        // The label changes to the connecting text as soon as the start is sent, before any
        // Running status arrives.
        assertEquals("Подключение…", tile.qsTile.label)

        // Setting Running on the hub is what turns the tile active. The tile reacts to the hub's
        // status flow, not to the service.
        statusHub.setStatus(VpnStatus.Running(VpnMetrics()))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(Tile.STATE_ACTIVE, tile.qsTile.state)
        tile.onClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val stop = shadowOf(app).nextStartedService
        assertEquals("com.brinefen.app.STOP_VPN", stop.action)
        // The tile tags its stop with the reason Tile toggle. SmartVpnServiceTest expects that
        // same reason to end up in vpn_stop_info.json.
        assertEquals("Tile toggle", stop.getStringExtra(SmartVpnService.EXTRA_STOP_REASON))
        // The tile turns inactive right after the tap, with no Stopped status pushed to the hub.
        assertEquals(Tile.STATE_INACTIVE, tile.qsTile.state)
    }
}
