/*
 * Backs the battery-stability screen by reading OEM settings once at construction and building
 * guide steps from the remote battery_guides config, or from the OEM string resources when no
 * usable remote guide exists. It exposes those steps, device info and the battery-optimization
 * status as one StateFlow. UI events arrive through onIntent, which either changes state in place
 * or emits one-off effects (launch an Intent, copy, share) on a buffered SharedFlow. Status is
 * read only at init and on each Refresh intent.
 */
package com.brinefen.app.presentation.feature.stability

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brinefen.app.data.source.remoteconfig.BatteryGuideStep
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonObject
import unnamed.AndroidStringProvider
import unnamed.AppLog
import unnamed.BatteryOptChecker
import unnamed.BatteryGuideProvider
import unnamed.OemSettings
import unnamed.StringProvider
import unnamed.BatteryStabilityState
import unnamed.BatteryStabilityIntent
import unnamed.BatteryStabilityEffect
import unnamed.BatteryStabilityStepItem

@HiltViewModel
class BatteryStabilityViewModel @Inject constructor(
    private val batteryOptChecker: BatteryOptChecker,
    private val batteryGuideProvider: BatteryGuideProvider,
    private val stringProvider: StringProvider,
) : ViewModel() {

    /**
     * This must stay declared above _state, because _state's initializer reads it and Kotlin runs
     * property initializers in declaration order. A null value leaves manufacturer, model and
     * steps empty, leaves the status flags at their defaults, and makes CopyDeviceInfo do nothing.
     */
    private val oemSettings: OemSettings? = batteryOptChecker.oemSettings()

    /**
     * The false and null flags are placeholders that refreshStatus replaces in init, unless
     * oemSettings is null.
     */
    private val _state = MutableStateFlow(
        BatteryStabilityState(
            isIgnoring = false,
            isStable = false,
            isVpnSettingsOpened = null,
            manufacturer = oemSettings?.manufacturer.orEmpty(),
            model = oemSettings?.model.orEmpty(),
            steps = resolveSteps(oemSettings),
            isExpanded = false,
        )
    )
    val state: StateFlow<BatteryStabilityState> = _state.asStateFlow()

    /**
     * There is no replay, so an effect emitted while nothing collects is lost. The buffer of 4
     * lets emit return without waiting on a slow collector until four effects are pending.
     */
    private val _effects = MutableSharedFlow<BatteryStabilityEffect>(extraBufferCapacity = 4)
    val effects: SharedFlow<BatteryStabilityEffect> = _effects.asSharedFlow()

    init {
        refreshStatus()
    }

    /**
     * Both flags are read synchronously on the calling thread, and isStable is set equal to
     * isIgnoring.
     */
    private fun refreshStatus() {
        if (oemSettings == null) return
        val isIgnoring = batteryOptChecker.isIgnoringOptimizations()
        val isVpnSettingsOpened = batteryOptChecker.isVpnSettingsOpened()

        _state.update {
            it.copy(
                isIgnoring = isIgnoring,
                isStable = isIgnoring,
                isVpnSettingsOpened = isVpnSettingsOpened,
            )
        }
    }

    private fun resolveSteps(settings: OemSettings?): List<BatteryStabilityStepItem> {
        if (settings == null) return emptyList()

        // The OEM model string is the key into the remote guide map.
        val slug = settings.model
        val locale = currentLocale()
        val json = batteryGuideProvider.json
        // A missing config key gives an empty string, which skips parsing and falls through to the
        // resource steps.
        val raw = batteryGuideProvider.remoteConfig.configs.value["battery_guides"].orEmpty()

        // Remote guides are keyed by device slug, then by locale; "en" is the fallback locale.
        val guide: List<BatteryGuideStep>? = if (raw.isNotEmpty()) {
            // Each of the two decoding stages catches its own failure, logs it and yields null,
            // which also falls through to the resource steps.
            runCatching { json.decodeFromString(JsonObject.serializer(), raw) }
                .onFailure { AppLog.i(it, "Failed to parse battery_guides remote config") }
                .getOrNull()
                ?.get(slug)
                ?.let { entry ->
                    runCatching {
                        json.decodeFromJsonElement(
                            MapSerializer(String.serializer(), ListSerializer(BatteryGuideStep.serializer())),
                            entry,
                        )
                    }
                        .onFailure { AppLog.i(it, "Failed to decode battery_guides entry for slug '$slug'") }
                        .getOrNull()
                }
                ?.let { byLocale ->
                    byLocale[locale]?.takeIf { it.isNotEmpty() }
                        ?: byLocale["en"]?.takeIf { it.isNotEmpty() }
                }
        } else {
            null
        }

        // Example: with locale "ru" and an entry {"ru": [], "en": [a, b]}, the result is [a, b],
        // because an empty list is treated like a missing one. If both lists are empty or absent,
        // guide is null. Remote steps keep their path, and resource steps never have one.
        return if (guide != null) {
            guide.map { BatteryStabilityStepItem(text = it.title, path = it.path) }
        } else {
            // settings.steps holds string resource IDs, which are resolved through the Android
            // context of the string provider.
            settings.steps.map {
                BatteryStabilityStepItem(
                    text = (stringProvider as AndroidStringProvider).context.getString(it),
                    path = null,
                )
            }
        }
    }

    /**
     * Only Russian is recognized; any other system language, such as "de", maps to "en", matching
     * the fallback key used above.
     */
    private fun currentLocale(): String =
        if (Locale.getDefault().language == "ru") "ru" else "en"

    fun onIntent(intent: BatteryStabilityIntent) {
        when (intent) {
            is BatteryStabilityIntent.Refresh -> {
                refreshStatus()
            }
            is BatteryStabilityIntent.RequestIgnoreOptimizations -> {
                val ignoreIntent = Intent(
                    android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                ).apply {
                    // The package: URI names this app, so the system dialog asks about exempting
                    // this app specifically.
                    data = Uri.parse("package:${batteryOptChecker.context.packageName}")
                }
                // emit is a suspending call, so each effect is sent from a coroutine in
                // viewModelScope.
                viewModelScope.launch {
                    _effects.emit(BatteryStabilityEffect.Launch(ignoreIntent))
                }
            }
            is BatteryStabilityIntent.OpenVpnSettings -> {
                val vpnSettingsIntent = Intent(android.provider.Settings.ACTION_VPN_SETTINGS)
                viewModelScope.launch {
                    _effects.emit(BatteryStabilityEffect.Launch(vpnSettingsIntent))
                }
            }
            is BatteryStabilityIntent.CopyDeviceInfo -> {
                val settings = oemSettings ?: return
                viewModelScope.launch {
                    _effects.emit(BatteryStabilityEffect.Copy(settings))
                }
            }
            is BatteryStabilityIntent.ShareManufacturer -> {
                val value = _state.value.manufacturer
                // An empty manufacturer means OEM settings were not found, so nothing is shared.
                if (value.isNotEmpty()) {
                    viewModelScope.launch {
                        _effects.emit(BatteryStabilityEffect.Share(value))
                    }
                }
            }
            is BatteryStabilityIntent.ToggleDetails -> {
                // This only changes local UI state and emits no effect.
                _state.update { it.copy(isExpanded = !it.isExpanded) }
            }
        }
    }
}
