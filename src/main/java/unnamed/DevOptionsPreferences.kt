/*
 * Reads and writes developer switches across three DataStores: its own dev_options store, the
 * settings store for file logging under the key NotificationPrefsStore owns, and the rating store,
 * reached through RatingPreferences' context. The exposed flows read their store's data, so they
 * emit again whenever that store changes.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * A top-level delegate, so one DataStore for "dev_options" serves every caller in the process.
 */
val Context.devOptionsDataStore: DataStore<Preferences> by preferencesDataStore(name = "dev_options")

/** Developer switches: file logging, a forced rating prompt, the test bot, a rating reset. */
class DevOptionsPreferences @Inject constructor(
    @ApplicationContext private val context: Context,
    private val ratingPreferences: RatingPreferences,
) {
    /** File logging; on when unset. */
    val loggingEnabled: Flow<Boolean> =
        context.settingsDataStore.data.map { it[NotificationPrefsStore.loggingEnabledKey] ?: true }

    // False when never set.
    val forceShowRatingDialog: Flow<Boolean> = context.devOptionsDataStore.data.map { it[FORCE_SHOW_RATING] ?: false }

    suspend fun setForceShowRatingDialog(enabled: Boolean) {
        context.devOptionsDataStore.edit { it[FORCE_SHOW_RATING] = enabled }
    }

    /** Null unless a choice is stored. */
    fun getUseTestBotFlow(): Flow<Boolean?> = context.devOptionsDataStore.data.map { prefs ->
        if (prefs[USE_TEST_BOT_SET] == true) prefs[USE_TEST_BOT] else null
    }

    /** Null removes the choice; the two keys are set or cleared together. */
    suspend fun setUseTestBot(value: Boolean?) {
        // Both keys change in one edit, so readers never see one without the other.
        context.devOptionsDataStore.edit { prefs ->
            if (value != null) {
                // The separate flag marks that a choice was stored; the getter returns null unless
                // it is true.
                prefs[USE_TEST_BOT_SET] = true
                prefs[USE_TEST_BOT] = value
            } else {
                prefs.remove(USE_TEST_BOT_SET)
                prefs.remove(USE_TEST_BOT)
            }
        }
    }

    suspend fun resetRatingData() {
        // Clears every key in the rating store, not only a single counter.
        ratingPreferences.context.ratingDataStore.edit { it.clear() }
    }

    // These key names are what is stored on disk; renaming one makes its earlier value unreadable.
    companion object {
        val FORCE_SHOW_RATING = booleanPreferencesKey("force_show_rating")
        val USE_TEST_BOT_SET = booleanPreferencesKey("use_test_bot_set")
        val USE_TEST_BOT = booleanPreferencesKey("use_test_bot")
    }
}
