/*
 * Drives the settings screen through its Compose UI under Robolectric.
 * SettingsHarness.openSettings walks from the welcome screen past main into settings and returns
 * the activity controller, so a test can pause and resume that same activity. fetchSingboxTemplate
 * runs the remote config fetch on an IO coroutine and treats the template as fetched once the job
 * is done and the configs hold "singbox_config". Each test class starts from openSettings, then
 * checks one of four things: the intents the link rows start, Telegram linking by pairing code,
 * advanced settings against a running SmartVpnService, or traffic rules as they appear in the
 * generated sing-box route rules.
 */
package com.brinefen.app

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import com.brinefen.app.domain.model.VpnStatus
import com.brinefen.app.platform.vpn.ShadowTunBuilder
import com.brinefen.app.platform.vpn.SmartVpnService
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The phone settings screen, reached as a new user reaches it: welcome, main, the settings button. */
abstract class SettingsHarness : AppHarness() {
    /**
     * Each click waits first for the label it needs, so it never targets a screen that has not
     * rendered yet.
     */
    protected fun openSettings(): ActivityController<MainActivity> {
        val controller = launch()
        ComposeScreen.waitFor { "Начать" in ComposeScreen.texts() }
        ComposeScreen.click("Начать")
        ComposeScreen.waitFor { ComposeScreen.shows("Настройки") }
        ComposeScreen.click("Настройки")
        // "Привязать по коду" marks settings as shown, and the traffic-rules test waits for it
        // again after each "Назад".
        ComposeScreen.waitFor { "Привязать по коду" in ComposeScreen.texts() }
        return controller
    }

    /** The remote config serves a sing-box template (the VPN stand-ins); the app has fetched it. */
    protected fun fetchSingboxTemplate() {
        withVpnStandIns()
        // The fetch runs off the test thread and keeps its Job, so the wait below can check that
        // the job finished as well as what it stored.
        val fetch = CoroutineScope(Dispatchers.IO).launch { app.remoteConfigDataSource.fetchRemoteConfig() }
        ComposeScreen.waitFor { fetch.isCompleted && "singbox_config" in app.remoteConfigDataSource.configs.value }
    }
}

@RunWith(RobolectricTestRunner::class)
class SettingsLinksTest : SettingsHarness() {
    @Test
    fun supportInviteAndAccountDeletionOpenTheMailAppTheShareSheetAndTheDeletionPage() {
        openSettings()
        // Waits with peek so the intent stays queued, then takes it with nextStartedActivity, so
        // each call consumes exactly the activity its click started.
        fun opened(row: String): Intent {
            ComposeScreen.click(row)
            ComposeScreen.waitFor { shadowOf(app).peekNextStartedActivity() != null }
            return shadowOf(app).nextStartedActivity
        }
        assertEquals("mailto:support@app.example", opened("Написать в поддержку").dataString)
        // The invite row starts a chooser, so the ACTION_SEND intent and its text are read from
        // the chooser's EXTRA_INTENT.
        val share = opened("Пригласить друзей")
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        @Suppress("DEPRECATION")
        val invite = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "https://play.google.com/store/apps/details?id=com.brinefen.app",
            invite.action to invite.getStringExtra(Intent.EXTRA_TEXT))
        val page = opened("Удалить аккаунт")
        assertEquals(Intent.ACTION_VIEW to "https://app.example/account-deletion-ru.html", page.action to page.dataString)
    }
}

@RunWith(RobolectricTestRunner::class)
class SettingsTelegramLinkTest : SettingsHarness() {
    @Test
    fun theMiniAppLinksByTheShownPairingCodeAndUnlinkingMakesTheBackendForgetIt() {
        val controller = openSettings()
        ComposeScreen.click("Привязать по коду")
        ComposeScreen.click("Код")
        val texts = ComposeScreen.texts()
        // one box per character, above the copy hint
        val code = texts.take(texts.indexOf("Нажмите, чтобы скопировать")).takeLastWhile { it.length == 1 }.joinToString("")
        // The backend links the code read from the screen, so the link only succeeds if the
        // displayed code is the real one.
        assertTrue(devices.linkTelegramUser(code, 7, "someone"))
        controller.pause().resume() // back from Telegram
        ComposeScreen.waitFor { "@someone" in ComposeScreen.texts() }

        ComposeScreen.click("Отвязать устройство")
        ComposeScreen.click("Отвязать устройство") // the confirmation
        // Unlinking counts as done only when the Telegram prompt is back and the username is gone.
        ComposeScreen.waitFor { "Перейти в Telegram" in ComposeScreen.texts() && "@someone" !in ComposeScreen.texts() }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTunBuilder::class])
