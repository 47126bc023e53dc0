package unnamed

import com.brinefen.app.domain.model.StopDemoDestination
import com.brinefen.app.domain.model.Subscription
import kotlinx.coroutines.flow.Flow

/**
 * The device's subscription: fetched from the backend, cached on the device and observed.
 */
interface SubscriptionRepository {
    /** The cached subscription, re-emitted whenever the cache changes. */
    fun observeSubscription(): Flow<Subscription?>

    /** Asks the backend for this device's access and caches the answer; throws when the call fails. */
    suspend fun fetchSubscription(): Subscription

    suspend fun getSubscription(): Result<Subscription?>

    suspend fun refreshSubscription(): Result<Subscription?>

    suspend fun getCachedSubscription(): Subscription?

    suspend fun unbindDevice(): Result<Unit>

    suspend fun activateWithToken(token: String): Result<Subscription>

    suspend fun getTelegramDeepLink(deviceId: String, legacyDeviceId: String = deviceId): Result<String>

    suspend fun registerDeviceReferral(): SubscriptionResult<Subscription>

    val vpnDemoState: Flow<VpnDemoState>
    val demoStartRequested: Flow<Unit>
    val onDemoExpired: Flow<Unit>

    suspend fun stopDemo(destination: StopDemoDestination)

    suspend fun handleDemoExpired(expiredOnVpnIntroScreen: Boolean)
}
