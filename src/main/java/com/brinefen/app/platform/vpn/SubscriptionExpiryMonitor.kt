/*
 * Watches the VPN status and, while the tunnel is up, arms coroutine timers that warn five minutes
 * before the cached subscription's endsAt and then stop the VPN at endsAt. Status changes drive
 * onVpnStarted and onVpnStopped, while a DataStore observer and a five-minute polling loop feed
 * later endsAt values back into scheduleTimers. lastEndsAt is the shared record both paths compare
 * against to spot changes. Every job runs in the injected application scope and lives in a mutable
 * field, so a stop status or stopMonitoring must cancel them. Expiry handling does nothing while a
 * demo session runs.
 */
package com.brinefen.app.platform.vpn

import unnamed.SubscriptionRepositoryImpl
import com.brinefen.app.domain.model.Subscription
import com.brinefen.app.domain.model.VpnStatus
import unnamed.SubscriptionRepository
import unnamed.AppLog
import unnamed.VpnDemoInteractor
import com.brinefen.app.util.DataStoreAccessor
import javax.inject.Inject
import javax.inject.Singleton
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Monitors subscription expiry and stops VPN when subscription expires.
 *
 * This is a managed component that:
 * - Observes VPN service status
 * - Observes subscription changes (for payment renewals)
 * - Schedules timer to stop VPN when subscription expires
 * - Emits a warning event before expiry
 * - Periodically checks if endsAt was updated
 */
