/*
 * Implements the subscription repository over the backend device API, mapping each access or
 * activation response to a Subscription and storing it in SubscriptionPrefs, which
 * observeSubscription and getCachedSubscription read back. fetchSubscription is the one fetch
 * path: getSubscription and refreshSubscription wrap it in a Result, and registerDeviceReferral
 * wraps it in a SubscriptionResult through safeApiCall. Because an empty cache decides whether an
 * integrity token is sent, earlier fetches and activations change what the next request carries.
 * The demo state lives in a state flow that starts Idle and that both demo methods set back to
 * Idle.
 */
package unnamed

import android.os.Build
import com.brinefen.app.BuildConfig
import com.brinefen.app.data.api.dto.DeviceAccessRequest
import com.brinefen.app.data.api.dto.DeviceAccessResponse
import com.brinefen.app.data.api.dto.DeviceActivateRequest
import com.brinefen.app.domain.model.StopDemoDestination
import com.brinefen.app.domain.model.Subscription
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class SubscriptionRepositoryImpl @Inject constructor(
    val deviceApi: DeviceApi,
    val deviceIdProvider: DeviceIdProvider,
    val prefs: SubscriptionPrefs,
    val integrityChecker: DeviceIntegrityChecker,
    val scope: CoroutineScope,
) : SubscriptionRepository {

    /**
     * A StateFlow hands its latest value to each new collector, so observers of vpnDemoState see
     * Idle until something sets Active.
     */
    override val vpnDemoState = MutableStateFlow<VpnDemoState>(VpnDemoState.Idle)
    /**
     * No replay and one extra buffer slot: with a collector present, one emission can wait while
     * it is busy; with none, the emission is dropped.
     */
    override val demoStartRequested = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    override val onDemoExpired = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    override fun observeSubscription(): Flow<Subscription?> = prefs.observe()

    /**
     * Any failure in the request or in mapping escapes before prefs.save, so a failed fetch leaves
     * the cached subscription as it was.
     */
    override suspend fun fetchSubscription(): Subscription {
        AppLog.i("Fetching subscription from API...")

        val deviceId = deviceIdProvider.getDeviceId()
        val userAgent = userAgent()
        // A device with no cached subscription counts as new; only new devices fetch an integrity
        // token, and all others send an empty one.
        val isNewDevice = prefs.readCachedSubscription() == null
        val deviceToken = if (isNewDevice) integrityToken(deviceId) else ""

        AppLog.i("Device ID: $deviceId, User-Agent: $userAgent, newDevice: $isNewDevice")

        val response = deviceApi.requestAccess(
            userAgent = userAgent,
            request = DeviceAccessRequest(
                deviceId = deviceId,
                deviceToken = deviceToken
            )
        )

        // Instant.parse throws on a date that is not an ISO-8601 instant, which also aborts the
        // fetch before caching.
        val subscription = response.toSubscription()
        AppLog.i("Subscription fetched: status=${subscription.status}")
        // Caching the result here means the next fetch treats this device as not new.
        prefs.save(subscription)
        return subscription
    }

    /**
     * Turns whatever fetchSubscription throws into Result.failure instead of letting it propagate.
     */
    override suspend fun getSubscription(): Result<Subscription?> = runCatching { fetchSubscription() }

    /**
     * Behaves the same as getSubscription: a fresh network fetch, not a cache read.
     */
    override suspend fun refreshSubscription(): Result<Subscription?> = getSubscription()

    override suspend fun getCachedSubscription(): Subscription? = prefs.readCachedSubscription()

    /**
     * Only the backend unlink call; the cached subscription in prefs is not cleared here.
     */
    override suspend fun unbindDevice(): Result<Unit> = runCatching {
        deviceApi.unlinkDevice(deviceIdProvider.getDeviceId())
    }

    override suspend fun activateWithToken(token: String): Result<Subscription> = runCatching {
        AppLog.d("Activating device with token...")
        val deviceId = deviceIdProvider.getDeviceId()
        // Unlike fetchSubscription, the integrity nonce here is the activation token, not the
        // device id.
        val request = DeviceActivateRequest(deviceId, token, Build.MODEL ?: "", integrityToken(token))
        val subscription = deviceApi.activateDevice(userAgent(), request).toSubscription()
        AppLog.d("Device activated: status=" + subscription.status)
        // Saved only after the response maps cleanly; a failed call leaves the stored subscription
        // untouched.
        prefs.save(subscription)
        subscription
    }.onFailure { AppLog.w(it, "Activation failed") }

    /** The bot's start parameter carries the device id. */
    override suspend fun getTelegramDeepLink(deviceId: String, legacyDeviceId: String): Result<String> =
        Result.success("https://t.me/examplebot/app?startapp=device_$deviceId")

    /**
     * Same fetch as fetchSubscription, but errors arrive as SubscriptionResult cases and coroutine
     * cancellation is rethrown.
     */
    override suspend fun registerDeviceReferral(): SubscriptionResult<Subscription> = safeApiCall { fetchSubscription() }

    /**
     * Sets the demo state back to Idle, which collectors of vpnDemoState receive at once.
     */
    override suspend fun stopDemo(destination: StopDemoDestination) {
        vpnDemoState.value = VpnDemoState.Idle
    }

    override suspend fun handleDemoExpired(expiredOnVpnIntroScreen: Boolean) {
        vpnDemoState.value = VpnDemoState.Idle
    }

    // The device id never goes into the User-Agent.
    private fun userAgent(): String =
        "v${BuildConfig.VERSION_NAME} Android/${Build.VERSION.SDK_INT} ${Build.MANUFACTURER} ${Build.MODEL}"

    // An empty token when Play Integrity cannot give one (e.g. no Play services); the backend decides.
    private suspend fun integrityToken(nonce: String): String =
        when (val result = integrityChecker.getIntegrityToken(nonce)) {
            is TokenResult.Passed -> result.token
            is TokenResult.Failed -> "".also { AppLog.w("No integrity token: ${result.reason}") }
        }

    /**
     * Status is ACTIVE only for "active" in any letter case; any other string gives INACTIVE. A
     * type that matches no Subscription.Type name, ignoring case, becomes null instead of failing.
     */
    private fun DeviceAccessResponse.toSubscription() = Subscription(
        status = if (subscription.status.equals("active", ignoreCase = true)) Subscription.Status.ACTIVE else Subscription.Status.INACTIVE,
        type = subscription.type?.let { type -> Subscription.Type.entries.firstOrNull { it.name.equals(type, ignoreCase = true) } },
        startsAt = subscription.startsAt?.let { Instant.parse(it) },
        endsAt = subscription.endsAt?.let { Instant.parse(it) },
        pairingCode = pairingCode,
        telegramUser = telegramUser?.let { Subscription.TelegramUser(it.telegramId, it.username, it.firstName, it.lastName) },
    )
}
