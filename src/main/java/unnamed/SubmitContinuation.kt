/*
 * Acts as a suspend block that, when run, calls store.submit with submitFlag and a
 * DeferredStartLambda built from callback, store, deferredFlag and submitFlag, in that order.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class SubmitContinuation(
    private val callback: (Any?) -> Any?,
    private val store: SubmitStore,
    private val submitFlag: Boolean,
    private val deferredFlag: Boolean
) : suspend CoroutineScope.() -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return store.submit(
            submitFlag,
            DeferredStartLambda(callback, store, deferredFlag, submitFlag)
        )
    }
}
