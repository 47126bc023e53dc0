package unnamed

import com.brinefen.app.domain.model.AppUpdateConfig
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import org.json.JSONObject

/** The app update prompt's settings from the remote config key "update_config". */
class UpdateConfigDataSource @Inject constructor(private val remoteConfig: RemoteConfigFetcher) {

    /**
     * Blank input, malformed JSON, "enabled" missing or false, or neither version set all give
     * null. Any exception while parsing, including from a message entry, is logged and drops the
     * whole config.
     */
    val config: Flow<AppUpdateConfig?> = remoteConfig.observeConfigValue("update_config")
        .filterNotNull()
        .filter { it.isNotEmpty() }
        .map { json ->
            try {
                val obj = JSONObject(json)
                val requiredVersion = obj.optString("required_version", "")
                val recommendedVersion = obj.optString("recommended_version", "")
                if (!obj.optBoolean("enabled", false) || (requiredVersion.isEmpty() && recommendedVersion.isEmpty())) {
                    null
                } else {
                    val messages = mutableMapOf<String, String>()
                    obj.optJSONObject("message")?.let { msgObj ->
                        for (key in msgObj.keys()) messages[key] = msgObj.getString(key)
                    }
                    // An absent "remind_after_hours" means 24.
                    AppUpdateConfig(true, requiredVersion, recommendedVersion, obj.optInt("remind_after_hours", 24), messages)
                }
            } catch (e: Exception) {
                AppLog.e(e, "Failed to parse app_update_config")
                null
            }
        }
}
