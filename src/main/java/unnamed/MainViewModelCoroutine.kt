/*
 * Holds the coroutine bodies of MainViewModel as suspend extension functions: collectors that
 * forward flows from repositories, services and DataStores into the view model's handlers, two
 * endless polling loops, and one-shot UI actions. Because every function suspends, the caller must
 * launch each one in a coroutine. The collectors and loops only end when that scope is cancelled.
 * Actions change the screen by copying `_state` inside `update`, and they signal the UI by
 * emitting `MainEffect` values on `_effects`. Counters and flags are written straight into the
 * rating, user and subscription DataStores.
 */
package unnamed

import androidx.datastore.preferences.core.edit
import com.brinefen.app.domain.model.RatingTrigger
import com.brinefen.app.presentation.feature.main.MainViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

internal suspend fun MainViewModel.observeTurboMode() {
        // Passes each emitted turbo state to updateTurboState, so the collector suspends here for
        // as long as the flow keeps emitting.
        turboModeRepository.state.collect { turboState ->
            updateTurboState(turboState)
        }
}

// Re-checks an active turbo mode once per second.
internal suspend fun MainViewModel.runTurboModeTicker() {
        // There is no exit condition, so the loop stops only when cancellation is raised at
        // `delay`.
        while (true) {
            delay(1000)
            // When turbo mode is inactive, a tick does nothing but wait.
            if (turboModeRepository.state.value.isActive()) {
                turboModeRepository.activateIfExpired()
                // Reads `state.value` again after activateIfExpired, so the UI receives whatever
                // that call changed rather than the state from before the check.
                updateTurboState(turboModeRepository.state.value)
            }
        }
}

internal suspend fun MainViewModel.observeVpnTelegram() {
        vpnTelegramDelegate.state.collect { state ->
            onVpnTelegramOpened(state)
        }
}

internal suspend fun MainViewModel.runSubscriptionRefreshLoop() {
        while (true) {
            // The wait comes before the refresh. A loop started at t=0 refreshes at 30s, 60s and
            // so on, never right away.
            delay(30_000)
            subscriptionRepository.refresh()
        }
}

internal suspend fun MainViewModel.recordAppLaunch() {
        // The read and the write happen inside one `edit` transaction. A missing key counts as 0,
        // so the first launch stores 1.
        ratingPreferences.context.ratingDataStore.edit { preferences ->
            preferences[RatingPreferences.APP_LAUNCH_COUNT] =
                (preferences[RatingPreferences.APP_LAUNCH_COUNT] ?: 0) + 1
        }
}

internal suspend fun MainViewModel.initSubscription() {
        loadCachedSubscription()
        val hasPendingActivation = checkPendingActivation()
        // A pending activation skips checkSubscription. The cached subscription is always loaded
        // first.
        if (!hasPendingActivation) {
            checkSubscription()
        }
}

internal suspend fun MainViewModel.observeVpnStatus() {
        // Consecutive repeats are dropped, so onVpnStatus runs only when the status actually
        // changes.
        vpnServiceManager.observeStatus().distinctUntilChanged().collect { status ->
            onVpnStatus(status)
        }
}

internal suspend fun MainViewModel.observeSubscriptionExpiry() {
        subscriptionExpiryMonitor.events.collect { event ->
            onExpiryEvent(event)
        }
}

internal suspend fun MainViewModel.observeCachedSubscription() {
        // Casts to the concrete implementation to reach its local DataStore. The cast throws
        // ClassCastException if another implementation is injected.
        val localDataSource = (subscriptionRepository as SubscriptionRepositoryImpl).localDataSource
        // Each write to the subscription DataStore emits again, and each emission is decoded
        // through readSubscription.
        localDataSource.context.subscriptionDataStore.data
            .map { preferences -> localDataSource.readSubscription(preferences) }
            .collect { subscription ->
                onCachedSubscriptionChanged(subscription)
            }
}

internal suspend fun MainViewModel.observeLimitedNetwork() {
        networkMonitoringService.isLimitedNetwork().collect { isLimited ->
            onLimitedNetwork(isLimited)
        }
}

internal suspend fun MainViewModel.onVpnDisclosureAccepted() {
        (userRepository as UserRepositoryImpl).context.userDataStore.edit { preferences ->
            preferences[UserRepositoryImpl.VPN_DISCLOSURE_SEEN] = true
        }
        // The flag is persisted before the in-memory copy and the dialog are updated, and only
        // then is the VPN started.
        hasSeenVpnDisclosure = true
        _state.update { currentState ->
            currentState.copy(showDisclosure = false)
        }
        handleStartVpn()
}

