package unnamed

import android.app.Application
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import backend.BackendStandIn
import com.brinefen.app.di.BackendConfigModule
import java.util.Base64
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigFetcherTest {
    private val backend = BackendStandIn.start().serve("api.remote-config.example")

    @After
    fun stop() = backend.close()

    @Test
    fun fetchedConfigReachesObserversAndATamperedSignatureLeavesTheOldValues() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        RemoteConfigDefaults(context).provide()
        val prefs = BackendConfigModule.provideRemoteConfigPreferences(context)
        val fetcher = RemoteConfigFetcher(
            OkHttpClient(), BackendConfigModule.provideTransportDecryptor(),
            BackendConfigModule.provideConfigSignatureVerifier(), DeviceIdProvider(context), prefs,
        )
        // the fetch the fetcher starts itself lands version 0 (empty): defaults still answer
        withTimeout(10_000) { prefs.store.data.first { it[RemoteConfigPreferences.versionKey] != null } }
        assertEquals("{\"enabled\":false}", fetcher.observeConfigValue("update_config").first())

        assertNull(UpdateConfigDataSource(fetcher).config.first())

        backend.putConfig(mapOf("update_config" to "{\"enabled\":true,\"required_version\":\"9.0\"}"))
        assertTrue(fetcher.fetchRemoteConfig())
        assertEquals("9.0", UpdateConfigDataSource(fetcher).config.first()!!.requiredVersion)
        assertEquals("{\"enabled\":true,\"required_version\":\"9.0\"}", fetcher.observeConfigValue("update_config").first())
        assertEquals(1, prefs.getConfigVersion())
        assertFalse("304 when the version is current", fetcher.fetchRemoteConfig())

        val data = BackendStandIn.encrypt("{\"update_config\":\"tampered\"}".toByteArray())
        val forged = BackendStandIn.sign(data.copyOf().also { it[0] = (it[0] + 1).toByte() })
        val envelope = "{\"data\":\"${Base64.getEncoder().encodeToString(data)}\",\"signature\":\"$forged\",\"version\":2}"
        assertFalse(fetcher.applyEncryptedConfig(envelope))
        assertEquals("{\"enabled\":true,\"required_version\":\"9.0\"}", fetcher.observeConfigValue("update_config").first())
        assertEquals(1, prefs.getConfigVersion())
    }
}
