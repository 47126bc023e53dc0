/*
 * Controls a running sing-box through its Clash HTTP API and reports each outcome as a Result.
 * Every request goes through call, which runs a blocking OkHttp request on the IO dispatcher,
 * fails on a non-2xx status and logs any failure. A mode switch is one PATCH to /configs. A
 * selector change first GETs /proxies, then sends one PUT for each selector whose chosen outbound
 * differs from its current one.
 */
package unnamed

import com.brinefen.app.platform.vpn.VpnNetworkConfig
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** [SelectorRepository] over the sing-box Clash API on loopback (port from [VpnNetworkConfig]). */
class ClashApiClient @Inject constructor(private val vpnNetworkConfig: VpnNetworkConfig) : SelectorRepository {
    /**
     * Short timeouts make a request to an API that is not listening fail within a few seconds.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(3, TimeUnit.SECONDS)
        .readTimeout(3, TimeUnit.SECONDS)
        .build()

    /**
     * A getter, so host and port are read from vpnNetworkConfig on every request.
     */
    private val baseUrl get() = "http://${vpnNetworkConfig.singboxHost}:${vpnNetworkConfig.clashApiPort}"

    override suspend fun enableNormalMode() = setMode("normal")

    override suspend fun enableWhitelistMode() = setMode("whitelist")

    /** Every selector that offers a full-tunnel outbound is switched to it. */
    override suspend fun applyFullTunnel() = switchSelectors { options -> options.firstOrNull { "fulltunnel" in it } }

    /** Every selector goes back to its first (default) outbound. */
    override suspend fun resetToDefaults() = switchSelectors { options -> options.firstOrNull() }

    /**
     * map { } throws away the response body and keeps any failure.
     */
    private suspend fun setMode(mode: String): Result<Unit> =
        call("PATCH", "/configs", JSONObject().put("mode", mode)).map { }

    /**
     * Example: a Selector with all ["proxy", "proxy-fulltunnel"] and now "proxy" gets a PUT to
     * "proxy-fulltunnel" from applyFullTunnel; resetToDefaults picks "proxy", which equals now, so
     * it sends nothing. The first failing PUT ends the loop, and selectors already switched stay
     * switched.
     */
    private suspend fun switchSelectors(choose: (List<String>) -> String?): Result<Unit> = runCatching {
        val proxies = JSONObject(call("GET", "/proxies", null).getOrThrow()).getJSONObject("proxies")
        for (tag in proxies.keys()) {
            val proxy = proxies.getJSONObject(tag)
            if (!proxy.optString("type").equals("Selector", ignoreCase = true)) continue
            val all = proxy.getJSONArray("all")
            // A selector where choose finds no match is left untouched.
            val target = choose(List(all.length()) { all.getString(it) }) ?: continue
            if (target != proxy.optString("now")) {
                call("PUT", "/proxies/$tag", JSONObject().put("name", target)).getOrThrow()
            }
        }
    }

    /**
     * A null body sends the method without one, as the GET does.
     */
    private suspend fun call(method: String, path: String, body: JSONObject?): Result<String> = withContext(Dispatchers.IO) {
        runCatching {
            val request = Request.Builder()
                .url(baseUrl + path)
                .method(method, body?.toString()?.toRequestBody("application/json".toMediaType()))
                .build()
            // use closes the response after the body is read.
            client.newCall(request).execute().use { response ->
                check(response.isSuccessful) { "Clash API $method $path: HTTP ${response.code}" }
                response.body?.string().orEmpty()
            }
        }.onFailure { AppLog.w("Clash API $method $path failed: ${it.message}") }
    }
}
