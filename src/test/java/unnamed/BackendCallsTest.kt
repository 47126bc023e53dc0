/*
 * Calls each backend endpoint through the app's own classes, built from NetworkModule providers,
 * against the local backend with DeviceEndpoints registered on it. The fields are set up in order
 * for each test instance: the backend and endpoints first, then the ANDROID_ID, then Retrofit,
 * DeviceIdProvider and a SubscriptionRepositoryImpl whose integrity checker always fails. Tests
 * change backend state through setPaid and issueActivationToken and read back what it recorded
 * (known devices, reports, feedback, logs). That way each call is checked from both the client
 * result and the server side.
 */
package unnamed

import android.app.Application
import android.provider.Settings
import backend.BackendStandIn
import backend.DeviceEndpoints
import com.brinefen.app.di.NetworkModule
import com.brinefen.app.domain.model.FeedbackRequest
import com.brinefen.app.domain.model.Subscription
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException

/** The backend calls, each through the app's own classes, against the backend stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackendCallsTest {
    private val backend = BackendStandIn.start().serve("api.backend.example")
    /**
     * Returns the handle whose recorded state (devices, reports, feedback, logs) the tests read.
     */
    private val devices = DeviceEndpoints.register(backend)
    /**
     * The ANDROID_ID is set while context is initialised, which comes before deviceIds in property
     * order, so the provider always sees this value.
     */
    private val context = RuntimeEnvironment.getApplication().also {
        Settings.Secure.putString(it.contentResolver, Settings.Secure.ANDROID_ID, "android-id-1")
    }
    private val retrofit = NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(), NetworkModule.provideJson())
    private val deviceIds = DeviceIdProvider(context)

    /**
     * This machine has no Play Store, so Play Integrity gives no token: the answer PlayIntegrityTokenProvider
     * returns then (its Play Core binding never connects under Robolectric, so it is not built here).
     */
    private val noPlayServices = object : DeviceIntegrityChecker {
        override suspend fun getIntegrityToken(nonce: String) = TokenResult.Failed("Play services unavailable")
    }
    /**
     * The repository gets an IO-dispatcher scope of its own, apart from the runBlocking scope of
     * each test.
     */
    private val repository = SubscriptionRepositoryImpl(
        NetworkModule.provideTumanApi(retrofit), deviceIds, SubscriptionPrefs(context),
        noPlayServices, CoroutineScope(Dispatchers.IO),
    )

    @After
    fun stop() = backend.close()


    @Test
    fun deviceIdIsAStableHashNotTheRawId() {
        val id = deviceIds.getDeviceId()
        // 64 lowercase hex characters, so the raw "android-id-1" is never returned as the id.
        assertTrue(id.matches(Regex("[0-9a-f]{64}")))
        // A fresh provider over the same context gives the same id.
        assertEquals(id, DeviceIdProvider(context).getDeviceId())
    }

    @Test
    fun subscriptionIsUnpaidUntilTestCodeSetsItPaidAndTheCacheFollows() = runBlocking {
        assertEquals(Subscription.Status.INACTIVE, repository.fetchSubscription().status)
        // The first fetch is what makes the device known to the backend.
        assertTrue(devices.isKnown(deviceIds.getDeviceId()))
        assertEquals(Subscription.Status.INACTIVE, repository.observeSubscription().first()!!.status)

        // Only the backend changes here, so the paid result has to come from refreshSubscription's
        // network call, which also updates the cache.
        backend.setPaid(deviceIds.getDeviceId(), true)
        val paid = repository.refreshSubscription().getOrThrow()!!
        assertTrue(paid.isActive)
        assertEquals(Subscription.Type.PAID, paid.type)
        assertEquals(paid, repository.getCachedSubscription())
        // The observed flow may emit the old value first, so the test waits up to 5 seconds for an
        // active one.
        assertEquals(paid, withTimeout(5_000) { repository.observeSubscription().first { it?.isActive == true } })
    }

    @Test
    fun activationRefusesAMadeUpTokenAndRedeemsAnIssuedOneOnce() = runBlocking {
        // Fetched first, so a cached subscription exists for the !! below.
        repository.fetchSubscription()
        // A refused token leaves the cached subscription inactive.
        assertTrue(repository.activateWithToken("made-up-token").isFailure)
        assertFalse(repository.getCachedSubscription()!!.isActive)

        val token = devices.issueActivationToken()
        assertTrue(repository.activateWithToken(token).getOrThrow().isActive)
        assertTrue(repository.getCachedSubscription()!!.isActive)
        // The issued token was already redeemed, so the second use fails.
        assertTrue("a token works once", repository.activateWithToken(token).isFailure)
    }

    @Test
    fun unlinkRevokesTheDeviceAndAnUnknownDeviceIsRefused() = runBlocking {
        backend.setPaid(deviceIds.getDeviceId(), true)
        repository.fetchSubscription()
        assertTrue(repository.unbindDevice().isSuccess)
        assertFalse(devices.isKnown(deviceIds.getDeviceId()))
        // After the unlink, a fresh fetch is not active even though the device was set paid.
        assertFalse(repository.fetchSubscription().isActive)
        // This call's result is not checked; only the call after it is expected to fail.
        repository.unbindDevice()
        assertTrue(repository.unbindDevice().isFailure)
    }

    @Test
    fun telegramLinkCarriesTheDeviceId() = runBlocking {
        // The link is built from both the stable device id and the device id, and must end with
        // "device_" plus the device id.
        val link = repository.getTelegramDeepLink(deviceIds.getStableDeviceId(), deviceIds.getDeviceId()).getOrThrow()
        assertTrue(link.startsWith("https://t.me/") && link.endsWith("device_" + deviceIds.getDeviceId()))
    }

    @Test
    fun reportIsSentWithItsZipAndContactAndAMissingZipFailsWithoutSending() = runBlocking {
        val reports = ReportRepositoryImpl(NetworkModule.provideReportApi(retrofit), deviceIds)
        // Six bytes are written so the stored file size can be checked exactly.
        val zip = File(context.cacheDir, "logs.zip").apply { writeBytes(byteArrayOf(80, 75, 3, 4, 1, 2)) }
        val sent = reports.submitReport(zip, "logs.zip", "no connection", "secret", "@someone")
        // The report call returns the same SubscriptionSuccess result type.
        assertEquals(SubscriptionSuccess(Unit), sent)
        val report = devices.reports.single()
        assertEquals(deviceIds.getDeviceId(), report.deviceId)
        assertEquals("@someone", report.fields["contact"])
        assertEquals("secret", report.fields["password"])
        assertEquals(6, report.file.size)

        // The file was never created. The result is a network error, and the report count stays at
        // 1, so no request was made.
        val missing = reports.submitReport(File(context.cacheDir, "gone.zip"), "gone.zip", "x", "p", null)
        assertTrue(missing is ApiResultNetworkError)
        assertEquals(1, devices.reports.size)
    }

    @Test
    fun lowRatingFeedbackIsSentAndAnOutOfRangeRatingIsRefused() = runBlocking {
        val submitter = FeedbackSubmitterImpl(NetworkModule.provideFeedbackApi(retrofit), deviceIds)
        assertEquals(SubscriptionSuccess(Unit), submitter.submit(FeedbackRequest(2, "slow", "1.7.3", "Android 15")))
        assertEquals("slow", devices.feedback.single().getString("comment"))
        // A rating of 0 comes back as an ApiResultHttpError with code 400, not as a success.
        val refused = submitter.submit(FeedbackRequest(0, null, "1.7.3", "Android 15"))
        assertEquals(400, (refused as ApiResultHttpError).code)
    }

    @Test
    fun supportLogsUploadUnderTheNameTheInitGaveAndNoOther() = runBlocking {
        val support = retrofit.create(SupportApi::class.java)
        val deviceId = deviceIds.getDeviceId()
        val zip = byteArrayOf(80, 75, 5, 6).toRequestBody("application/zip".toMediaType())
        // The upload name is taken from the init answer, not chosen by the client.
        val filename = support.initLogUpload(deviceId).filename
        support.uploadLog(filename, deviceId, zip)
        assertEquals(4, devices.logs[filename]!!.size)
        // runCatching keeps the HttpException, so its 404 code can be checked for a name the init
        // did not give.
        val refused = runCatching { support.uploadLog("other.zip", deviceId, zip) }.exceptionOrNull()
        assertEquals(404, (refused as HttpException).code())
    }
}
