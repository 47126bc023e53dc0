/*
 * Calls label and packages the outcome with a code. The code is index unless active is true, in
 * which case the handler supplies it. Any kind other than 0 takes the count path. A throw from
 * run() becomes an ErrorResult instead of propagating.
 */
package unnamed

// kind 0 wraps the result of run(), kind 1 wraps the value of count()
class GuardedSuspendAction(
    private val label: Guard,
    private val index: Int,
    private val kind: Int
) {

    suspend fun invoke(active: Boolean): Any {
        if (kind == 0) {
            return guardedResult(active)
        }
        return guardedCount(active)
    }

    private suspend fun guardedResult(active: Boolean): Any {
        val outcome = try {
            label.run(active)
        } catch (cause: Throwable) {
            var code = index
            if (active) {
                code = label.handler().handle()
            }
            ErrorResult(cause, code)
        }
        return RetryResultWrapper(outcome, active)
    }

    private suspend fun guardedCount(active: Boolean): Any {
        val value = label.count()
        var code = index
        if (active) {
            code = label.handler().handle()
        }
        // A null count gives a hash of 0.
        val hash = value?.hashCode() ?: 0
        return CountResult(value, hash, code)
    }
}
