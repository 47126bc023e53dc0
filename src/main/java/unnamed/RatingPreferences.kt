/*
 * Stores the counters and dates that the rating prompt's criteria are built from in the "rating"
 * DataStore and exposes them as one RatingCriteria flow. Missing values map to zero, false, null
 * or the current time, so the flow yields usable criteria on a fresh install. recordDismissal and
 * setDontAskAgain are the only writes here; the install date and the open and connection counters
 * are only read in this class.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.brinefen.app.domain.model.RatingCriteria
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Declared at top level, so the delegate gives one DataStore instance for the "rating" file.
 */
val Context.ratingDataStore: DataStore<Preferences> by preferencesDataStore(name = "rating")

/** What the rating prompt's criteria count: install time, app opens, connections, prompts. */
class RatingPreferences @Inject constructor(@ApplicationContext val context: Context) {

    /** The install time is the first read's time until a counter is written. */
    val ratingCriteria: Flow<RatingCriteria> = context.ratingDataStore.data.map { prefs ->
        RatingCriteria(
            installDate = Instant.ofEpochMilli(prefs[INSTALL_DATE] ?: System.currentTimeMillis()),
            appOpenCount = prefs[APP_LAUNCH_COUNT] ?: 0,
            successfulConnectionCount = prefs[CONNECTION_COUNT] ?: 0,
            lastPromptDate = prefs[LAST_PROMPT_DATE]?.let { Instant.ofEpochMilli(it) },
            lastPromptedConnectionCount = prefs[LAST_PROMPTED_CONNECTION_COUNT] ?: 0,
            permanentlyDismissed = prefs[DONT_ASK_AGAIN] ?: false,
        )
    }

    /** The prompt was shown and closed: the cooldown and the next milestone start from now. */
    suspend fun recordDismissal() {
        context.ratingDataStore.edit { prefs ->
            prefs[LAST_PROMPT_DATE] = System.currentTimeMillis()
            // Copies the current connection count in the same edit, so the next milestone is
            // counted from here: with 12 connections stored this writes 12, and with none stored
            // it writes 0.
            prefs[LAST_PROMPTED_CONNECTION_COUNT] = prefs[CONNECTION_COUNT] ?: 0
        }
    }

    suspend fun setDontAskAgain() {
        // A one-way flag: nothing in this class clears it, and ratingCriteria reports it as
        // permanentlyDismissed.
        context.ratingDataStore.edit { it[DONT_ASK_AGAIN] = true }
    }

    // The key names are the stored identifiers; renaming one leaves values saved under the old
    // name unread.
    companion object {
        val INSTALL_DATE = longPreferencesKey("install_date")
        val APP_LAUNCH_COUNT = intPreferencesKey("app_launch_count")
        val CONNECTION_COUNT = intPreferencesKey("connection_count")
        val LAST_PROMPT_DATE = longPreferencesKey("last_prompt_date")
        val LAST_PROMPTED_CONNECTION_COUNT = intPreferencesKey("last_prompted_connection_count")
        val DONT_ASK_AGAIN = booleanPreferencesKey("dont_ask_again")
    }
}
