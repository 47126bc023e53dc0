/*
 * A flow collector with two modes chosen by constructor. One forwards values while a predicate
 * holds and aborts collection at the first false. The other runs an action on each value before
 * forwarding it. The suppression reaches the internal abort exception.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

class TakeWhileCollector private constructor(
    private val mode: Int,
    private val downstream: FlowCollector<Any?>,
    private val action: suspend (Any?) -> Any?,
) : FlowCollector<Any?> {

    constructor(predicate: suspend (Any?) -> Boolean, downstream: FlowCollector<Any?>) : this(0, downstream, predicate)

    constructor(downstream: FlowCollector<Any?>, action: suspend (Any?) -> Unit) : this(1, downstream, action)

    override suspend fun emit(value: Any?) {
        if (mode != 0) {
            // Сначала выполняем действие, затем передаём значение дальше
            action(value)
            downstream.emit(value)
            return
        }

        // Передаём значения, пока выполняется условие, иначе прерываем поток
        if (action(value) as Boolean) {
            downstream.emit(value)
            return
        }

        throw AbortFlowException(this)
    }
}
