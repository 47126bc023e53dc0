/*
 * Checks that DevOptionsViewModel writes its toggles to DevOptionsPreferences, and that it emits
 * the reset confirmation and then the back navigation, in that order.
 */
package com.brinefen.app.presentation.feature.devoptions

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.brinefen.app.presentation.feature.clearStores
import com.brinefen.app.presentation.feature.idleUntil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.DevOptionsEffect
import unnamed.DevOptionsIntent
import unnamed.DevOptionsPreferences
import unnamed.RatingPreferences

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DevOptionsViewModelTest {
    @After
    fun stop() = clearStores(RuntimeEnvironment.getApplication())

    @Test
    fun intentsReachTheStoreAndTheResetIsReported() {
        val prefs = DevOptionsPreferences(RuntimeEnvironment.getApplication(), RatingPreferences(RuntimeEnvironment.getApplication()))
        val vm = DevOptionsViewModel(prefs)
        val effects = mutableListOf<DevOptionsEffect>()
        // Collects on viewModelScope, which resumes on the main looper that idleUntil turns.
        vm.viewModelScope.launch { vm.effects.collect { effects += it } }

        vm.onIntent(DevOptionsIntent.ForceShowRatingToggled(true))
        vm.onIntent(DevOptionsIntent.UseTestBotChanged(true))
        idleUntil { vm.state.value.forceShowRating && vm.state.value.useTestBot == true }
        assertEquals(true, runBlocking { prefs.forceShowRatingDialog.first() })

        vm.onIntent(DevOptionsIntent.ResetRatingData)
        // Waiting for the first effect before sending Close fixes the order in which the list is
        // compared.
        idleUntil { effects.isNotEmpty() }
        vm.onIntent(DevOptionsIntent.Close)
        idleUntil { effects.size == 2 }
        assertEquals(listOf(DevOptionsEffect.RatingDataResetDone, DevOptionsEffect.NavigateBack), effects)
    }
}