internal suspend fun MainViewModel.requestTurboModeToggle() {
        // The counter increases only when the toggle succeeds. Each success therefore yields a
        // state that differs from the previous one.
        turboModeRepository.toggle().onSuccess {
            _state.update { currentState ->
                currentState.copy(turboUpdateCounter = currentState.turboUpdateCounter + 1)
            }
        }
}

internal suspend fun MainViewModel.dismissRating() {
        // Unlike dismissRatingForever, this path records the prompt as shown and also hides the
        // feedback view.
        ratingPreferences.recordRatingPromptShown()
        _state.update { currentState ->
            currentState.copy(showRatingDialog = false, showRatingFeedback = false, selectedRating = 0)
        }
        analyticsTracker.logEvent(
            "rating_dismissed",
            mapOf("device_id" to deviceIdProvider.id(), "method" to "dismiss")
        )
}

internal suspend fun MainViewModel.dismissRatingForever() {
        // Sets the never-ask flag without calling recordRatingPromptShown.
        ratingPreferences.context.ratingDataStore.edit { preferences ->
            preferences[RatingPreferences.DONT_ASK_AGAIN] = true
        }
        _state.update { currentState -> currentState.copy(showRatingDialog = false, selectedRating = 0) }
        analyticsTracker.logEvent(
            "rating_dismissed",
            mapOf("device_id" to deviceIdProvider.id(), "method" to "dont_ask")
        )
}

internal suspend fun MainViewModel.rateApp() {
        ratingPreferences.recordRatingPromptShown()
        _state.update { currentState ->
            currentState.copy(showRatingDialog = false, selectedRating = 0)
        }
        launchInAppReview()
}

internal suspend fun MainViewModel.openSettings() {
        AppLog.i("Settings button clicked")
        _effects.emit(MainEffect.SettingsClicked)
}

// Turns turbo off when active; otherwise turns it on once connected,
// or starts the VPN with turbo pending when disconnected.
internal suspend fun MainViewModel.toggleTurboMode() {
        val turboState = turboModeRepository.state.value
        if (turboState.isActive()) {
            turboModeRepository.deactivate()
            analyticsTracker.logEvent(
                "turbo_mode_toggled",
                mapOf("device_id" to deviceIdProvider.id(), "enabled" to "false")
            )
        } else {
            // Any connection state other than Connected or Disconnected falls through to `else`
            // and does nothing.
            when (_state.value.connectionState) {
                ConnectionState.Connected -> {
                    turboModeRepository.activate()
                    analyticsTracker.logEvent(
                        "turbo_mode_toggled",
                        mapOf("device_id" to deviceIdProvider.id(), "enabled" to "true")
                    )
                }

                ConnectionState.Disconnected -> {
                    // The flag is set in both branches below, so it is still set while the
                    // disclosure is shown and onVpnDisclosureAccepted later starts the VPN.
                    pendingTurboActivation = true
                    if (!hasSeenVpnDisclosure) {
                        _state.update { it.copy(showDisclosure = true) }
                    } else {
                        handleStartVpn()
                    }
                }

                else -> Unit
            }
        }
}

internal suspend fun MainViewModel.openUpdate() {
        AppLog.i("Update button clicked")
        _effects.emit(MainEffect.UpdateClicked)
}

internal suspend fun MainViewModel.recordConnectionMilestone() {
        ratingPreferences.context.ratingDataStore.edit { preferences ->
            preferences[RatingPreferences.CONNECTION_COUNT] =
                (preferences[RatingPreferences.CONNECTION_COUNT] ?: 0) + 1
        }
        // Runs only after the incremented count has been written.
        checkRatingTrigger(RatingTrigger.ConnectionMilestone)
}

internal suspend fun MainViewModel.openRating() {
        _effects.emit(MainEffect.RatingClicked)
}

internal suspend fun MainViewModel.stopVpnDemo() {
            vpnDemoInteractor.stopDemo()
}

internal suspend fun MainViewModel.openTelegram() {
            val uid = deviceIdProvider.id()
            // The effect carries the device id so the UI can pass it along.
            _effects.emit(MainEffect.TelegramOpened(uid))
}

internal suspend fun MainViewModel.refreshSubscriptionOnResume() {
        AppLog.i("Refreshing subscription on resume...")
        subscriptionRepository.refresh()
}

internal suspend fun MainViewModel.emitShowSettings() {
        _effects.emit(MainEffect.ShowSettingsEffect)
}
