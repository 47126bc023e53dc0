package unnamed

import android.os.Build
import com.brinefen.app.BuildConfig
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Applies signed and encrypted feature-flag configuration and caches values in [RemoteConfigPreferences].
 *
 * Pipeline for each payload:
 * 1. Verify the signature over the raw `data` bytes via [SignatureVerifier]
 * 2. Decrypt the payload with the key from [SecretKeyHolder]
 * 3. Cache the decrypted values via [RemoteConfigPreferences.applyFeatureCache]
 * 4. Reload [RemoteConfigPreferences] so new values are available
 *
 * If signature verification fails, nothing is cached and [RemoteConfigPreferences] keeps its last values.
 */
class RemoteConfigFetcher @Inject constructor(
    private val httpClient: OkHttpClient,
    private val secretKeyHolder: SecretKeyHolder,
    private val signatureVerifier: SignatureVerifier,
    private val localConfigStore: DeviceIdProvider,
    private val dataStoreHolder: RemoteConfigPreferences,
) {
    /**
     * Holds defaults until a config is applied.
     */
    private val _configState = MutableStateFlow(DefaultValues.defaults)

    /** The defaults overlaid with the cached config, kept current with the cache. */
    val configs: StateFlow<Map<String, String>> = _configState.asStateFlow()

    init {
        // SupervisorJob keeps a failed fetch from cancelling sibling coroutines in this scope.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            launch { dataStoreHolder.store.data.collect { _configState.value = dataStoreHolder.startupConfig() } }
            fetchRemoteConfig()
        }
    }

    /**
     * Applies a raw encrypted config payload.
     *
     * Expected [rawJson] format: `{"data":"<base64>","signature":"<signature>","version":N}`.
     * Verifies signature, decrypts AES-GCM, parses config JSON, caches and notifies subscribers.
     */
    /** @throws SecurityException on invalid base64 or malformed encrypted payload */
    suspend fun applyEncryptedConfig(rawJson: String): Boolean {
        val envelope = JSONObject(rawJson)
        val base64Data = envelope.getString("data")
        val signature = envelope.getString("signature")
        val version = envelope.getInt("version")

        // The signature covers the decoded data bytes and is checked before decryption, so a
        // payload that fails verification never reaches the key or the cache.
        val rawBytesForSig = Base64.getDecoder().decode(base64Data)
        if (!signatureVerifier.verify(signature, rawBytesForSig)) {
            AppLog.w("Config signature verification failed for version $version")
            // On a bad signature nothing is cached and the state flow keeps its previous value.
            return false
        }

        val rawBytes = try {
            Base64.getDecoder().decode(base64Data)
        } catch (e: IllegalArgumentException) {
            throw SecurityException("Invalid base64 encoding", e)
        }
        // 28 bytes is the minimum: a 12-byte IV plus the 16-byte (128-bit) GCM tag, which is what
        // an empty plaintext produces.
        if (rawBytes.size < 28) throw SecurityException("Encrypted payload too short")
        // Layout is iv||ciphertext||tag. The tag stays at the end of the ciphertext slice because
        // doFinal checks it there.
        val iv = rawBytes.copyOfRange(0, 12)
        val ciphertext = rawBytes.copyOfRange(12, rawBytes.size)

        val decrypted = try {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            val spec = GCMParameterSpec(128, iv)
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(secretKeyHolder.key, "AES"), spec)
            // The AAD must match the bytes bound at encryption. Any difference makes doFinal fail
            // the tag check, which surfaces as SecurityException.
            cipher.updateAAD("android".toByteArray())
            String(cipher.doFinal(ciphertext))
        } catch (e: Exception) {
            throw SecurityException("Decryption failed: ${e.message}", e)
        }

        val configJson = JSONObject(decrypted)
        val configMap = mutableMapOf<String, String>()
        for (key in configJson.keys()) {
            configMap[key] = configJson.getString(key)
        }

        // The cache must be written before startupConfig reloads, or subscribers would get the old
        // values.
        withContext(Dispatchers.IO) { dataStoreHolder.applyFeatureCache(configMap, version) }
        _configState.value = (withContext(Dispatchers.IO) { dataStoreHolder.startupConfig() })

        AppLog.i("Remote config fetched and activated (version $version, ${configMap.size} keys)")
        return true
    }

    /**
     * Runs the config fetch on the IO dispatcher.
     *
     * The signed payload is the raw `data` field (base64 of iv||ciphertext||tag).
     * [applyEncryptedConfig] handles signature verification, decryption, and caching.
     * Returns whatever applyEncryptedConfig returns for a 200 with a body. A 304, an empty body or
     * any other code returns false.
     * Failures other than cancellation are logged and reported as `false`.
     */
    suspend fun fetchRemoteConfig(): Boolean {
        return try {
            withContext(Dispatchers.IO) {
                val deviceId = localConfigStore.getDeviceId()
                val path = "/api/config"
                val builder = Request.Builder()
                    .url("${BuildConfig.baseUrl("https://api.remote-config.example")}$path?device_id=$deviceId")
                    .get()
                    .header(
                        "User-Agent",
                        "v1.7.3 Android/${Build.VERSION.SDK_INT} ${Build.MANUFACTURER} ${Build.MODEL}"
                    )

                // Добавляем If-None-Match если есть сохраненная версия конфигурации
                val etag = dataStoreHolder.getConfigVersion()
                if (etag != null) {
                    // The stored version is sent as a quoted tag with a v prefix: version 12 gives "v12".
                    builder.header("If-None-Match", "\"v$etag\"")
                }

                val call: Call = httpClient.newCall(builder.build())
                // use closes the response on every branch, including those that never read the body.
                call.await().use { response ->
                    when (response.code) {
                        200 -> {
                            val encrypted = response.body?.string()
                            if (encrypted != null) {
                                applyEncryptedConfig(encrypted)
                            } else {
                                AppLog.w("Empty response body from config endpoint")
                                false
                            }
                        }
                        304 -> {
                            AppLog.d("Remote config not modified (304)")
                            false // Конфигурация не изменилась, продолжаем работу со старой
                        }
                        else -> {
                            AppLog.w("Unexpected response code ${response.code} from config endpoint")
                            false
                        }
                    }
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the caller's cancellation is not swallowed and reported
            // as false.
            throw e
        } catch (e: Exception) {
            AppLog.e(e, "Failed to fetch remote config")
            false
        }
    }

    /**
     * Returns a [Flow] of the cached value for [key].
     */
    fun observeConfigValue(key: String): Flow<String?> =
        dataStoreHolder.store.data.map { prefs ->
            prefs[androidx.datastore.preferences.core.stringPreferencesKey("rc_$key")]
        }

    companion object
}
