package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first

/** The DataStore that caches the backend's remote config. */
val Context.networkConfigStore: DataStore<Preferences> by preferencesDataStore(name = "network_config")

/** Remote config values the app holds before any fetch. */
object DefaultValues {
    val defaults: Map<String, String> = mapOf("update_config" to "{\"enabled\":false}")
}

/**
 * The cache of the fetched remote config: each value under "rc_<key>", and the config version that
 * the next fetch sends as its If-None-Match tag.
 */
class RemoteConfigPreferences(val store: DataStore<Preferences>) {

    suspend fun getConfigVersion(): Int? = store.data.first()[versionKey]

    suspend fun applyFeatureCache(values: Map<String, String>, version: Int) {
        store.edit { prefs ->
            values.forEach { (key, value) -> prefs[stringPreferencesKey("rc_$key")] = value }
            prefs[versionKey] = version
        }
    }

    /** The defaults overlaid with every cached "rc_" string value, keyed without the prefix. */
    suspend fun startupConfig(): Map<String, String> =
        DefaultValues.defaults + store.data.first().asMap()
            .filter { (key, value) -> key.name.startsWith("rc_") && value is String }
            .map { (key, value) -> key.name.removePrefix("rc_") to value as String }

    companion object {
        val versionKey = intPreferencesKey("config_version")
    }
}
