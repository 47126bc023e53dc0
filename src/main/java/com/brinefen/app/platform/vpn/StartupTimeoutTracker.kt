/*
 * Waits for a fixed set of named services to report in, calling onComplete once all have reported,
 * or onTimeout with the missing names if timeoutMs passes first. start resets all state and
 * launches a delay coroutine in the caller's scope. recordServiceStarted and that coroutine share
 * the state under one lock. Completion cancels the pending timeout job, and cancel stops both
 * paths until start runs again.
 */
package com.brinefen.app.platform.vpn

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppLog

/**
 * Tracks whether all required services/components have started within a timeout.
 */
class StartupTimeoutTracker(
    private val requiredServices: Set<String>,
    private val timeoutMs: Long = 5000L
) {
    /**
     * Holds the names reported since the last start; completion is found by set difference, so
     * duplicate or unlisted names change nothing.
     */
    private val startedServices = mutableSetOf<String>()
    private var timeoutJob: Job? = null
    private val lock = Any()
    private var onComplete: (() -> Unit)? = null
    private var onTimeout: ((missingServices: Set<String>) -> Unit)? = null
    /**
     * Both flags are reset by start; once either is set, reports and the timeout are ignored.
     */
    private var cancelled = false
    private var completed = false

    fun start(
        scope: CoroutineScope,
        onComplete: () -> Unit,
        onTimeout: (missingServices: Set<String>) -> Unit
    ) {
        synchronized(lock) {
            this.onComplete = onComplete
            this.onTimeout = onTimeout
            cancelled = false
            completed = false
            startedServices.clear()

            // An empty required set completes at once with no timeout job, and onComplete runs
            // while the lock is still held.
            if (requiredServices.isEmpty()) {
                completed = true
                AppLog.i("StartupTimeoutTracker: no required services, completing immediately")
                onComplete()
                return
            }

            AppLog.i("StartupTimeoutTracker: starting with required=%s, timeout=%dms", requiredServices, timeoutMs)
            timeoutJob = scope.launch {
                delay(timeoutMs)
                // The callback is read under the lock but invoked after the block, so onTimeout
                // runs without holding it.
                val (missing, callback) = synchronized(lock) {
                    if (cancelled || completed) return@launch
                    // For example, required {a, b, c} with started {a} gives missing {b, c}.
                    val missingServices = requiredServices - startedServices
                    AppLog.w("StartupTimeoutTracker: timeout! missing=%s", missingServices)
                    Pair(missingServices, this@StartupTimeoutTracker.onTimeout)
                }
                callback?.invoke(missing)
            }
        }
    }

    fun recordServiceStarted(service: String) {
        val callback = synchronized(lock) {
            if (cancelled || completed) return
            startedServices.add(service)
            val missing = requiredServices - startedServices
            AppLog.i("StartupTimeoutTracker: service '%s' started, remaining=%s", service, missing)
            if (missing.isEmpty()) {
                completed = true
                // Cancelling the job keeps onTimeout from firing after onComplete.
                timeoutJob?.cancel()
                timeoutJob = null
                onComplete
            } else {
                null
            }
        }
        // Runs after the lock is released, and only for the report that emptied the missing set.
        callback?.invoke()
    }

    fun cancel() {
        synchronized(lock) {
            AppLog.i("StartupTimeoutTracker: cancelled")
            // Stays true until the next start clears it.
            cancelled = true
            timeoutJob?.cancel()
            timeoutJob = null
        }
    }
}
