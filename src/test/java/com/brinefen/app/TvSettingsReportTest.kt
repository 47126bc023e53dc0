/*
 * Runs the app as a TV by setting the leanback feature before launch. After "Начать" registers the
 * device, the pairing code is read from the cached subscription and expected in settings beside
 * the QR instruction. The problem report form then rejects the contact "abc", and no report
 * reaches the backend for 2 s. It accepts "@tester", and exactly one report arrives carrying the
 * message, contact, app and OS versions and a zip file.
 */
package com.brinefen.app

import android.content.pm.PackageManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.SubscriptionPrefs

/** On a TV: settings shows the pairing code with its QR, and the problem report reaches the backend. */
@RunWith(RobolectricTestRunner::class)
class TvSettingsReportTest : AppHarness() {
    @Test
    fun tvSettingsShowThePairingCodeAndTheReportRefusesABadContactThenReachesTheBackend() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        launch()
        ComposeScreen.waitFor { "Начать" in ComposeScreen.texts() }
        ComposeScreen.click("Начать")
        // Waits until registration has cached a pairing code. The next line reads it again and
        // asserts it is present.
        ComposeScreen.waitFor { runBlocking { SubscriptionPrefs(app).readCachedSubscription() }?.pairingCode != null }
        val code = runBlocking { SubscriptionPrefs(app).readCachedSubscription() }!!.pairingCode!!
        ComposeScreen.click("Настройки")
        // the QR's instruction shows only beside the QR image; the code boxes one character each
        ComposeScreen.waitFor {
            "Отсканируйте QR-код камерой телефона, чтобы привязать телевизор к Telegram" in ComposeScreen.texts() &&
                code in ComposeScreen.texts().joinToString("")
        }

        ComposeScreen.click("Сообщить о проблеме")
        ComposeScreen.waitFor { "Отправить" in ComposeScreen.texts() }
        ComposeScreen.type("Email, телефон или @username", "abc")
        ComposeScreen.type("Опишите, что случилось", "Нет соединения")
        ComposeScreen.click("Отправить")
        ComposeScreen.waitFor { "Введите корректный email, телефон или @username" in ComposeScreen.texts() }
        // The pause makes sure the rejected form does not send a report later either.
        ComposeScreen.settle(2_000)
        assertTrue(devices.reports.isEmpty())

        ComposeScreen.type("abc", "@tester")
        ComposeScreen.click("Отправить")
        // The list is read under its own lock, since reports may be added while the wait polls.
        ComposeScreen.waitFor { synchronized(devices.reports) { devices.reports.isNotEmpty() } }
        val report = devices.reports.single()
        assertEquals("Нет соединения", report.fields["message"])
        assertEquals("@tester", report.fields["contact"])
        assertEquals(BuildConfig.VERSION_NAME, report.fields["app_version"])
        assertTrue(report.fields["os_version"]!!.isNotEmpty())
        // A zip archive begins with the two bytes "PK", so this checks that the attached file is
        // one.
        assertEquals("PK", String(report.file, 0, 2)) // the log zip
    }
}
