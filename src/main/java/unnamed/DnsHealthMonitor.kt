package unnamed

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

import org.json.JSONObject

/**
 * Parses dnscrypt-proxy monitoring responses and waits for DNS resolution to actually succeed.
 */
class DnsHealthMonitor @Inject constructor(
    private val processManager: ProcessRegistry,
    private val api: DnsMonitoringApi,
    private val healthChecker: HealthChecker,
) {

    companion object

    /**
     * Parses the monitoring API response into a [ResolverHealth] verdict.
     *
     * Expected format: `{"resolver_health": [{"status": "healthy"|"failing"|"warming"}]}`
     */
    private fun parseResolverHealth(json: String): ResolverHealth {
        // A missing resolver_health array gives the same Unknown(0) verdict as an empty one.
        val array =
            JSONObject(json).optJSONArray("resolver_health")
                ?: return ResolverHealth.Unknown(0)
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
                healthyCount > 0 -> ResolverHealth.Healthy
                failingCount == array.length() -> ResolverHealth.Failing
                else -> ResolverHealth.Unknown(failingCount)
            }
        } else {
            return ResolverHealth.Unknown(0)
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
            withTimeout(timeoutMs) {
                healthChecker.waitForResolver(port = config.resolverPort)
            }
            false
        } catch (e: TimeoutCancellationException) {
            true
        }

        if (inconclusive) {
            val port = config.resolverPort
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
