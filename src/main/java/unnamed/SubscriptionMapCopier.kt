/*
 * Runs the stored suspend block in one of three ways chosen by variant: on a map and then setting
 * the returned map's freezeState flag, on a fresh copy of a map, or on a scope, returning Unit.
 */
package unnamed

import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean

class SubscriptionMapCopier(
    private val variant: Int,
    private val block: suspend (Any?) -> Any?,
) {
    suspend operator fun invoke(arg: Any?): Any = when (variant) {
        0 -> {
            val mapCopy = block(arg as ResultMap) as ResultMap
            // Freeze the returned map so it can no longer be modified
            val frozen = mapCopy.freezeState.value as AtomicBoolean
            frozen.set(true)
            mapCopy
        }
        1 -> {
            val source = arg as ResultMap
            // The block gets a LinkedHashMap copy of the entries in their order, and that copy,
            // not the block's result, is returned.
            val copy = ResultMap(LinkedHashMap(source.asMap()), false)
            block(copy)
            copy
        }
        else -> {
            val scope = arg as CoroutineScope2
            block(scope)
            Unit
        }
    }
}
