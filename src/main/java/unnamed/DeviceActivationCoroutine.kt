package unnamed

import androidx.datastore.preferences.core.edit
import com.brinefen.app.data.api.dto.DeviceAccessResponse
import com.brinefen.app.data.api.dto.DeviceActivateRequest
import com.brinefen.app.domain.model.Subscription

public suspend fun activateDevice(repository: SubscriptionRepositoryImpl, deviceModel: String): Subscription {
    val prefs = repository.prefs
    Logger.d("Activating device with token...")
    // This is written before any network call, so it is stored even if activation below throws.
    prefs.context.dataStore.edit(ErrorHandler(2, 10, null))
    val token = repository.tokenProvider.token()
    val deviceId = repository.readDeviceId()
    // The same token feeds both the pairing code and the request.
    val pairingCode = repository.pairingCode(token)
    val deviceApi = repository.deviceApi
    val deviceActivateRequest = DeviceActivateRequest(token, deviceModel, pairingCode)
    val deviceAccessResponse: DeviceAccessResponse = deviceApi.activateDevice(deviceId, deviceActivateRequest)
    val subscription = SubscriptionMapper.toSubscription(deviceAccessResponse)
    Logger.d("Device activated: status=" + subscription.status)
    // Saved only after the response maps cleanly; a failed call leaves the stored subscription
    // untouched.
    prefs.context.dataStore.edit(SaveSubscription(subscription, null))
    return subscription
}
