/*
 * Reads and writes the detailed-connection-notifications flag in the shared settings DataStore,
 * using the key held in this companion, so that toSettings reads the same entry the setter writes.
 */
package unnamed

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class NotificationPrefsStore @Inject constructor(
    @ApplicationContext val context: Context,
) : NotificationPreferences {

    /**
     * Emits again on every change to the settings store, with false while the flag has never been
     * written.
     */
    override fun getDetailedConnectionNotificationsEnabled(): Flow<Boolean> =
        context.settingsDataStore.data.map { it.toSettings() }

    override suspend fun setDetailedConnectionNotificationsEnabled(enabled: Boolean) {
        // The edit is applied atomically, and the flow above then emits the new value.
        context.settingsDataStore.edit { it[detailedNotificationsKey] = enabled }
    }

    companion object {
        /**
         * These key names are the stored identifiers. Renaming one leaves values saved under the old
         * name unread.
         */
        @JvmField val detailedNotificationsKey = booleanPreferencesKey("detailed_notifications")
        @JvmField val loggingEnabledKey = booleanPreferencesKey("logging_enabled")
    }
}
