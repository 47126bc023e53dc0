/*
 * Polls a TCP port on the IO dispatcher until a connection succeeds or the timeout passes, and
 * reports the outcome as a Result instead of throwing.
 */
package unnamed

import java.net.InetSocketAddress
import java.net.Socket
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** Waits until something accepts TCP connections on a local port. */
class PortAvailabilityChecker @Inject constructor() {

    suspend fun waitForPort(host: String, port: Int, timeoutMs: Long): Result<Unit> = withContext(Dispatchers.IO) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Each attempt opens and closes a fresh socket with a 500 ms connect timeout; any
            // exception counts as closed.
            val open = runCatching { Socket().use { it.connect(InetSocketAddress(host, port), 500) } }.isSuccess
            if (open) return@withContext Result.success(Unit)
            // The deadline is checked only after an attempt, so timeoutMs = 0 still tries once,
            // and the wait can overrun by up to one attempt.
            if (System.currentTimeMillis() >= deadline) {
                return@withContext Result.failure(IllegalStateException("Port $host:$port not open after ${timeoutMs}ms"))
            }
            delay(100)
        }
        @Suppress("UNREACHABLE_CODE")
        Result.success(Unit)
    }
}
