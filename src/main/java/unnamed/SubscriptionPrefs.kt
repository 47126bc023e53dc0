/*
 * Caches one Subscription in a Preferences DataStore named subscription and reads it back either
 * as a flow or as a single snapshot. Saving clears every key, then writes status, type, start and
 * end instants as ISO strings, the pairing code, optional Telegram user fields and a cached-at
 * timestamp in one edit. Reading reverses this and turns stored empty strings back into null. The
 * timestamp makes the cache count as fresh for five minutes after each save.
 */
package unnamed

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import com.brinefen.app.domain.model.Subscription

import dagger.hilt.android.qualifiers.ApplicationContext

import java.time.Instant
import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The delegate gives the same DataStore for this name on every access, which one file needs.
 */
val Context.subscriptionDataStore: DataStore<Preferences> by preferencesDataStore(name = "subscription")

class SubscriptionPrefs @Inject constructor(
    @ApplicationContext val context: Context,
) {
    companion object {
        /**
         * Exposes the private cached-at key to code outside this class.
         */
        val CACHED_AT_KEY = Keys.CACHED_AT
    }

    private object Keys {
        val STATUS = stringPreferencesKey("status")
        val TYPE = stringPreferencesKey("type")
        val STARTS_AT = stringPreferencesKey("starts_at")
        val ENDS_AT = stringPreferencesKey("ends_at")
        val PAIRING_CODE = stringPreferencesKey("pairing_code")
        val TELEGRAM_ID = longPreferencesKey("telegram_id")
        val TELEGRAM_USERNAME = stringPreferencesKey("telegram_username")
        val TELEGRAM_FIRST_NAME = stringPreferencesKey("telegram_first_name")
        val TELEGRAM_LAST_NAME = stringPreferencesKey("telegram_last_name")
        val CACHED_AT = longPreferencesKey("cached_at")
    }

    private fun readTelegramUser(prefs: Preferences): Subscription.TelegramUser? {
        // Without a stored id no user is returned, whatever name keys are present.
        val id = prefs[Keys.TELEGRAM_ID] ?: return null
        return Subscription.TelegramUser(
            telegramId = id,
            username = prefs[Keys.TELEGRAM_USERNAME]?.takeIf { it.isNotEmpty() },
            firstName = prefs[Keys.TELEGRAM_FIRST_NAME]?.takeIf { it.isNotEmpty() },
            lastName = prefs[Keys.TELEGRAM_LAST_NAME]?.takeIf { it.isNotEmpty() },
        )
    }

    suspend fun readCachedSubscription(): Subscription? = observe().first()

    fun observe(): Flow<Subscription?> = context.subscriptionDataStore.data.map { readSubscription(it) }

    fun readSubscription(prefs: Preferences): Subscription? {
        // Both status and type must be present; save always writes type, as an empty string when
        // it is null.
        val status = prefs[Keys.STATUS] ?: return null
        val type = prefs[Keys.TYPE] ?: return null
        return Subscription(
            status = Subscription.Status.valueOf(status),
            type = type.takeIf { it.isNotEmpty() }?.let { Subscription.Type.valueOf(it) },
            startsAt = prefs[Keys.STARTS_AT]?.let { Instant.parse(it) },
            endsAt = prefs[Keys.ENDS_AT]?.let { Instant.parse(it) },
            pairingCode = prefs[Keys.PAIRING_CODE] ?: "",
            telegramUser = readTelegramUser(prefs),
        )
    }

    /** Replaces the cached subscription and stamps the time it was cached. */
    suspend fun save(subscription: Subscription) {
        context.subscriptionDataStore.edit { it.putSubscription(subscription) }
    }

    private fun MutablePreferences.putSubscription(s: Subscription) {
        // Clearing first stops fields missing from the new subscription, such as a null end date
        // or user, from surviving from the previous save.
        clear()
        this[Keys.STATUS] = s.status.name
        this[Keys.TYPE] = s.type?.name ?: ""
        s.startsAt?.let { this[Keys.STARTS_AT] = it.toString() }
        s.endsAt?.let { this[Keys.ENDS_AT] = it.toString() }
        this[Keys.PAIRING_CODE] = s.pairingCode
        s.telegramUser?.let { user ->
            this[Keys.TELEGRAM_ID] = user.telegramId
            // Null names are stored as empty strings and read back as null by readTelegramUser.
            this[Keys.TELEGRAM_USERNAME] = user.username ?: ""
            this[Keys.TELEGRAM_FIRST_NAME] = user.firstName ?: ""
            this[Keys.TELEGRAM_LAST_NAME] = user.lastName ?: ""
        }
        // Written in the same edit, so freshness always dates from this save.
        this[Keys.CACHED_AT] = System.currentTimeMillis()
    }

    suspend fun isCacheFresh(): Boolean {
        val cachedAt = context.subscriptionDataStore.data
            .first()[Keys.CACHED_AT] ?: return false
        // The window is 5 × 60 × 1000 = 300000 ms: cached at t, a check at t + 299999 is fresh and
        // at t + 300000 is not.
        return System.currentTimeMillis() - cachedAt < 5 * 60 * 1000L
    }
}
