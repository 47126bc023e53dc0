package unnamed

import kotlinx.coroutines.flow.StateFlow

/** A time-limited VPN session (demo): starts the VPN and stops it when the time is up. */
interface VpnDemoInteractor {
    val isRunningFlow: StateFlow<Boolean>
    val isRunning: Boolean
    val demoEndTimeMs: Long?

    suspend fun startDemo(durationMs: Long)

    suspend fun stopDemo()

    /** True once the VPN reports Running within [timeoutMs]; false on a stop or a timeout. */
    suspend fun awaitConnected(timeoutMs: Long): Boolean

    /** Keeps the VPN running as a full session: the demo timer and state are dropped. */
    fun promoteToFullSession()
}
