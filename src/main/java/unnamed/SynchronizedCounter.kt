/*
 * Pairs one coroutine Mutex with an AtomicInteger counter, and the two work independently: reads
 * and increments never take the lock, while withLock and tryLockAndRun guard the caller's code
 * with it.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SynchronizedCounter (s: String) : MutexCounter {
    private val mutex = Mutex()
    private val counter = AtomicInteger(0)


    override suspend fun getValue(): Int = counter.get()


    override suspend fun incrementAndGet(): Int = counter.incrementAndGet()


    override suspend fun <T> withLock(block: suspend () -> T): T {
        return mutex.withLock {
            block()
        }
    }
    /**
     * The block runs whether or not the lock was free and learns which through its argument; the
     * unlock happens only when this call acquired the lock.
     */
    override suspend fun <T> tryLockAndRun(block: suspend (Boolean) -> T): T {
        val locked = mutex.tryLock()
        try {
            return block(locked)
        } finally {
            if (locked) {
                mutex.unlock()
            }
        }
    }

    override val flow: Flow<Any?> = flowOf(0)

}