class SettingsAdvancedTest : SettingsHarness() {
    @Test
    fun detailedNotificationsChangeTheRunningVpnsNotificationAndAReportReachesTheBackend() {
        openSettings()
        // SmartVpnService from the app's graph runs on the executable and engine stand-ins
        withVpnStandIns()
        // The service is built by hand with the start intent, flags 0 and startId 1. The stop
        // later in the test uses startId 2.
        val service = Robolectric.buildService(SmartVpnService::class.java, Intent(SmartVpnService.ACTION_START)).create().startCommand(0, 1).get()
        ComposeScreen.waitFor { service.vpnStatus.value is VpnStatus.Running }
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Reads the text of notification id 1. The safe-call chain yields null when that
        // notification or its text is absent, which the assertNull before the toggle depends on.
        fun text() = notifications.getNotification(1)?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()

        ComposeScreen.click("Дополнительные настройки")
        assertNull(text())
        ComposeScreen.toggle("Подробные уведомления")
        // The notification of the already running service must change after the toggle.
        ComposeScreen.waitFor { text()?.startsWith("↓") == true }

        ComposeScreen.click("Сообщить о проблеме")
        ComposeScreen.type("Опишите, что случилось", "no connection")
        ComposeScreen.click("Отправить")
        ComposeScreen.waitFor { devices.reports.any { it.fields["message"] == "no connection" } }
        // Stops the service through a command so the test does not end with the VPN running.
        service.onStartCommand(Intent(SmartVpnService.ACTION_STOP), 0, 2)
        ComposeScreen.waitFor { service.vpnStatus.value is VpnStatus.Stopped }
    }
}

@RunWith(RobolectricTestRunner::class)
class SettingsTrafficRulesTest : SettingsHarness() {
    @Test
    fun aSiteAddedInEachModeReachesTheGeneratedSingboxConfig() {
        // The redirect check's HEAD request goes to the stand-in on this machine, with no default network: Robolectric's
        // Network can't open connections (its libcore lacks the lookup), the JVM's can.
        backend.serve("proxied.example").serve("direct.example")
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        openSettings()
        // Each pass adds one site in one mode and returns to settings, so the second mode starts
        // from the same screen.
        for ((row, site) in listOf("Всегда через VPN" to "proxied.example", "Всегда в обход VPN" to "direct.example")) {
            ComposeScreen.click(row)
            ComposeScreen.type("Например, example.com", site)
            ComposeScreen.click("Добавить сайт")
            ComposeScreen.waitFor { site in ComposeScreen.texts() }
            ComposeScreen.click("Назад")
            ComposeScreen.waitFor { "Привязать по коду" in ComposeScreen.texts() }
        }

        // The template is fetched only after both sites are stored, and generateConfig needs it.
        fetchSingboxTemplate()
        // The builder comes straight from the generated Hilt singleton component, so it shares the
        // app's stored rules.
        val generator = (app.generatedComponent() as `DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl`).singboxConfigBuilderProvider.get()
        // The output directory is created first. getOrThrow turns a failed Result into a test
        // failure.
        val config = runBlocking { generator.generateConfig(File(app.filesDir, "config").apply { mkdirs() }) }.getOrThrow()
        val rules = JSONObject(config.readText()).getJSONObject("route").getJSONArray("rules")
        val outbounds = (0 until rules.length()).map { rules.getJSONObject(it) }
            .associate { it.optJSONArray("domain_suffix")?.toString() to it.optString("outbound") }
        assertEquals("hosting-fulltunnel-urltest", outbounds["[\"proxied.example\"]"])
        assertEquals("direct", outbounds["[\"direct.example\"]"])
    }
}
