package unnamed

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** Puts the remote config defaults ([DefaultValues]) in the cache where no fetched value stands. */
class RemoteConfigDefaults @Inject constructor(@ApplicationContext private val context: Context) {

    suspend fun provide() {
        context.networkConfigStore.edit { prefs ->
            for ((key, value) in DefaultValues.defaults) {
                val prefKey = stringPreferencesKey("rc_$key")
                if (prefs[prefKey] == null) prefs[prefKey] = value
            }
        }
    }
}
