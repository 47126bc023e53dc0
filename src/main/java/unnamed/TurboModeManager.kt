/*
 * Keeps a time-limited turbo mode that switches selectors to full tunnel, storing its flag and end
 * time in shared preferences so a session survives restarts. activate, extend and deactivate first
 * call SelectorRepository, and they persist and publish the new TurboMode only when that call
 * succeeds. The state flow starts from restoreState, which drops an already-ended session.
 * forceDeactivate changes only the stored and published state, and onVpnConnected re-applies
 * selectors to match the current flag.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.brinefen.app.domain.model.TurboMode
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Returns false when the connectivity service or the active network's capabilities are
 * unavailable.
 */
private fun isWifiConnected(context: Context): Boolean {
    val manager = context.getSystemService(ConnectivityManager::class.java) ?: return false
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
}

class TurboModeManager @Inject constructor(
    private val selectorRepository: SelectorRepository,
    @ApplicationContext private val appContext: Context
) {
    private val preferences by lazy {
        appContext.getSharedPreferences("turbo_mode_prefs", Context.MODE_PRIVATE)
    }

    /**
     * restoreState runs during construction and reads preferences, so preferences must stay
     * declared above this line; otherwise its lazy delegate would still be null.
     */
    private val _turboState = MutableStateFlow(restoreState())

    val state: StateFlow<TurboMode> = _turboState.asStateFlow()

    suspend fun activate(): Result<Unit> {
        // The length is fixed at activation; later network changes do not alter it.
        val durationMs = if (isWifiConnected(appContext)) {
            1_800_000L // 30 min
        } else {
            300_000L // 5 min
        }
        // On failure the failure Result is returned and neither preferences nor state change.
        return selectorRepository.applyFullTunnel().onSuccess {
            val endTime = System.currentTimeMillis() + durationMs
            val turboMode = TurboMode(true, endTime)
            persist(turboMode)
            _turboState.value = turboMode
            AppLog.e("Turbo mode activated until $endTime (duration=${durationMs / 60000}min)")
        }
    }

    suspend fun deactivate(): Result<Unit> {
        return selectorRepository.resetToDefaults().onSuccess {
            persist(TurboMode.Inactive)
            _turboState.value = TurboMode.Inactive
            AppLog.e("Turbo mode deactivated")
        }
    }

    suspend fun onVpnConnected() {
        val state = _turboState.value
        // Only the flag is checked, not the end time, and the results of both repository calls are
        // discarded.
        if (state.isActive) {
            AppLog.e("Turbo mode active on VPN connect, ensuring fulltunnel selectors")
            selectorRepository.applyFullTunnel()
        } else {
            AppLog.e("Turbo mode inactive on VPN connect, resetting selectors to defaults")
            selectorRepository.resetToDefaults()
        }
    }

    suspend fun extend(): Result<Unit> {
        val currentState = _turboState.value
        if (!currentState.isActive) {
            return Result.failure(IllegalStateException("Turbo not active"))
        }
        val now = System.currentTimeMillis()
        // Extension is capped at one hour from now.
        val maxDuration = now + 3_600_000L
        // For example, ending in 58 minutes gives 63, capped to 60 from now; ending in 20 gives
        // 25.
        val newEnd = min(
            currentState.endTimeMillis + 300_000L,
            maxDuration
        )
        return selectorRepository.applyFullTunnel().onSuccess {
            val turboMode = TurboMode(true, newEnd)
            persist(turboMode)
            _turboState.value = turboMode
            AppLog.e("Turbo mode extended until $newEnd")
        }
    }

    /**
     * True means expiry was detected and deactivate was called, whatever Result it returned.
     */
    suspend fun deactivateIfExpired(): Boolean {
        val isExpired = _turboState.value.isExpired(System.currentTimeMillis())
        return if (isExpired) {
            deactivate()
            true
        } else {
            false
        }
    }

    /**
     * Unlike deactivate, leaves selectors as they are and cannot fail.
     */
    fun forceDeactivate() {
        persist(TurboMode.Inactive)
        _turboState.value = TurboMode.Inactive
        AppLog.e("Turbo mode force deactivated")
    }

    private fun restoreState(): TurboMode {
        val active = preferences.getBoolean(KEY_ACTIVE, false)
        val endTime = preferences.getLong(KEY_END_TIME, 0L)
        if (!active) return TurboMode.Inactive
        val now = System.currentTimeMillis()
        // An end time at or before now counts as ended, and the cleared flag is written back.
        if (now >= endTime) {
            persist(TurboMode.Inactive)
            return TurboMode.Inactive
        }
        return TurboMode(true, endTime)
    }

    private fun persist(turboMode: TurboMode) {
        preferences.edit()
            .putBoolean(KEY_ACTIVE, turboMode.isActive)
            .putLong(KEY_END_TIME, turboMode.endTimeMillis)
            .apply()
    }

    companion object {
        private const val KEY_ACTIVE = "turbo_mode_active"
        private const val KEY_END_TIME = "turbo_mode_end_time"
    }
}
