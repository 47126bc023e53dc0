/*
 * Adapts one FlowCollector to many preference and config streams. Each instance wraps a downstream
 * collector and an integer kind that is fixed at construction. Every emit call casts the incoming
 * value to the type that kind expects, derives a result from it, and forwards that result to
 * downstream. Many branches read one key from a preferences snapshot and fall back to a default
 * when the key is absent; other branches filter, log or parse JSON. If a value has the wrong type
 * for the chosen kind, the cast throws ClassCastException before anything is emitted.
 */
package unnamed

import com.brinefen.app.domain.model.AppUpdateConfig
import com.brinefen.app.domain.model.RatingCriteria
import com.brinefen.app.domain.model.VpnStatus
import java.time.Instant
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * Collector that maps values coming from DataStore flows and forwards the result
 * to [downstream]; [kind] selects which mapping is applied.
 */
class PreferencesFlowMapper(
    val downstream: FlowCollector<Any?>,
    val kind: Int
) : FlowCollector<Any?> {

    /**
     * Always selects kind 17, the branch that parses the update config from a JSON string.
     */
    constructor(downstream: FlowCollector<Any?>, checker: AppUpdateChecker) : this(downstream, 17)

    override suspend fun emit(value: Any?) {
        // Any kind outside 0 to 20 reaches the final else branch, so kind 99 behaves exactly like
        // 21.
        when (kind) {
            0 -> {
                val state = value as vf2
                // An ov1 state rethrows its b into the collecting coroutine and a v40 state emits
                // its b. The remaining three variants end the flow with IllegalStateException.
                when (state) {
                    is ov1 -> throw state.b
                    is v40 -> downstream.emit(state.b)
                    is xj0, is vu2, is yj1 ->
                        error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                }
            }
            1 -> {
                val prefs = value as PreferencesSnapshot
                // A missing key emits false rather than null, so downstream always receives a
                // Boolean.
                val enabled = prefs[DevOptionsPreferences.flagKey] ?: false
                downstream.emit(enabled)
            }
            2 -> {
                val prefs = value as PreferencesSnapshot
                val unlocked = prefs[DevOptionsPreferences.flagKey] ?: false
                downstream.emit(unlocked)
            }
            3 -> {
                val prefs = value as PreferencesSnapshot
                // The stored value is exposed only when the condition flag is exactly true. A
                // false or missing flag yields null, and that null is still emitted.
                val override = if (prefs[DevOptionsPreferences.conditionKey] == true) {
                    prefs[DevOptionsPreferences.valueKey]
                } else {
                    null
                }
                downstream.emit(override)
            }
            4 ->
                if (value != null) downstream.emit(value)
            5 -> {
                val prefs = value as PreferencesSnapshot
                // A missing start time falls back to the current clock on every emission, so two
                // empty snapshots produce different dates. Counts default to 0, ratedAt stays null
                // when unset, and neverShowAgain defaults to false.
                val criteria = RatingCriteria(
                    date = Instant.ofEpochMilli(
                        prefs[RatingPreferences.startTimeKey] ?: System.currentTimeMillis()
                    ),
                    launchCount = prefs[RatingPreferences.launchCountKey] ?: 0,
                    eventCount = prefs[RatingPreferences.eventCountKey] ?: 0,
                    ratedAt = prefs[RatingPreferences.ratedAtKey]?.let { Instant.ofEpochMilli(it) },
                    promptCount = prefs[RatingPreferences.promptCountKey] ?: 0,
                    neverShowAgain = prefs[RatingPreferences.ratedKey] ?: false
                )
                downstream.emit(criteria)
            }
            6 -> {
                val prefs = value as PreferencesSnapshot
                // Nothing is emitted when no version is stored.
                prefs[UpdatePreferences.updatedKey].let { version ->
                    if (version != null) downstream.emit(version)
                }
            }
            7 -> {
                val str = value as String
                // Only the empty string is suppressed; a whitespace-only string still passes.
                if (str.isNotEmpty()) downstream.emit(str)
            }
            8 -> {
                val prefs = value as PreferencesSnapshot
                // The key is looked up on the ConfigService singleton on every emission, and null
                // is forwarded when the entry is absent.
                val configName = prefs[ConfigService.getInstance().configNameKey]
                downstream.emit(configName)
            }
            9 -> {
                val prefs = value as PreferencesSnapshot
                val configName = prefs[ConfigService.getInstance().configKey]
                downstream.emit(configName)
            }
            10 -> {
                val prefs = value as PreferencesSnapshot
                // Keep only string entries stored under the "rc_" prefix, keyed without it
                val backendMap = prefs.asMap()
                    .filter { (key, entryValue) -> key.name.startsWith("rc_") && entryValue is String }
                    .map { (key, entryValue) -> key.name.removePrefix("rc_") to entryValue as String }
                    .toMap()
                // For example, entries rc_timeout="30", rc_flag=true and theme="dark" produce
                // {timeout="30"}. The non-string entry and the unprefixed entry are skipped.
                downstream.emit(backendMap)
            }
            11 -> {
                val prefs = value as PreferencesSnapshot
                val language = prefs[LocalePreferences.localeKey]
                downstream.emit(language)
            }
            12 -> {
                val prefs = value as PreferencesSnapshot
                val enabled = prefs[NotificationPrefsStore.detailedNotificationsKey] ?: false
                downstream.emit(enabled)
            }
            13 -> {
                val prefs = value as PreferencesSnapshot
                // Unlike the other flags, this one defaults to true when it was never set.
                val enabled = prefs[NotificationPrefsStore.loggingEnabledKey] ?: true
                downstream.emit(enabled)
            }
            14 -> {
                val configJson = value as String
                // The tag is set before the info call that uses it. Only the length of the config
                // is logged, never its content.
                AppLog.tag("SingboxConfigProvider")
                AppLog.i("Config updated (%d chars)", configJson.length)
                downstream.emit(configJson)
            }
            15 -> {
                val prefs = value as PreferencesSnapshot
                // A missing timestamp is emitted as 0L.
                val cachedAt = prefs[SubscriptionPrefs.CACHED_AT_KEY] ?: 0L
                downstream.emit(cachedAt)
            }
            16 -> {
                val status = value as VpnStatus
                // Emits the simple name of the runtime class, so a subclass named Foo emits "Foo".
                downstream.emit(status::class.java.simpleName)
            }
            17 -> {
                val json = value as String
                // The result stays null for blank input, a disabled config, two empty versions or
                // any parse failure, and it is emitted even then.
                var result: AppUpdateConfig? = null
                if (!json.isBlank()) {
                    try {
                        val obj = JSONObject(json)
                        // If enabled is missing or is not a boolean, it counts as false.
                        if (obj.optBoolean("enabled", false)) {
                            val requiredVersion = obj.optString("required_version", "")
                            val recommendedVersion = obj.optString("recommended_version", "")
                            if (requiredVersion.isNotEmpty() || recommendedVersion.isNotEmpty()) {
                                // When remind_after_hours is absent, 24 is used.
                                val remindAfterHours = obj.optInt("remind_after_hours", 24)
                                val messages = mutableMapOf<String, String>()
                                val msgObj = obj.optJSONObject("message")
                                if (msgObj != null) {
                                    for (key in msgObj.keys()) {
                                        // An exception thrown while reading messages also lands in
                                        // the catch below, so the whole config falls back to null.
                                        messages[key] = msgObj.getString(key)
                                    }
                                }
                                result = AppUpdateConfig(true, requiredVersion, recommendedVersion, remindAfterHours, messages)
                            }
                        }
                    } catch (e: Exception) {
                        // The exception is logged and swallowed, and null is still emitted
                        // afterwards.
                        AppLog.e(e, "Failed to parse app_update_config")
                    }
                }
                downstream.emit(result)
            }
            18 -> {
                val prefs = value as PreferencesSnapshot
                // A missing last-check time is emitted as 0L.
                val ts = prefs[VersionPreferences.lastCheckKey] ?: 0L
                downstream.emit(ts)
            }
            19 -> {
                val prefs = value as PreferencesSnapshot
                // When the key is absent, onboarding counts as not completed.
                val completed = prefs[OnboardingPreferences.onboardingCompletedKey] ?: false
                downstream.emit(completed)
            }
            20 -> {
                val prefs = value as PreferencesSnapshot
                // A missing flag emits false.
                val connected = prefs[OnboardingPreferences.everConnectedKey] ?: false
                downstream.emit(connected)
            }
            else -> { // 21
                val prefs = value as PreferencesSnapshot
                // A missing disclosure flag emits false.
                val seen = prefs[OnboardingPreferences.vpnDisclosureSeenKey] ?: false
                downstream.emit(seen)
            }
        }
    }
}
