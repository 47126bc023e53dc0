/*
 * Decides whether the network is in whitelist mode by pinging two site lists in parallel through
 * the sing-box direct outbound. Red pings run as plain jobs and only signal success through a
 * shared CompletableDeferred, while green pings return Booleans that are counted later. A select
 * races that signal against a job waiting for every ping, so one reachable red site ends detection
 * with NORMAL. Otherwise the green count picks UNCERTAIN, LIMITED or NORMAL, and leftover pings
 * are cancelled before returning.
 */
package com.brinefen.app.platform.vpn.detection

import com.brinefen.app.domain.model.NetworkDetectorConfig
import com.brinefen.app.domain.model.NetworkStatus
import com.brinefen.app.platform.vpn.VpnNetworkConfig
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import timber.log.Timber

/**
 * Определяет режим белых списков.
 *
 * Все сайты пингуются параллельно через прямой выход sing-box.
 * - Красный сайт при успехе сразу даёт NORMAL, не дожидаясь остальных.
 * - Иначе после завершения всех пингов решение принимается по числу
 *   доступных зелёных сайтов.
 */
class LimitedNetworkDetector @Inject constructor(
    private val pinger: ProxiedHttpPinger,
    private val vpnNetworkConfig: VpnNetworkConfig
) {
    private val detectorConfig = NetworkDetectorConfig()

    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun detect(): NetworkStatus = coroutineScope {
        Timber.tag(TAG).d("Starting network detection...")

        val directHost = vpnNetworkConfig.singboxDirectHost
        val directPort = vpnNetworkConfig.singboxDirectPort

        // Сигнал: когда красный сайт ответил — результат известен немедленно
        val earlyExit = CompletableDeferred<Unit>()

        // A red job only completes earlyExit on success; complete has no effect after the first
        // call, so several reachable red sites are harmless.
        val redJobs: List<Job> = detectorConfig.redSites.map { site ->
            launch {
                val ok = pinger.ping(site.host, site.port, directHost, directPort, detectorConfig.timeoutMs)
                Timber.tag(TAG).d("Red site ${site.host}: ${if (ok) "reachable" else "blocked"}")
                if (ok) {
                    Timber.tag(TAG).i("Red site ${site.host} reachable — network NOT limited (early exit)")
                    earlyExit.complete(Unit)
                }
            }
        }

        val greenDeferreds: List<Deferred<Boolean>> = detectorConfig.greenSites.map { site ->
            async {
                val ok = pinger.ping(site.host, site.port, directHost, directPort, detectorConfig.timeoutMs)
                Timber.tag(TAG).d("Green site ${site.host}: ${if (ok) "accessible" else "blocked"}")
                ok
            }
        }

        // Ждём либо earlyExit, либо завершения всех зелёных
        val allGreenJob = async {
            // Each red job completes earlyExit before it ends, so when this job finishes,
            // earlyExit, listed first in the biased select, wins whenever any red site answered.
            redJobs.forEach { it.join() }       // ждём красные (они тоже могут успеть)
            greenDeferreds.awaitAll()
        }

        // Выбираем по первому событию
        val result = select<NetworkStatus> {
            earlyExit.onAwait { NetworkStatus.NORMAL }
            allGreenJob.onAwait {
                // getCompleted cannot throw here because awaitAll has already finished every green
                // Deferred, and it is the reason for the opt-in on detect.
                val col = greenDeferreds.count { it.getCompleted() }
                Timber.tag(TAG).d("Green sites accessible: $col/${greenDeferreds.size} (minRequired=${detectorConfig.minGreenRequired})")
                Timber.tag(TAG).d("Red sites all blocked (${detectorConfig.redSites.size}/${detectorConfig.redSites.size})")
                // Example with three green sites and minGreenRequired of 2: zero reachable gives
                // UNCERTAIN, one gives NORMAL, two or three give LIMITED.
                when {
                    col == 0 -> {
                        Timber.tag(TAG).i("Detected UNCERTAIN network (all sites unreachable — likely outage)")
                        NetworkStatus.UNCERTAIN
                    }
                    col >= detectorConfig.minGreenRequired -> {
                        Timber.tag(TAG).i("Detected LIMITED network (whitelist mode)")
                        NetworkStatus.LIMITED
                    }
                    else -> {
                        Timber.tag(TAG).i("Detected NORMAL network")
                        NetworkStatus.NORMAL
                    }
                }
            }
        }

        // Отменяем оставшиеся корутины
        coroutineContext[Job]?.children?.forEach { it.cancel() }

        // coroutineScope returns only after all children end, so without the cancellation above an
        // early exit would still wait out every remaining ping timeout.
        result
    }

    companion object {
        private const val TAG = "LimitedNetworkDetector"
    }
}
