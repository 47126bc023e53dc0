/*
 * Implements several flow operators behind one FlowCollector. Each instance holds a fixed kind
 * plus three untyped slots (source, downstream, extra), and emit casts those slots back to the
 * types that kind expects. Kinds 0 to 2 filter or cut off values before a downstream collector,
 * kind 3 swaps each value for a query result, kinds 4 and 5 turn UI events into Compose state or a
 * started activity, and the rest forward through a context switch. Per-kind progress such as the
 * last key, the drop flag or the count lives in objects the caller passes in, so the caller owns
 * that state.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import java.io.Serializable

/**
 * Flow collectors merged into one class; [kind] selects which one runs on [emit].
 */
class EmitCollector : FlowCollector<Any?> {
    /**
     * Any value other than 0 to 5 takes the else branch, which casts source to EmitContext, so for
     * such kinds only the context constructor yields an instance that emit can handle.
     */
    @JvmField val kind: Int
    @JvmField val source: Any?
    @JvmField val downstream: Any?
    @JvmField val extra: Any?

    constructor(source: Serializable, downstream: FlowCollector<Any?>, extra: Any?, kind: Int) {
        this.kind = kind
        this.source = source
        this.downstream = downstream
        this.extra = extra
    }

    /**
     * The parameter order here is source, extra, downstream, unlike the first constructor.
     * Swapping them still compiles because all three are Any?, but it then fails at the casts in
     * emit.
     */
    constructor(source: Any?, extra: Any?, downstream: Any?, kind: Int) {
        this.kind = kind
        this.source = source
        this.extra = extra
        this.downstream = downstream
    }

    constructor(downstream: FlowCollector<Any?>, source: QuerySource, extra: QueryBlock) {
        kind = 3
        this.downstream = downstream
        this.source = source
        this.extra = extra
    }

    // Forwards values to the collector inside the given context without dispatching.
    constructor(collector: FlowCollector<Any?>, context: EmitContext) {
        kind = 6
        source = context
        // The thread context elements are computed once here and reused for every emitted value.
        extra = ThreadContexts.threadContextElements(context)
        // Wrapping emit in a lambda gives the suspend function shape that withContextUndispatched
        // takes.
        val emitRef: suspend (Any?) -> Unit = { collector.emit(it) }
        downstream = emitRef
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            // passes a value on only when its key differs from the previous one
            0 -> {
                val distinct = source as DistinctFlow
                val key = distinct.keySelector.invoke(value)
                val holder = extra as ObjectHolder
                val previous = holder.value
                // This matches when nothing has been stored yet (the NULL sentinel) or when the
                // new key is not equivalent to the stored one. Only then is the key saved, so a
                // run of equivalent keys passes just its first value.
                if (previous === FlowSymbols.NULL || !(distinct.areEquivalent.invoke(previous, key) as Boolean)) {
                    holder.value = key
                    (downstream as FlowCollector<Any?>).emit(value)
                }
            }
            // drops values while the predicate holds, then passes everything on
            1 -> {
                val tuple = source as ImageFilterLayer
                // Once the flag is set it stays set, so the predicate is never called again and
                // later values go straight through.
                if (tuple.value) {
                    (downstream as FlowCollector<Any?>).emit(value)
                    return
                }
                if ((extra as suspend (Any?) -> Boolean).invoke(value)) return
                tuple.value = true
                (downstream as FlowCollector<Any?>).emit(value)
            }
            // passes values on until the count is reached, then aborts the flow
            2 -> {
                val counter = source as IntegerCounter
                // The count is raised before the check. A counter at -1 becomes 0 and the value is
                // forwarded, while one at 0 becomes 1 and the value goes to Fade.emitAbort
                // together with extra.
                val newCount = counter.value + 1
                counter.value = newCount
                when {
                    newCount < 1 -> (downstream as FlowCollector<Any?>).emit(value)
                    else -> Fade.emitAbort(downstream as FlowCollector<Any?>, value, extra)
                }
            }
            // emits a fresh query result for each incoming value
            3 -> {
                val collector = downstream as FlowCollector<Any?>
                // The incoming value is not used; each emission only triggers another run over
                // source and extra.
                val result = QueryRunner.perform(
                    source as QuerySource,
                    true,
                    extra as QueryBlock
                )
                collector.emit(result)
            }
            // Progress is recorded only when the list in source holds more than one item: extra is
            // set to true and downstream takes the event's progress. With zero or one item the
            // event is dropped.
            4 -> {
                val event = value as ProgressEvent
                if (((source as State<*>).value as List<*>).size > 1) {
                    (extra as MutableState<Boolean>).value = true
                    (downstream as MutableFloatState).floatValue = event.progress
                }
            }
            // closes, or opens the link and keeps the URL when it could not be opened
            5 -> {
                val event = value as LinkEvent
                when (event) {
                    is Close -> (source as ContentBlock).invoke()
                    is OpenUrl -> {
                        val context = extra as Context
                        val url = event.url
                        val state = downstream as MutableState<Any?>
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        // A false result keeps the URL in state for whatever reads it. When the
                        // activity starts, state is left unchanged.
                        if (!ArrayUtils.startActivitySafely(context, intent)) {
                            state.value = url
                        }
                    }
                    else -> {}
                }
            }
            else -> {
                // This covers kind 6 and every other unmatched kind. The value is handed to the
                // lambda inside source's context, with extra supplying the thread context
                // elements.
                ContextSwitching.withContextUndispatched(
                    source as EmitContext,
                    value,
                    extra,
                    downstream as suspend (Any?) -> Unit
                )
            }
        }
    }
}
