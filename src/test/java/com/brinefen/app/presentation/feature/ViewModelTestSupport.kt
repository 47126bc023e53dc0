package com.brinefen.app.presentation.feature

import android.content.Context
import android.os.Looper
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.devOptionsDataStore
import unnamed.onboardingDataStore
import unnamed.ratingDataStore
import unnamed.referralDataStore
import unnamed.reportContactDataStore
import unnamed.settingsDataStore
import unnamed.subscriptionDataStore
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.VpnDemoInteractor

/** Runs the main looper (where viewModelScope resumes) until [condition] holds, for at most 10 s. */
fun idleUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    assertTrue("condition not reached in time", condition())
}

/** The demo VPN is not part of these jobs: no demo ever runs. */
val noDemo = object : VpnDemoInteractor {
    override val isRunningFlow = MutableStateFlow(false)
    override val isRunning = false
    override val demoEndTimeMs: Long? = null
    override suspend fun startDemo(durationMs: Long) = Unit
    override suspend fun stopDemo() = Unit
    override suspend fun awaitConnected(timeoutMs: Long) = false
    override fun promoteToFullSession() = Unit
}

/**
 * The stores' DataStores live for the whole test JVM: each view-model test leaves them empty.
 * A view model's edit still in flight runs its transform on the main looper, so the looper keeps turning meanwhile.
 */
fun clearStores(context: Context) {
    val clearing = CoroutineScope(Dispatchers.IO).launch {
        for (store in listOf(
            context.onboardingDataStore, context.referralDataStore, context.subscriptionDataStore, context.settingsDataStore,
            context.reportContactDataStore, context.devOptionsDataStore, context.ratingDataStore,
        )) store.edit { it.clear() }
    }
    idleUntil { clearing.isCompleted }
}
