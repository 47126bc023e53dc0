/*
 * Tests the update prompt on the main screen, with onboarding marked done so launch goes straight
 * to main. A recommended_version of 9.0 shows a soft prompt, and "Позже" hides it and stores a
 * dismiss time. A later required_version of 9.1 makes the app start the STOP_VPN service action.
 * Its "Обновить" button opens the store, and "Закрыть приложение" finishes the activity.
 */
package com.brinefen.app

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import unnamed.OnboardingPreferences
import unnamed.UpdateCooldownPreferences

/** The update prompt from update_config, on the main screen. */
@RunWith(RobolectricTestRunner::class)
class UpdatePromptTest : AppHarness() {
    @Test
    fun softUpdateIsPostponedAndForcedUpdateStopsTheVpnOpensTheStoreOrClosesTheApp() {
        runBlocking { OnboardingPreferences(app).setOnboardingCompleted() }
        backend.putConfig(mapOf("update_config" to "{\"enabled\":true,\"recommended_version\":\"9.0\"}"))
        val controller = launch()
        fetchConfig("9.0")
        ComposeScreen.waitFor { "Доступна версия 9.0" in ComposeScreen.texts() }
        ComposeScreen.click("Позже")
        ComposeScreen.waitFor { "Доступна версия 9.0" !in ComposeScreen.texts() }
        // A positive lastDismissTime shows the postponement was persisted.
        assertTrue(runBlocking { UpdateCooldownPreferences(app).lastDismissTime.first() } > 0)

        backend.putConfig(mapOf("update_config" to "{\"enabled\":true,\"required_version\":\"9.1\"}"))
        fetchConfig("9.1")
        ComposeScreen.waitFor { "Доступна версия 9.1" in ComposeScreen.texts() }
        val services = mutableListOf<String?>()
        // Each poll drains every service started so far into one list that persists across polls,
        // so STOP_VPN is found even when other commands come first.
        ComposeScreen.waitFor {
            generateSequence { shadowOf(app).nextStartedService }.forEach { services += it.action }
            "com.brinefen.app.STOP_VPN" in services
        }
        ComposeScreen.click("Обновить")
        // Reads the activity's own started-activity queue, where the store intent lands.
        assertEquals("market://details?id=com.brinefen.app", shadowOf(controller.get()).nextStartedActivity?.dataString)
        ComposeScreen.click("Закрыть приложение")
        assertTrue(controller.get().isFinishing)
    }
}
