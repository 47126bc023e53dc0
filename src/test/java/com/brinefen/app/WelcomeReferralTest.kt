/*
 * Runs a referral deep link through a fresh install three times, all with the same device id.
 * First the access endpoint fails with 503: an error and a retry button show, and the device stays
 * unregistered. Next a TV registers, skips the demo offer, opens Telegram with the referral and
 * reaches main. After clearStores, a phone grants VPN consent, runs the demo VPN, opens the same
 * Telegram link and stops it. tapStart and startedService coordinate with the stored referral code
 * and the app's service commands, and a final plain launch must start at "main".
 */
package com.brinefen.app

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.brinefen.app.platform.vpn.ShadowTunBuilder
import com.brinefen.app.presentation.feature.clearStores
import com.brinefen.app.platform.vpn.SmartVpnService
import com.brinefen.app.platform.vpn.VpnLifecycleState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.DeviceIdProvider
import unnamed.ReferralPreferences

/** A new install opened by a referral link: registration, the demo-VPN offer, Telegram with the referral, main. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTunBuilder::class])
class WelcomeReferralTest : AppHarness() {
    /**
     * The code WELCOME5 in this link is what tapStart expects stored and what telegram() embeds.
     */
    private val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app-site.example/ref/WELCOME5"))
    private val access = "/api/v2/devices/access"

    private fun tapStart() {
        // The code must be stored from the link before the welcome screen can read it.
        ComposeScreen.waitFor { runBlocking { ReferralPreferences(app).referralCode.first() } == "WELCOME5" }
        // the welcome view model reads the stored code as it starts
        val until = System.currentTimeMillis() + 1_000
        // This wait cannot pass before until, so the click comes at least 1 s after the code was
        // stored.
        ComposeScreen.waitFor { System.currentTimeMillis() > until && "Начать" in ComposeScreen.texts() }
        ComposeScreen.click("Начать")
    }

    /**
     * The startapp value joins the referral and the device id, as ref_WELCOME5-device_ followed by
     * the id.
     */
    private fun telegram(deviceId: String) = "https://t.me/sampleappassistant/app?startapp=ref_WELCOME5-device_$deviceId"

    private fun startedService(action: String): Intent {
        var intent: Intent? = null
        // Consumes one started service per poll until one has the wanted action, discarding
        // earlier ones. Once intent matches, the || short-circuits and nothing more is consumed.
        ComposeScreen.waitFor { intent?.action == action || shadowOf(app).nextStartedService.also { intent = it }?.action == action }
        return intent!!
    }

    @Test
    fun startRegistersTheDeviceOffersTheDemoVpnOpensTelegramWithTheReferralAndEndsOnMain() {
        withVpnStandIns()

        // the backend in trouble: its error and the retry, and no registration
        backend.failWith(access, 503)
        val failing = launch(link)
        ComposeScreen.waitFor { "Найдено приглашение от друга" in ComposeScreen.texts() }
        tapStart()
        ComposeScreen.waitFor { "Service Unavailable" in ComposeScreen.texts() && "Повторить активацию" in ComposeScreen.texts() }
        // The id is read after the failed run, and the TV and phone runs expect this same id, so
        // clearStores must leave it unchanged.
        val deviceId = DeviceIdProvider(app).getDeviceId()
        assertFalse(devices.isKnown(deviceId))
        // The failing activity is torn down before the next launch from the link.
        failing.pause().stop().destroy()
        backend.failWith(access, 0)

        // a TV registers and shows the offer; skipping it opens Telegram with the referral, then "Начать" goes on to main
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        val tv = launch(link)
        tapStart()
        ComposeScreen.waitFor { "Telegram не открывается?" in ComposeScreen.texts() }
        assertTrue(devices.isKnown(deviceId))
        ComposeScreen.click("Пропустить")
        // Uses peek, so the Telegram intent stays queued until the drain in the phone run.
        ComposeScreen.waitFor { shadowOf(app).peekNextStartedActivity()?.dataString == telegram(deviceId) }
        ComposeScreen.click("Начать")
        ComposeScreen.waitFor { "Начать" !in ComposeScreen.texts() && "Нет подписки" in ComposeScreen.texts() }
        tv.pause().stop().destroy()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, false)
        clearStores(app) // a new install again

        // a phone accepts the offer: VPN consent, the demo VPN, Telegram with the referral; stopping it ends on main
        val phone = launch(link)
        tapStart()
        ComposeScreen.waitFor { "Включить VPN" in ComposeScreen.texts() }
        ComposeScreen.click("Включить VPN")
        // Answers the VPN consent request with RESULT_OK, as if the user approved it.
        val consent = shadowOf(phone.get()).nextStartedActivityForResult
        shadowOf(phone.get()).receiveResult(consent.intent, Activity.RESULT_OK, null)
        val vpn = Robolectric.buildService(SmartVpnService::class.java, startedService(SmartVpnService.ACTION_START)).create().startCommand(0, 1)
        ComposeScreen.waitFor { "Бесплатный VPN выключится через" in ComposeScreen.texts() }
        // Drains every started activity so the Telegram link is found whatever its position. The
        // list goes into the failure message.
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.map { it.dataString }.toList()
        assertTrue(opened.toString(), telegram(deviceId) in opened)
        ComposeScreen.click("Отключить VPN")
        vpn.withIntent(startedService(SmartVpnService.ACTION_STOP)).startCommand(0, 2)
        ComposeScreen.waitFor { "Продлите подписку, чтобы снова пользоваться VPN." in ComposeScreen.texts() }
        ComposeScreen.waitFor { vpn.get().vpnStateMachine.get().stateFlow.value == VpnLifecycleState.IDLE }
        phone.pause().stop().destroy()

        val later = launch()
        // startDestination stays null until the app decides it, so it is read only after it is
        // set.
        ComposeScreen.waitFor { later.get().startDestination != null }
        assertEquals("main", later.get().startDestination)
    }
}
