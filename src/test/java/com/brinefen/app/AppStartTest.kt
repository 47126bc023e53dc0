package com.brinefen.app

import androidx.work.WorkManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import timber.log.Timber
import unnamed.FileLoggingTree

/** Process start and the splash's start destination. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppHarness() {
    @Test
    fun processStartRunsItsStepsAndTheSplashEndsOnWelcomeThenOnMainOnceWelcomeWasSeen() {
        val first = launch()
        ComposeScreen.waitFor { "Начать" in ComposeScreen.texts() }
        assertEquals("welcome", first.get().startDestination)
        assertTrue(Timber.forest().any { it is FileLoggingTree })
        assertFalse(app.appLifecycleObserver.isInBackground.value)
        assertEquals("{\"enabled\":false}", runBlocking { app.remoteConfigDataSource.observeConfigValue("update_config").first() })
        ComposeScreen.waitFor { WorkManager.getInstance(app).getWorkInfosForUniqueWork("singbox_files_update").get().isNotEmpty() }

        ComposeScreen.click("Начать")
        ComposeScreen.waitFor { "Начать" !in ComposeScreen.texts() }
        first.pause().stop().destroy()
        val second = launch()
        ComposeScreen.waitFor { second.get().startDestination != null }
        assertEquals("main", second.get().startDestination)
    }
}
