package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow

/** The app settings' DataStore (detailed notifications, logging). */
val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

/** The settings the VPN service reads: whether connection notifications are detailed (off when unset). */
fun Preferences.toSettings(): Boolean = this[NotificationPrefsStore.detailedNotificationsKey] ?: false

interface NotificationPreferences {
    fun getDetailedConnectionNotificationsEnabled(): Flow<Boolean>

    suspend fun setDetailedConnectionNotificationsEnabled(enabled: Boolean)
}
