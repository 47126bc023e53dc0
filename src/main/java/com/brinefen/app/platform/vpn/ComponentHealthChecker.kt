/*
 * Periodically checks whether the byedpi and singbox components are running and probes
 * dnscrypt-proxy, then publishes the combined result as a ComponentHealth StateFlow. start
 * launches a loop that runs performCheck under checkMutex every 30 seconds until stop cancels it.
 * triggerImmediateCheck runs an extra check outside that loop, gated by a startup grace period, a
 * cooldown and a non-blocking tryLock. performCheck may restart the proxy or wait for its recovery
 * before publishing.
 */
package com.brinefen.app.platform.vpn

import com.brinefen.app.domain.model.ComponentHealth
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.DnsCryptManager
import unnamed.ProbeResult
import unnamed.AppLog

@Singleton
class ComponentHealthChecker @Inject constructor(
    private val coordinator: VpnComponentCoordinator,
    private val dnsCryptProxyManager: DnsCryptManager
) {
    companion object {
        const val CHECK_INTERVAL_MS = 30_000L
    }

    private val healthState = MutableStateFlow(ComponentHealth())
    val health: StateFlow<ComponentHealth> = healthState.asStateFlow()

    private var job: Job? = null
    private var logDir: java.io.File? = null
    /**
     * Serializes performCheck between the periodic loop and immediate checks, so a proxy restart
     * or recovery wait is never started by both at once.
     */
    private val checkMutex = Mutex()

    fun start(scope: CoroutineScope, logDir: java.io.File) {
        if (job?.isActive == true) {
            AppLog.tag("ComponentHealthChecker").w("Already running")
            return
        }
        // The log directory and timing state are reset on each start, so the grace period counts
        // from this start.
        this.logDir = logDir
        this.startTime = timeProvider()
        this.lastImmediateCheckTime = 0L
        AppLog.tag("ComponentHealthChecker").d("Starting component health checking (every ${CHECK_INTERVAL_MS / 1000}s)")
        job = scope.launch {
            while (true) {
                // The loop suspends until the lock is free, whereas triggerImmediateCheck gives up
                // if the lock is held.
                checkMutex.withLock {
                    performCheck()
                }
                delay(CHECK_INTERVAL_MS)
            }
        }
    }

    fun stop() {
        AppLog.tag("ComponentHealthChecker").d("Stopping")
        job?.cancel()

        job = null
    }

    private suspend fun performCheck() {
        val byedpiAlive = coordinator.isByedpiRunning
        val singboxAlive = coordinator.isSingboxRunning

        val config = dnsCryptProxyManager.config
        // Skipped results both when there is no config and when the process is not running, but
        // only the case with a config leads to a restart below.
        val dnsState = if (config != null) {
            val monitor = dnsCryptProxyManager.healthMonitor
            if (monitor.processManager.isRunning("dnscrypt-proxy")) {
                withContext(Dispatchers.IO) {
                    monitor.checkHealth(config)
                }
            } else {
                ProbeResult.Skipped
            }
        } else {
            ProbeResult.Skipped
        }
        // Recovering counts as healthy, so a recovering proxy does not mark overall health as
        // failed.
        val dnsHealthy = dnsState is ProbeResult.Recovering || dnsState is ProbeResult.Healthy

        when (dnsState) {
            is ProbeResult.Skipped -> {
                val dir = logDir
                // A restart needs the logDir set by start and a config; a false result from
                // restartProxy is only logged.
                if (dir != null && config != null) {
                    val restarted = dnsCryptProxyManager.restartProxy(dir)
                    if (!restarted) {
                        AppLog.tag("ComponentHealthChecker").e("dnscrypt-proxy failed after max restart attempts")
                    }
                }
            }
            is ProbeResult.Recovering -> {
                // This suspends while checkMutex is held, which delays the next periodic check.
                dnsCryptProxyManager.awaitRecovery()
            }
            else -> {}
        }

        val health = ComponentHealth(
            byedpiHealthy = byedpiAlive,
            singboxHealthy = singboxAlive,
            dnsHealthy = dnsHealthy
        )

        if (!health.allHealthy) {
            AppLog.tag("ComponentHealthChecker").w("Unhealthy: byedpi=$byedpiAlive, singbox=$singboxAlive, dns=$dnsHealthy")
        }

        healthState.value = health
    }

    suspend fun triggerImmediateCheck() {
        // Immediate checks are ignored unless the periodic loop is active.
        if (job == null || job?.isActive != true) return
        // Example: after a start at t=0, a call at t=8000 is suppressed, and a call at t=12000
        // proceeds if no immediate check has finished in the last 5 seconds.
        if (timeProvider() - startTime < 10_000L) {
            AppLog.tag("ComponentHealthChecker").d("Immediate health check suppressed during startup grace period")
            return
        }
        if (timeProvider() - lastImmediateCheckTime < 5_000L) {
            AppLog.tag("ComponentHealthChecker").d("Immediate health check skipped: cooldown")
            return
        }
        if (!checkMutex.tryLock()) {
            AppLog.tag("ComponentHealthChecker").d("Immediate health check skipped (periodic check in progress)")
            return
        }
        try {
            AppLog.tag("ComponentHealthChecker").d("Network change: triggering immediate health check")
            performCheck()
            // The cooldown timestamp is set only when performCheck returns normally, so a check
            // that throws leaves no cooldown.
            lastImmediateCheckTime = timeProvider()
        } finally {
            checkMutex.unlock()
        }
    }

    private var startTime = 0L
    private var lastImmediateCheckTime = 0L
    /**
     * Supplies the clock for the grace period and cooldown, and can be replaced within the module.
     */
    internal var timeProvider: () -> Long = System::currentTimeMillis

}
