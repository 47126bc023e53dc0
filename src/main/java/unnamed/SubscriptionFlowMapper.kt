/*
 * Turns each emitted preferences snapshot into a Subscription, or null, using the
 * SubscriptionStore keys. The private converter reads status, type, start and end millis and
 * description. It hands the whole snapshot to store.readExtras for the last field.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import com.brinefen.app.domain.model.Subscription
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Zero, which is used for a missing key, and negative values both give null. For example, 1000
 * gives one second after the epoch.
 */
private fun Long.toUtcInstantOrNull(): Instant? = takeIf { it > 0L }?.let(Instant::ofEpochMilli)

internal fun Flow<Preferences>.mapToSubscription(store: SubscriptionStore): Flow<Subscription?> =
    map { preferences -> preferences.toSubscription(store) }

/** Builds the stored subscription; null when no status is stored or the stored status is unknown. */
private fun Preferences.toSubscription(store: SubscriptionStore): Subscription? {
    val statusName = this[SubscriptionStore.KEY_STATUS] ?: return null
    val typeName = this[SubscriptionStore.KEY_TYPE]
    val startMillis = this[SubscriptionStore.KEY_START_MILLIS] ?: 0L
    val endMillis = this[SubscriptionStore.KEY_END_MILLIS] ?: 0L
    val description = this[SubscriptionStore.KEY_DESCRIPTION].orEmpty()
    // For a name that is not a Status constant, valueOf throws, and the conversion yields null
    // instead of failing the flow.
    val status = try {
        Subscription.Status.valueOf(statusName)
    } catch (e: IllegalArgumentException) {
        return null
    }
    // Every paid plan period is reported as PAID.
    val type = when (typeName) {
        "THREE_MONTHS", "PAID", "SIX_MONTHS", "ANNUAL", "MONTHLY" -> Subscription.Type.PAID
        "TRIAL" -> Subscription.Type.TRIAL
        else -> null
    }
    // A missing or unrecognised type name still gives a subscription, with a null type.
    return Subscription(
        status,
        type,
        startMillis.toUtcInstantOrNull(),
        endMillis.toUtcInstantOrNull(),
        description,
        store.readExtras(this)
    )
}
