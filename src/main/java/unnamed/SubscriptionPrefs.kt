package unnamed

import android.content.Context

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

import com.brinefen.app.domain.model.Subscription

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class SubscriptionPrefs @Inject constructor(
    @ApplicationContext private val context: Context,
) {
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

    /**
     * Without a stored id there is no user at all. Empty name strings are read back as null.
     */
    private fun readTelegramUser(prefs: Preferences): Subscription.TelegramUser? {
        val id = prefs[Keys.TELEGRAM_ID] ?: return null
        return Subscription.TelegramUser(
            id = id,
            username = prefs[Keys.TELEGRAM_USERNAME]?.takeIf { it.isNotEmpty() },
            firstName = prefs[Keys.TELEGRAM_FIRST_NAME]?.takeIf { it.isNotEmpty() },
            lastName = prefs[Keys.TELEGRAM_LAST_NAME]?.takeIf { it.isNotEmpty() },
        )
    }

    /**
     * Reads only the current snapshot via first(). The result is null unless both status and type
     * are stored.
     */
    suspend fun readCachedSubscription(): Subscription? =
        context.subscriptionDataStore.data.map { prefs ->
            val status = prefs[Keys.STATUS] ?: return@map null
            val type = prefs[Keys.TYPE] ?: return@map null
            Subscription(
                status = status,
                type = type,
                startsAt = prefs[Keys.STARTS_AT],
                endsAt = prefs[Keys.ENDS_AT],
                pairingCode = prefs[Keys.PAIRING_CODE],
                telegramUser = readTelegramUser(prefs),
                cachedAt = prefs[Keys.CACHED_AT],
            )
        }.first()

    /**
     * With no cachedAt stored, the cache counts as stale.
     */
    suspend fun isCacheFresh(): Boolean {
        val cachedAt = context.subscriptionDataStore.data
            .first()[Keys.CACHED_AT] ?: return false
        // 5 * 60 * 1000 = 300000 ms, or five minutes. A cachedAt later than now gives a negative
        // age, which counts as fresh.
        return System.currentTimeMillis() - cachedAt < 5 * 60 * 1000L
    }
}
