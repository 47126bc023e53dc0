package unnamed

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
