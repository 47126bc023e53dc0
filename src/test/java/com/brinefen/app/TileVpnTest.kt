package com.brinefen.app

import android.service.quicksettings.Tile
import com.brinefen.app.domain.model.VpnStatus
import com.brinefen.app.platform.tile.VpnQuickSettingsTile
import com.brinefen.app.platform.vpn.ShadowTunBuilder
import com.brinefen.app.platform.vpn.SmartVpnService
import com.brinefen.app.platform.vpn.VpnLifecycleState
import java.net.InetSocketAddress
import java.net.Socket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVpnService
import kotlinx.coroutines.runBlocking
import unnamed.DeviceIdProvider
import unnamed.SubscriptionPrefs

/** The quick-settings tile starts the VPN through the app's own graph; the subscription check decides whether it stays. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTunBuilder::class])
class TileVpnTest : AppHarness() {
    private fun isOpen(port: Int) = runCatching { Socket().use { it.connect(InetSocketAddress("127.0.0.1", port), 500) } }.isSuccess

    /** Taps the tile with the VPN consent given; the service gets the command the tile sends. */
    private fun tileStart(): Pair<VpnQuickSettingsTile, ServiceController<SmartVpnService>> {
        val tile = Robolectric.buildService(VpnQuickSettingsTile::class.java).create().get()
        tile.onStartListening()
        ShadowVpnService.setPrepareResult(null)
        while (shadowOf(app).nextStartedService != null) Unit // commands of an earlier service
        tile.onClick()
        ComposeScreen.waitFor { shadowOf(app).peekNextStartedService() != null }
        val start = shadowOf(app).nextStartedService
        assertEquals(SmartVpnService.ACTION_START, start.action)
        return tile to Robolectric.buildService(SmartVpnService::class.java, start).create().startCommand(0, 1)
    }

    private fun cachedStatus() = runBlocking { SubscriptionPrefs(app).readCachedSubscription() }?.status

    /** Hands the running service each command the app sends it (the system would deliver them). */
    private fun ServiceController<SmartVpnService>.deliverUntil(condition: () -> Boolean) = ComposeScreen.waitFor {
        generateSequence { shadowOf(app).nextStartedService }.forEach { withIntent(it).startCommand(0, 2) }
        condition()
    }

    @Test
    fun unpaidTileStartEndsStoppedWithEveryPortClosedAndPaidOneRuns() {
        withVpnStandIns()
        launch()
        ComposeScreen.waitFor { "Начать" in ComposeScreen.texts() }
        ComposeScreen.click("Начать") // the main screen registers the device: unpaid
        ComposeScreen.waitFor { cachedStatus() != null }
        val (tile, service) = tileStart()
        val vpn = service.get()
        service.deliverUntil {
            vpn.vpnStateMachine.get().stateFlow.value == VpnLifecycleState.IDLE && vpn.vpnStatusHub.get().status.value is VpnStatus.Stopped
        }
        // the start does not go on after the stop: for 5 s no engine, ByeDPI or Clash API port opens, the VPN stays stopped
        val ports = vpn.vpnNetworkConfig.get().let { listOf(it.clashApiPort, it.singboxDirectPort, it.byedpiPort) }
        val until = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < until) {
            assertFalse(ports.any(::isOpen))
            assertEquals(VpnStatus.Stopped("Subscription expired"), vpn.vpnStatusHub.get().status.value)
            ComposeScreen.settle(100)
        }
        assertEquals(VpnLifecycleState.IDLE, vpn.vpnStateMachine.get().stateFlow.value)
        assertEquals(Tile.STATE_INACTIVE, tile.qsTile.state)
        service.destroy()

        val unpaid = cachedStatus()
        backend.setPaid(DeviceIdProvider(app).getDeviceId(), true)
        launch() // the main screen fetches the subscription anew
        ComposeScreen.waitFor { cachedStatus() != unpaid }
        val (_, paid) = tileStart()
        paid.deliverUntil { paid.get().vpnStateMachine.get().stateFlow.value == VpnLifecycleState.RUNNING }
        paid.destroy()
    }
}
