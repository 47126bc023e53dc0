package unnamed

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull

import org.json.JSONObject

/**
 * Parses dnscrypt-proxy monitoring responses and waits for DNS resolution to actually succeed.
 */
class DnsHealthMonitor @Inject constructor(
    val processManager: ProcessManager,
    private val api: MetricsClient,
    private val healthChecker: DnsProbe,
) {

    /**
     * Asks the monitoring UI for the resolvers' health. When it does not answer, a DNS query tells whether
     * resolution still works ([ProbeResult.Recovering]) or not ([ProbeResult.Failing]).
     */
    suspend fun checkHealth(config: DnsCryptConfig): ProbeResult {
        val json = runCatching { api.fetchMetrics(config.monitoringPort, config.monitoringPassword) }.getOrNull()
        if (json != null) return runCatching { parseResolverHealth(json) }.getOrDefault(ProbeResult.Unknown(0))
        val resolves = withTimeoutOrNull(3_000L) { healthChecker.waitForResolver(config.listenPort) } == true
        return if (resolves) ProbeResult.Recovering else ProbeResult.Failing
    }

    companion object

    /**
     * Parses the monitoring API response into a [ProbeResult] verdict.
     *
     * Expected format: `{"resolver_health": [{"status": "healthy"|"failing"|"warming"}]}`
     */
    private fun parseResolverHealth(json: String): ProbeResult {
        // A missing resolver_health array gives the same Unknown(0) verdict as an empty one.
        val array =
            JSONObject(json).optJSONArray("resolver_health")
                ?: return ProbeResult.Unknown(0)
        if (array.length() != 0) {
            var healthyCount = 0
            var failingCount = 0

            // Warming resolvers count as healthy. Any other unknown status adds to neither tally.
            for (j in 0 until array.length()) {
                when (array.getJSONObject(j).optString("status")) {
                    "healthy", "warming" -> healthyCount++
                    "failing" -> failingCount++
                }
            }

            // One healthy or warming entry makes the verdict Healthy, while Failing needs every
            // entry to fail. For example, 2 failing of 3 with an unrecognised third gives
            // Unknown(2).
            return when {
                healthyCount > 0 -> ProbeResult.Healthy
                failingCount == array.length() -> ProbeResult.Failing
                else -> ProbeResult.Unknown(failingCount)
            }
        } else {
            return ProbeResult.Unknown(0)
        }
    }

    /**
     * Waits until DNS resolution through the local resolver works, up to [timeoutMs].
     *
     * @throws IllegalStateException if the resolver port never becomes healthy.
     */
    suspend fun waitUntilHealthy(config: DnsCryptConfig, timeoutMs: Long) {
        // Only a timeout is caught; any other exception from waitForResolver propagates.
        val inconclusive = try {
            val healthy = withTimeout(timeoutMs) {
                healthChecker.waitForResolver(port = config.listenPort)
            }
            check(healthy) { "dnscrypt-proxy did not become healthy within ${timeoutMs}ms" }
            false
        } catch (e: TimeoutCancellationException) {
            true
        }

        if (inconclusive) {
            val port = config.listenPort
            // After a timeout the resolver is probed again on the IO dispatcher with no time
            // limit, and only a false result throws.
            if (withContext(Dispatchers.IO) { healthChecker.waitForResolver(port = port) }) {
                // Timed out, but resolution itself works: log only, do not throw
                AppLog.w("Monitoring UI unresponsive but DNS resolution works")
            } else {
                throw IllegalStateException(
                    "dnscrypt-proxy did not become healthy within ${timeoutMs}ms"
                )
            }
        }
    }
}
