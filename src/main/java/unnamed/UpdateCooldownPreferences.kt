/*
 * Keeps the last soft-update dismissal time in a Preferences DataStore file named update_cooldown
 * and exposes it as a Flow of longs.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The delegate gives one DataStore per process for this name; a second instance on the same file
 * would fail.
 */
val Context.updateCooldownDataStore: DataStore<Preferences> by preferencesDataStore(name = "update_cooldown")

/** When the user last dismissed a soft update prompt (0 when never). */
class UpdateCooldownPreferences @Inject constructor(@ApplicationContext private val context: Context) {

    // A missing key reads as 0, and the flow emits again after each write.
    val lastDismissTime: Flow<Long> = context.updateCooldownDataStore.data.map { it[LAST_DISMISS_TIME] ?: 0L }

    // edit suspends until the new value is written.
    suspend fun setLastDismissTime(time: Long) {
        context.updateCooldownDataStore.edit { it[LAST_DISMISS_TIME] = time }
    }

    companion object {
        val LAST_DISMISS_TIME = longPreferencesKey("last_dismiss_time")
    }
}
