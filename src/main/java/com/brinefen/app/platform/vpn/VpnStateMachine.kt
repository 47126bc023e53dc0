package com.brinefen.app.platform.vpn

import unnamed.AppLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Centralized VPN lifecycle state machine.
 *
 * Thread-safety: All transition methods are synchronized via an internal lock.
 */
@Singleton
class VpnStateMachine @Inject constructor() {

    private val lock = Any()
    private val _state = MutableStateFlow(VpnLifecycleState.IDLE)

    /** Observable lifecycle state for UI/status consumers. */
    val stateFlow: StateFlow<VpnLifecycleState> = _state.asStateFlow()

    // ---- Private helpers ----

    private fun transitionTo(newState: VpnLifecycleState) {
        val old = _state.value
        // Callers hold lock around this assignment, so the read of old and the write form a single
        // step with respect to the other transitions.
        _state.value = newState
        AppLog.d("State transition: $old -> $newState")
    }

    // ================================================================
    // Lifecycle transitions
    // ================================================================

    /**
     * Begin VPN startup. Only allowed from [VpnLifecycleState.IDLE].
     * @return true if the transition succeeded.
     */
    fun beginStart(): Boolean = synchronized(lock) {
        // Only IDLE may start. After a failure the machine sits in FAILED until markIdle runs, so
        // beginStart returns false until then.
        if (_state.value == VpnLifecycleState.IDLE) {
            transitionTo(VpnLifecycleState.STARTING)
            true
        } else {
            AppLog.w("beginStart ignored (state=${_state.value})")
            false
        }
    }

    /**
     * Begin VPN stop sequence.
     * Allowed from [VpnLifecycleState.RUNNING] or [VpnLifecycleState.STARTING].
     * @return true if the transition succeeded.
     */
    fun beginStop(): Boolean = synchronized(lock) {
        val s = _state.value
        // Stopping from STARTING lets a startup in progress be cancelled. resolveStartupSuccess
        // and resolveStartupFailure then return false, because the state is no longer STARTING.
        if (s == VpnLifecycleState.RUNNING || s == VpnLifecycleState.STARTING) {
            transitionTo(VpnLifecycleState.STOPPING)
            true
        } else {
            AppLog.w("beginStop ignored (state=$s)")
            false
        }
    }

    /**
     * Final step of the STOPPING -> IDLE transition.
     * Warns if called from a state other than STOPPING, FAILED or IDLE.
     */
    fun markIdle() = synchronized(lock) {
        val s = _state.value
        // The transition happens from any state; an unexpected source state is only logged, not
        // rejected.
        if (s != VpnLifecycleState.STOPPING && s != VpnLifecycleState.FAILED && s != VpnLifecycleState.IDLE) {
            AppLog.w("markIdle called from unexpected state: $s")
        }
        transitionTo(VpnLifecycleState.IDLE)
    }

    // ================================================================
    // Error / failure handling
    // ================================================================

    /**
     * Decide whether an incoming error/failure should be handled or ignored.
     *
     * State rules (strict):
     * - STARTING -> return [VpnErrorAction.StartupFailure], transition to FAILED
     * - RUNNING -> return [VpnErrorAction.RuntimeFailure], transition to FAILED
     * - any other state -> return [VpnErrorAction.Ignore] with the current state
     *
     * @return [VpnErrorAction] describing how to proceed.
     */
    fun errorAction(): VpnErrorAction = synchronized(lock) {
        val s = _state.value
        AppLog.d("errorAction (state=$s)")

        // This both classifies the error and moves to FAILED under the same lock. Of two
        // concurrent errors, only the first gets a failure action; the second sees FAILED and gets
        // Ignore.
        when (s) {
            VpnLifecycleState.STARTING -> {
                transitionTo(VpnLifecycleState.FAILED)
                VpnErrorAction.StartupFailure
            }
            VpnLifecycleState.RUNNING -> {
                transitionTo(VpnLifecycleState.FAILED)
                VpnErrorAction.RuntimeFailure
            }
            else -> {
                // IDLE, STOPPING or FAILED: ignore
                VpnErrorAction.Ignore(s)
            }
        }
    }

    /**
     * Transition to FAILED state after a startup failure.
     * Allowed from [VpnLifecycleState.STARTING].
     * @return true if the transition was applied.
     */
    fun resolveStartupFailure(reason: String): Boolean = synchronized(lock) {
        // Returns false if errorAction or beginStop already moved the state away from STARTING, so
        // a failure is never recorded twice.
        if (_state.value == VpnLifecycleState.STARTING) {
            AppLog.e("Startup failure: $reason")
            transitionTo(VpnLifecycleState.FAILED)
            true
        } else {
            AppLog.w("resolveStartupFailure ignored (state=${_state.value})")
            false
        }
    }

    /**
     * Transition to RUNNING after a successful startup.
     * Allowed from [VpnLifecycleState.STARTING].
     * @return true if the transition was applied.
     */
    fun resolveStartupSuccess(): Boolean = synchronized(lock) {
        // A late success after a stop or failure is rejected here, so a cancelled start cannot go
        // back to RUNNING.
        if (_state.value == VpnLifecycleState.STARTING) {
            transitionTo(VpnLifecycleState.RUNNING)
            true
        } else {
            AppLog.w("resolveStartupSuccess ignored (state=${_state.value})")
            false
        }
    }

}
