package unnamed

import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Request

/**
 * Returns whatever applyEncryptedConfig returns for a 200 with a body. A 304, an empty body or any
 * other code returns false.
 */
suspend fun RemoteConfigFetcher.fetchRemoteConfig(): Boolean {
    val deviceId = localConfigStore.getDeviceId()
    val path = "/api/config"
    val builder = Request.Builder()
        .url("https://api.remote-config.example$path?device_id=$deviceId")
        .get()
        .header(
            "User-Agent",
            "v1.7.3 Android/${Build.VERSION.SDK_INT} ${Build.MANUFACTURER} ${Build.MODEL}"
        )
    
    // Добавляем If-None-Match если есть сохраненная версия конфигурации
    val etag = withContext(Dispatchers.IO) {
        dataStoreHolder.getConfigVersion()
    }
    if (etag != null) {
        // The stored version is sent as a quoted tag with a v prefix: version 12 gives "v12".
        builder.header("If-None-Match", "\"v$etag\"")
    }
    
    val call: Call = httpClient.newCall(builder.build())
    // use closes the response on every branch, including those that never read the body.
    return call.await().use { response ->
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
