/*
 * Decides whether to show an update prompt by combining remote update config with the time a soft
 * prompt was last dismissed, and publishes the result as UpdateScreenState. A version below the
 * required one yields ForceUpdate; a version below the recommended one yields SoftUpdate only
 * after the reminder cooldown has passed. Effects such as stopping the VPN, opening the store and
 * closing the app go through a SharedFlow that checkForUpdates collects against a MainActivity.
 * DisconnectVpn is guarded by hasEmittedDisconnect, so it is sent from the init collector or from
 * checkForUpdates, whichever first sees a subscriber during ForceUpdate. Analytics events record
 * when the prompt appears and which action was taken.
 */
package com.brinefen.app.presentation.feature.update

import com.brinefen.app.MainActivity
import com.brinefen.app.domain.model.AppUpdateConfig
import com.brinefen.app.domain.model.AppUpdateState
import com.brinefen.app.domain.model.BuildInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AnalyticsLogger
import unnamed.UpdateCooldownPreferences
import unnamed.UpdateConfigDataSource
import unnamed.UpdateScreenState
import unnamed.UpdateIntent
import unnamed.UpdateEffect

@HiltViewModel
class UpdateViewModel @Inject constructor(
    private val updateConfigDataSource: UpdateConfigDataSource,
    private val cooldownPreferences: UpdateCooldownPreferences,
    private val buildInfo: BuildInfo,
    private val analyticsTracker: AnalyticsLogger,
) : ViewModel() {

    companion object {
        /**
         * Converts remindAfterHours into milliseconds.
         */
        private const val MILLIS_PER_HOUR = 3_600_000L

        // Compares dotted numeric versions; null when either one can't be parsed.
        fun compareVersions(current: String, target: String): Int? {
            // The return inside map exits compareVersions itself, so a single non-numeric segment,
            // or an empty string, makes the whole result null.
            val currentParts = current.split('.').map { it.toIntOrNull() ?: return null }
            val targetParts = target.split('.').map { it.toIntOrNull() ?: return null }
            // Missing segments count as 0, so "1.2" against "1.2.0" is equal. "1.2" against "1.10"
            // is negative because 2 is less than 10 numerically.
            for (i in 0 until maxOf(currentParts.size, targetParts.size)) {
                val diff = currentParts.getOrElse(i) { 0 }.compareTo(targetParts.getOrElse(i) { 0 })
                if (diff != 0) return diff
            }
            return 0
        }
    }

    private val _state = MutableStateFlow(UpdateScreenState(AppUpdateState.NotRequired))
    val state: StateFlow<UpdateScreenState> = _state.asStateFlow()

    /**
     * The unbounded extra buffer lets tryEmit succeed without suspending while a collector is
     * attached. Without a subscriber, an emitted effect is not kept.
     */
    private val _effects = MutableSharedFlow<UpdateEffect>(extraBufferCapacity = Int.MAX_VALUE)
    val effects: SharedFlow<UpdateEffect> = _effects.asSharedFlow()

    /**
     * Shared by the init collector and checkForUpdates, so at most one of them emits
     * DisconnectVpn.
     */
    private var hasEmittedDisconnect = false

    init {
        viewModelScope.launch {
            // State is recomputed whenever either the config or the last dismiss time changes. A
            // dismissal therefore hides a soft prompt through the cooldown check rather than by
            // setting state directly.
            combine(
                updateConfigDataSource.config,
                cooldownPreferences.lastDismissTime,
            ) { config, lastDismissTime ->
                computeState(config, lastDismissTime)
            }.collect { appUpdateState ->
                // Counted once per appearance: only a change away from NotRequired is tracked.
                if (_state.value.updateState is AppUpdateState.NotRequired && appUpdateState !is AppUpdateState.NotRequired) {
                    trackShown(appUpdateState)
                }
                _state.update { it.copy(updateState = appUpdateState) }

                // The effect is only emitted when a collector exists, since it would otherwise be
                // dropped. In that case the flag stays false, and checkForUpdates sends the effect
                // when it subscribes.
                if (appUpdateState is AppUpdateState.ForceUpdate && !hasEmittedDisconnect &&
                    _effects.subscriptionCount.value > 0
                ) {
                    hasEmittedDisconnect = true
                    _effects.tryEmit(UpdateEffect.DisconnectVpn)
                }
            }
        }
    }

    /** Carries out the prompt's effects on the activity for as long as the caller's coroutine runs. */
    suspend fun checkForUpdates(activity: MainActivity) {
        // onSubscription runs after this collector is registered, so the effect emitted there
        // reaches it. This covers a ForceUpdate that was reached before anyone collected.
        effects.onSubscription {
            if (_state.value.updateState is AppUpdateState.ForceUpdate && !hasEmittedDisconnect) {
                hasEmittedDisconnect = true
                emit(UpdateEffect.DisconnectVpn)
            }
        }.collect { effect ->
            when (effect) {
                UpdateEffect.DisconnectVpn -> activity.vpnServiceManager.stop("force update required")
                UpdateEffect.OpenStore -> activity.openPlayStore()
                UpdateEffect.CloseApp -> activity.finishAffinity()
            }
        }
    }

    fun onIntent(intent: UpdateIntent) {
        when (intent) {
            UpdateIntent.UpdateTapped -> {
                trackUpdateTapped()
                _effects.tryEmit(UpdateEffect.OpenStore)
            }
            UpdateIntent.Dismissed -> {
                trackDismissed()
                // Only the timestamp is stored; the combine in init then recomputes the state from
                // it.
                viewModelScope.launch {
                    cooldownPreferences.setLastDismissTime(System.currentTimeMillis())
                }
            }
            UpdateIntent.CloseApp -> {
                trackCloseApp()
                _effects.tryEmit(UpdateEffect.CloseApp)
            }
        }
    }

    /**
     * A missing config means no prompt. An unparseable comparison returns NotRequired at once. The
     * required version is checked first, so a forced update wins over a soft one. Example: current
     * "1.4" with required "1.5" gives ForceUpdate. Current "1.5" with recommended "1.6",
     * remindAfterHours 24 and a dismissal 30 hours ago gives SoftUpdate; a dismissal 2 hours ago
     * gives NotRequired.
     */
    fun computeState(
        config: AppUpdateConfig?,
        lastDismissTime: Long,
    ): AppUpdateState {
        if (config == null) return AppUpdateState.NotRequired

        val currentVersion = buildInfo.versionName
        val message = resolveMessage(config.message)

        if (config.requiredVersion.isNotEmpty()) {
            val cmp = compareVersions(currentVersion, config.requiredVersion)
                ?: return AppUpdateState.NotRequired
            if (cmp < 0) {
                return AppUpdateState.ForceUpdate(
                    message = message,
                    currentVersion = currentVersion,
                    minVersion = config.requiredVersion,
                )
            }
        }

        if (config.recommendedVersion.isNotEmpty()) {
            val cmp = compareVersions(currentVersion, config.recommendedVersion)
                ?: return AppUpdateState.NotRequired
            if (cmp < 0) {
                // For example, a remindAfterHours of 24 becomes 86,400,000 ms.
                val cooldownMs = config.remindAfterHours * MILLIS_PER_HOUR
                val elapsed = System.currentTimeMillis() - lastDismissTime
                // A dismiss time of 0 is treated as no earlier dismissal, so the prompt shows
                // without waiting.
                if (lastDismissTime == 0L || elapsed >= cooldownMs) {
                    return AppUpdateState.SoftUpdate(
                        message = message,
                        currentVersion = currentVersion,
                        newVersion = config.recommendedVersion,
                    )
                }
            }
        }

        return AppUpdateState.NotRequired
    }

    private fun resolveMessage(messages: Map<String, String>): String? {
        if (messages.isEmpty()) return null
        // Looks up the device's default language code and falls back to the "ru" entry. Returns
        // null when neither key exists.
        val locale = Locale.getDefault().language
        return messages[locale] ?: messages["ru"]
    }

    /**
     * Logs only for ForceUpdate and SoftUpdate; any other state returns without an event. The
     * target is the minimum version for a forced update and the new version for a soft one.
     */
    fun trackShown(state: AppUpdateState) {
        val type = when (state) {
            is AppUpdateState.ForceUpdate -> "force"
            is AppUpdateState.SoftUpdate -> "soft"
            else -> return
        }
        val targetVersion = when (state) {
            is AppUpdateState.ForceUpdate -> state.minVersion
            is AppUpdateState.SoftUpdate -> state.newVersion
            else -> return
        }
        analyticsTracker.logEvent("update_dialog_shown", mapOf(
            "type" to type,
            "current_version" to buildInfo.versionName,
            "target_version" to targetVersion,
        ))
    }

    private fun trackUpdateTapped() {
        // Reads the current state, so a tap while NotRequired logs nothing, although onIntent
        // still emits OpenStore.
        val type = when (_state.value.updateState) {
            is AppUpdateState.ForceUpdate -> "force"
            is AppUpdateState.SoftUpdate -> "soft"
            else -> return
        }
        analyticsTracker.logEvent("update_dialog_update_tapped", mapOf("type" to type))
    }

    private fun trackDismissed() {
        analyticsTracker.logEvent("update_dialog_dismissed", emptyMap<String, Any>())
    }

    private fun trackCloseApp() {
        analyticsTracker.logEvent("update_dialog_close_app", emptyMap<String, Any>())
    }
}
