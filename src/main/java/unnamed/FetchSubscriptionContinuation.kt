package unnamed

import androidx.datastore.preferences.core.edit
import com.brinefen.app.data.api.dto.DeviceAccessRequest
import com.brinefen.app.domain.model.Subscription

private suspend fun SubscriptionRepositoryImpl.fetchSubscription(): Subscription {
    AppLog.i("Fetching subscription from API...")

    val deviceId = deviceIdProvider.get()
    val userAgent = userAgent()
    // A device with no cached subscription counts as new; only new devices fetch an invite code,
    // and all others send an empty one.
    val isNewDevice = subscriptionCache.readCachedSubscription() == null
    val inviteCode = if (isNewDevice) fetchInviteCode(deviceId) else ""

    AppLog.i("Device ID: $deviceId, User-Agent: $userAgent, newDevice: $isNewDevice")

    val response = api.requestAccess(
        userAgent = userAgent,
        request = DeviceAccessRequest(
            deviceId = deviceId,
            inviteCode = inviteCode
        )
    )

    val subscription = response.toSubscription()
    AppLog.i("Subscription fetched: status=${subscription.status}")
    // Caching the result here means the next fetch treats this device as not new.
    subscriptionCache.context.dataStore.edit { preferences ->
        preferences.putSubscription(subscription)
    }
    return subscription
}