@Singleton
class SubscriptionExpiryMonitor @Inject constructor(
    private val subscriptionRepository: SubscriptionRepository,
    private val vpnServiceManager: VpnServiceManager,
    private val vpnDemoInteractor: VpnDemoInteractor,
    private val applicationScope: CoroutineScope
) {
    /**
     * monitorJob holds the status collector and lives until stopMonitoring; the other four jobs
     * exist only while the VPN counts as running and are cleared by onVpnStopped.
     */
    private var monitorJob: kotlinx.coroutines.Job? = null
    private var expiryJob: kotlinx.coroutines.Job? = null
    private var warningJob: kotlinx.coroutines.Job? = null
    private var subscriptionJob: kotlinx.coroutines.Job? = null
    private var periodicJob: kotlinx.coroutines.Job? = null

    // Track last known endsAt to detect renewals
    private var lastEndsAt: Instant? = null

    /**
     * With no replay, events emitted while nobody collects are dropped; the extra buffer of 10
     * lets emit return without suspending when collectors lag.
     */
    private val _events = MutableSharedFlow<ExpiryEvent>(extraBufferCapacity = 10)
    val events: SharedFlow<ExpiryEvent> = _events.asSharedFlow()

    /**
     * Events for UI collectors: the final expiry, a warning carrying whole minutes left, and a
     * forward move of endsAt on a non-trial subscription.
     */
    sealed interface ExpiryEvent {
        data object Expired : ExpiryEvent
        data class WarningImminent(val minutesRemaining: Int) : ExpiryEvent
        data object SubscriptionRenewed : ExpiryEvent
    }

    fun startMonitoring() {
        // A second call while the collector is alive would start a duplicate status collector, so
        // it is refused.
        if (monitorJob?.isActive == true) {
            AppLog.tag("SubscriptionExpiryMonitor").w("Monitoring already active")
            return
        }

        AppLog.tag("SubscriptionExpiryMonitor").i("Starting subscription expiry monitoring")

        monitorJob = applicationScope.launch {
            // Starting, Running and Degraded all collapse to true, so distinctUntilChanged makes
            // start and stop handling fire only on real up/down flips, not on Starting to Running.
            vpnServiceManager.observeStatus().map { status ->
                when (status) {
                    is VpnStatus.Running -> true
                    is VpnStatus.Degraded -> true
                    is VpnStatus.Starting -> true
                    is VpnStatus.Idle -> false
                    is VpnStatus.Stopped -> false
                }
            }.distinctUntilChanged().collect { isRunning ->
                if (isRunning) {
                    onVpnStarted()
                } else {
                    onVpnStopped()
                }
            }
        }
    }

    fun stopMonitoring() {
        AppLog.tag("SubscriptionExpiryMonitor").i("Stopping subscription expiry monitoring")
        monitorJob?.cancel()
        monitorJob = null
        // Does the same cleanup as onVpnStopped and also ends the status collector.
        cancelTimers()
        periodicJob?.cancel()
        periodicJob = null
        subscriptionJob?.cancel()
        subscriptionJob = null
        lastEndsAt = null
    }

    /**
     * Null subscriptions and null endsAt arm no timers but start both watchers so a later endsAt
     * can arm them. An already expired date stops at once and starts no watchers. Any other case
     * records endsAt and arms the timers.
     */
    private suspend fun onVpnStarted() {
        AppLog.tag("SubscriptionExpiryMonitor").i("VPN started - initializing expiry monitoring")

        val subscription = subscriptionRepository.getCachedSubscription()
        if (subscription == null) {
            AppLog.tag("SubscriptionExpiryMonitor").w("No cached subscription at VPN start")
            startSubscriptionObserver()
            startPeriodicCheck()
            return
        }

        if (subscription.endsAt == null) {
            AppLog.tag("SubscriptionExpiryMonitor").i("Subscription has no endsAt - starting periodic check")
            startSubscriptionObserver()
            startPeriodicCheck()
            return
        }

        if (subscription.isExpiredByDate()) {
            AppLog.tag("SubscriptionExpiryMonitor").w("Subscription already expired at VPN start")
            handleExpired()
            return
        }

        lastEndsAt = subscription.endsAt
        scheduleTimers(subscription.endsAt)
        startSubscriptionObserver()
        startPeriodicCheck()
    }

    private fun onVpnStopped() {
        AppLog.tag("SubscriptionExpiryMonitor").i("VPN stopped - canceling expiry monitoring")
        cancelTimers()
        periodicJob?.cancel()
        periodicJob = null
        subscriptionJob?.cancel()
        subscriptionJob = null
        lastEndsAt = null
    }

    /**
     * Example with endsAt 12 min away: the warning fires after 7 min with 5, and expiry after 12
     * min. At 3.5 min away, 210000 ms is inside 1 until 300000, so an immediate warning reports
     * 210000/60000 = 3 min. At 30 s the count of 0 is raised to 1. At zero or in the past, no
     * warning is sent and expiry runs at once.
     */
    private fun scheduleTimers(endsAt: Instant) {
        cancelTimers()

        val now = Instant.now()
        val timeUntilExpiry = Duration.between(now, endsAt)
        val timeUntilWarning = timeUntilExpiry.minusMillis(WARNING_MS)

        AppLog.tag("SubscriptionExpiryMonitor").i(
            "Scheduling timers: expiry in ${timeUntilExpiry.toMillis()}ms, warning in ${timeUntilWarning.toMillis()}ms"
        )

        // Schedule warning event
        if (timeUntilWarning.toMillis() > 0) {
            warningJob = applicationScope.launch {
                delay(timeUntilWarning.toMillis())
                AppLog.tag("SubscriptionExpiryMonitor").i("Emitting warning: subscription expiring soon")
                _events.emit(ExpiryEvent.WarningImminent(5))
            }
        } else if (timeUntilExpiry.toMillis() in 1 until WARNING_MS) {
            applicationScope.launch {
                val minutesLeft = (timeUntilExpiry.toMillis() / 60000).toInt().coerceAtLeast(1)
                AppLog.tag("SubscriptionExpiryMonitor").i("Less than 5 min remaining, immediate warning: $minutesLeft min")
                _events.emit(ExpiryEvent.WarningImminent(minutesLeft))
            }
        }

        // Schedule VPN stop
        if (timeUntilExpiry.toMillis() > 0) {
            expiryJob = applicationScope.launch {
                delay(timeUntilExpiry.toMillis())
                handleExpired()
            }
        } else {
            applicationScope.launch {
                handleExpired()
            }
        }
    }

    /**
     * Only the warning and expiry timers are cleared; the periodic loop and subscription observer
     * keep running so they can reschedule.
     */
    private fun cancelTimers() {
        expiryJob?.cancel()
        expiryJob = null
        warningJob?.cancel()
        warningJob = null
    }

    /**
     * During a demo session neither the event nor the stop happens. Otherwise Expired is emitted
     * before the stop is requested.
     */
    private suspend fun handleExpired() {
        if (vpnDemoInteractor.isRunning) {
            AppLog.tag("SubscriptionExpiryMonitor").i("Demo session active - skipping expiry disconnect")
            return
        }
        AppLog.tag("SubscriptionExpiryMonitor").w("Subscription expired - disconnecting VPN")
        _events.emit(ExpiryEvent.Expired)
        vpnServiceManager.stop("Subscription expired")
    }

    /**
     * Starts a periodic check (every 5 min) of the cached subscription.
     */
    private fun startPeriodicCheck() {
        // Cancelling first keeps repeated starts from stacking loops. The first check runs one
        // interval after start, not immediately.
        periodicJob?.cancel()
        periodicJob = applicationScope.launch {
            while (true) {
                delay(PERIODIC_CHECK_INTERVAL_MS)
                performPeriodicCheck()
            }
        }
    }

    /**
     * Unlike onVpnStarted, a missing cached subscription is treated here as expired. A valid
     * subscription with null endsAt returns and leaves existing timers alone.
     */
    private suspend fun performPeriodicCheck() {
        AppLog.tag("SubscriptionExpiryMonitor").i("Performing periodic subscription check")

        val subscription = subscriptionRepository.getCachedSubscription()
        if (subscription == null || subscription.isExpiredByDate()) {
            AppLog.tag("SubscriptionExpiryMonitor").w("Periodic check: subscription expired or missing")
            handleExpired()
            return
        }

        val newEndsAt = subscription.endsAt ?: return
        // A null lastEndsAt also counts as a change, so the first endsAt seen here arms the
        // timers.
        if (newEndsAt != lastEndsAt) {
            AppLog.tag("SubscriptionExpiryMonitor").i("endsAt changed from $lastEndsAt to $newEndsAt")
            lastEndsAt = newEndsAt
            scheduleTimers(newEndsAt)
        }
    }

    /**
     * Observes subscription Flow for changes (e.g., payment renewal).
     * When endsAt changes after renewal, restarts timers.
     */
    private fun startSubscriptionObserver() {
        subscriptionJob?.cancel()
        subscriptionJob = applicationScope.launch {
            // The cast requires the injected repository to be SubscriptionRepositoryImpl, since
            // its prefs hold the context and decoder used below.
            val prefs = (subscriptionRepository as SubscriptionRepositoryImpl).prefs
            // Reads the DataStore directly. Every preferences write is decoded, and filterNotNull
            // drops writes with no subscription, so a removal never reaches onSubscriptionChanged.
            DataStoreAccessor.get(prefs.context).data
                .map { prefs.readSubscription(it) }
                .filterNotNull()
                .collect { subscription ->
                    onSubscriptionChanged(subscription)
                }
        }
    }

    private suspend fun onSubscriptionChanged(subscription: Subscription) {
        // Changes that arrive while the VPN is down are ignored; onVpnStarted rereads the cache
        // when it comes back up.
        if (!vpnServiceManager.isRunning()) return

        val newEndsAt = subscription.endsAt

        if (subscription.isExpiredByDate()) {
            AppLog.tag("SubscriptionExpiryMonitor").w("Subscription changed to expired")
            handleExpired()
            return
        }

        val wasEndsAt = lastEndsAt

        if (newEndsAt == null) {
            AppLog.tag("SubscriptionExpiryMonitor").i("Subscription now has no endsAt")
            cancelTimers()
            lastEndsAt = null
            return
        }

        // Example: endsAt moves from 10:00 to 11:00 on a non-trial plan, so timers are rearmed and
        // SubscriptionRenewed is emitted. A backward move or a trial plan rearms the timers
        // without the event. An unchanged endsAt does nothing.
        if (newEndsAt != wasEndsAt && wasEndsAt != null) {
            lastEndsAt = newEndsAt
            scheduleTimers(newEndsAt)

            // Detect renewal: endsAt moved forward AND not a trial
            if (newEndsAt.isAfter(wasEndsAt) && subscription.type != Subscription.Type.TRIAL) {
                AppLog.tag("SubscriptionExpiryMonitor").i(
                    "Subscription renewed: old=$wasEndsAt, new=$newEndsAt"
                )
                _events.emit(ExpiryEvent.SubscriptionRenewed)
            } else {
                AppLog.tag("SubscriptionExpiryMonitor").i(
                    "Subscription endsAt changed (not renewal): old=$wasEndsAt, new=$newEndsAt, type=${subscription.type}"
                )
            }
        } else if (wasEndsAt == null) {
            // A null previous value means no timers were armed yet, so they are armed now without
            // treating it as a renewal.
            AppLog.tag("SubscriptionExpiryMonitor").i("Subscription endsAt now available: $newEndsAt")
            lastEndsAt = newEndsAt
            scheduleTimers(newEndsAt)
        }
    }

    companion object {
        /**
         * Both values are 300000 ms. The scheduled warning reports a fixed 5 minutes, which
         * matches this lead time.
         */
        private const val WARNING_MS = 5 * 60 * 1000L // 5 minutes before expiry
        private const val PERIODIC_CHECK_INTERVAL_MS = 5 * 60 * 1000L // 5 minutes
    }
}
