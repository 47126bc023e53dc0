package com.brinefen.app.platform.vpn.detection

import unnamed.AppLog
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.URI
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Probes a host:port through a SOCKS proxy using java.net.HttpURLConnection.
 *
 * Returns true if ANY HTTP response within timeout, false otherwise.
 * Does not actually verify the response correctness — just connectivity.
 *
 * Caller is responsible for providing the proxy details.
 */
class ProxiedHttpPinger @Inject constructor() {

    suspend fun ping(
        host: String,
        port: Int,
        proxyHost: String,
        proxyPort: Int,
        timeoutMs: Long,
    ): Boolean = withContext(Dispatchers.IO) {
        val scheme = if (port == 443) "https" else "http"
        val url = URI("$scheme://$host:$port").toURL()
        val proxy = Proxy(Proxy.Type.SOCKS, InetSocketAddress(proxyHost, proxyPort))
        val connection = url.openConnection(proxy) as HttpURLConnection

        // Close the connection when the coroutine's job completes or is cancelled.
        val cancelHandle = coroutineContext.job.invokeOnCompletion {
            connection.disconnect()
        }
        try {
            // withTimeoutOrNull cannot interrupt the blocking responseCode call, so the connect
            // and read timeouts bound it. A null result on timeout becomes false through == true.
            val success = withTimeoutOrNull(timeoutMs) {
                connection.requestMethod = "HEAD"
                connection.connectTimeout = timeoutMs.toInt()
                connection.readTimeout = timeoutMs.toInt()
                // A 3xx response is reported as it is, not followed to another host.
                connection.instanceFollowRedirects = false
                val code = connection.responseCode
                // Any HTTP response code 100-599 = connectivity OK
                code in 100..599
            } == true
            AppLog.tag(TAG).d("Ping $host:$port through proxy " +
                "$proxyHost:$proxyPort = $success")
            success
        } catch (e: Exception) {
            AppLog.tag(TAG).d("Ping $host:$port failed: ${e.message}")
            false
        } finally {
            // Dispose so the handler does not stay registered on the job after return.
            cancelHandle.dispose()
            connection.disconnect()
        }
    }

    companion object {
        private const val TAG = "ProxiedHttpPinger"
    }
}
