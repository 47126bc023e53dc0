/*
 * Runs one dnscrypt-proxy process and keeps its config and restart bookkeeping. start saves the
 * config, resets the counters, launches the process and waits up to 10 seconds for a health check.
 * restartProxy stops and relaunches it with a growing delay, allowing three attempts per
 * five-minute cooldown window. stop ends the process and clears all state. Every method that
 * changes state runs under one Mutex, so start, stop, restart and reset never overlap;
 * awaitRecovery reads config without taking it.
 */
package unnamed

import java.io.File
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DnsCryptManager @Inject constructor(
    val processManager: ProcessManager,
    private val appPaths: DnsCryptConfigWriter,
    val healthMonitor: DnsHealthMonitor,
) {
    /**
     * Set by start and cleared by stop; while it is null, restartProxy returns false and
     * awaitRecovery returns at once.
     */
    var config: DnsCryptConfig? = null
        private set
    /**
     * Restart attempts made in the current window; when it reaches 3, further restarts are refused
     * until the cooldown passes.
     */
    private var restartCount = 0
    private var lastRestartTime = 0L
    private val mutex = Mutex()
    private val clock: () -> Long = System::currentTimeMillis

    companion object {
        /**
         * Indexed by restartCount before it is incremented, so the first restart waits 0 ms, the
         * second 2000 ms and the third 4000 ms.
         */
        private val restartDelays = listOf(
            0L,      // attempt 1: 0s
            2000L,   // attempt 2: 2s
            4000L,   // attempt 3: 4s
        )
    }

    suspend fun resetRestartState() {
        mutex.withLock {
            restartCount = 0
            lastRestartTime = 0L
        }
    }

    suspend fun start(config: DnsCryptConfig, androidPlatformInterface: File): Result<Unit> {
        return mutex.withLock {
            // Zeroing the counters here gives every fresh start a full three restart attempts.
            this.config = config
            restartCount = 0
            lastRestartTime = 0L
            startProcess(config, androidPlatformInterface)
        }
    }

    /**
     * Callers hold the mutex. Any throw other than cancellation, including a failed process start, becomes a failed
     * Result. A returned success means the health check finished within 10 seconds.
     */
    private suspend fun startProcess(config: DnsCryptConfig, androidPlatformInterface: File): Result<Unit> {
        return runCatching {
            this.config = config

            appPaths.prepare(config)

            val configPath = "${appPaths.configDir}/dnscrypt-proxy.toml"

            // getOrThrow turns a failed start Result into a throw, which runCatching then returns
            // as a failed Result.
            processManager.start(
                name = "dnscrypt-proxy",
                command = listOf("-config", configPath),
                workingDir = androidPlatformInterface,
                fdWhiteList = emptyList(),
            ).getOrThrow()

            try {
                healthMonitor.waitUntilHealthy(config, timeoutMs = 10_000L)
            } catch (e: Throwable) {
                // NonCancellable lets the half-started process be stopped even when the wait
                // failed because of cancellation; rethrowing keeps the original error.
                withContext(NonCancellable) { processManager.stop("dnscrypt-proxy") }
                throw e
            }

            AppLog.i("dnscrypt-proxy started on port ${config.listenPort}")
        }.onFailure { if (it is CancellationException) throw it }
    }

    suspend fun stop() {
        mutex.withLock {
            processManager.stop("dnscrypt-proxy")
            config = null
            restartCount = 0
            lastRestartTime = 0L
            AppLog.i("dnscrypt-proxy stopped")
        }
    }

    suspend fun restartProxy(androidPlatformInterface: File): Boolean {
        return mutex.withLock {
            val cfg = config ?: return false

            // Check if we've reached max restarts
            if (restartCount >= 3) {
                // Reset after 5 minutes since the last restart
                if (clock() - lastRestartTime >= 300_000L) {
                    AppLog.w("Resetting restart counter after 300s cooldown")
                    restartCount = 0
                } else {
                    return false
                }
            }

            // With restartCount at 1, the delay is 2000 ms and the count becomes 2, so the log
            // shows "attempt 2/3".
            val delayMs = restartDelays.getOrElse(restartCount) { restartDelays.last() }
            restartCount++
            lastRestartTime = clock()

            AppLog.w("dnscrypt-proxy restart attempt $restartCount/3 (delay: ${delayMs}ms)")

            if (delayMs > 0) {
                // The delay runs while the mutex is held, so start, stop and reset calls wait
                // until the restart finishes.
                delay(delayMs)
            }

            // Stop then start
            processManager.stop("dnscrypt-proxy")
            // The counter stays incremented even when this start fails, so failed attempts still
            // use up the three allowed.
            startProcess(cfg, androidPlatformInterface).isSuccess
        }
    }

    /** Waits (up to 10 s) until names resolve through the running dnscrypt-proxy again. */
    suspend fun awaitRecovery() {
        // Reads config without the mutex, so a concurrent stop or start may change it right after
        // this read.
        val cfg = config ?: return
        // A timeout or other failure is only logged; callers are not told whether recovery
        // happened.
        runCatching { healthMonitor.waitUntilHealthy(cfg, timeoutMs = 10_000L) }
            .onFailure { AppLog.w("dnscrypt-proxy did not recover: ${it.message}") }
    }
}
