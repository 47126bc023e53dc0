/*
 * Defines the battery-stability screen's data: the state it renders, the intents the screen sends
 * and the one-shot effects it carries out, namely launching an Intent, copying an OemSettings or
 * sharing a string.
 */
package unnamed

import android.content.Intent

/** One step of the battery guide; only steps from the remote guide carry a settings path. */
data class BatteryStabilityStepItem(val text: String, val path: String?)

/**
 * isVpnSettingsOpened stays nullable to carry BatteryOptChecker's null, meaning the always-on VPN
 * setting could not be read.
 */
data class BatteryStabilityState(
    val isIgnoring: Boolean,
    val isStable: Boolean,
    val isVpnSettingsOpened: Boolean?,
    val manufacturer: String,
    val model: String,
    val steps: List<BatteryStabilityStepItem>,
    val isExpanded: Boolean,
)

sealed interface BatteryStabilityIntent {
    data object Refresh : BatteryStabilityIntent

    data object RequestIgnoreOptimizations : BatteryStabilityIntent

    data object OpenVpnSettings : BatteryStabilityIntent

    data object CopyDeviceInfo : BatteryStabilityIntent

    data object ShareManufacturer : BatteryStabilityIntent

    data object ToggleDetails : BatteryStabilityIntent
}

/**
 * Effects are events to act on once, not part of the rendered state.
 */
sealed interface BatteryStabilityEffect {
    data class Launch(val intent: Intent) : BatteryStabilityEffect

    data class Copy(val settings: OemSettings) : BatteryStabilityEffect

    data class Share(val value: String) : BatteryStabilityEffect
}
