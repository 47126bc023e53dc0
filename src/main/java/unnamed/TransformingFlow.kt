/*
 * Wraps an upstream flow and collects it in one of two modes chosen by variant. Mode 0 passes
 * values through a PredicateCollector with a fresh FlagHolder. Any other mode uses an
 * AbortingCollector that ends collection early by throwing AbortFlowException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlin.coroutines.coroutineContext

class TransformingFlow<T>(
    private val upstream: Flow<T>,
    private val transform: suspend (value: T) -> Boolean,
    private val variant: Int,
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        when (variant) {
            0 -> {
                // A new holder per collect call keeps separate collections from sharing state.
                val flag = FlagHolder()
                upstream.collect(PredicateCollector(flag, collector, transform, 1))
            }
            else -> {
                val abortingCollector = AbortingCollector(transform, collector)
                try {
                    upstream.collect(abortingCollector)
                } catch (e: AbortFlowException) {
                    // Only an abort raised by this collector ends collection quietly
                    if (e.owner !== abortingCollector) throw e
                    ContextChecks.ensureActive(coroutineContext)
                }
            }
        }
    }
}
