package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

/**
 * Отправляет каждое значение вместе с индексом и уступает поток другим корутинам.
 */
class ThrottledEmitter(
    private val tMillis: DelaySource,
    private val periodMillis: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        tMillis.send(ConfigRequest(periodMillis, value))
        // Yielding after each send lets other coroutines run before the next value.
        yield()
    }
}

suspend fun collectFlow(
    flows: Array<Flow<Any?>>,
    index: Int,
    doneCount: AtomicInteger,
    outputFlow: DelaySource
) {
    // Runs even on failure or cancellation, so a failed collector still counts as finished.
    try {
        flows[index].collect(ThrottledEmitter(outputFlow, index))
    } finally {
        // The last collector to finish closes the output.
        val finished = doneCount.decrementAndGet()
        if (finished == 0) outputFlow.closed(null)
    }
}
