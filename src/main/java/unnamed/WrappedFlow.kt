/*
 * Adapts several flow sources to one collect entry point chosen by kind. Kinds 0 and 2 wrap the
 * collector and delegate. Kind 1 collects until an abort tied to its own token. Kind 3 runs a
 * block with a checked collector. The last kind combines an array of flows. Kinds 1 and 3 keep
 * their suspend state in a frame object, so a resumed call continues where it stopped.
 */
package unnamed

import kotlinx.coroutines.flow.internal.AbortFlowException

// Several flow implementations share this class; kind selects the body.
class WrappedFlow(source: Any?, kind: Int) : AppFlow {
    @JvmField
    val kind: Int = kind

    @JvmField
    val source: Any? = source

    /**
     * Returns unit when collection finishes, or passes up the suspended marker.
     */
    override fun collect(collector: AppFlowCollector, completion: SuspendContinuation): Any? {
        val kind = this.kind
        val unit = UnitValue.INSTANCE
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val source = this.source
        when (kind) {
            0 -> {
                val value = (source as SourceFlow).collect(FlowCollectorWrapper(collector, 0), completion)
                return if (value === suspended) value else unit
            }
            1 -> {
                val frame: AbortableCollectFrame
                // A frame whose label has the sign bit set means this function is being resumed:
                // the bit is cleared and the frame reused. Example: label 0x80000001 becomes 1.
                // Any other completion is wrapped in a new frame.
                if (completion is AbortableCollectFrame && (completion.label and Int.MIN_VALUE) != 0) {
                    completion.label -= Int.MIN_VALUE
                    frame = completion
                } else {
                    frame = AbortableCollectFrame(this, completion)
                }
                val frameResult = frame.result
                val label = frame.label
                if (label != 0) {
                    if (label != 1) {
                        ErrorHelper.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    val token = frame.token
                    try {
                        ResultHelper.throwOnFailure(frameResult)
                    } catch (e: AbortFlowException) {
                        // Only the abort raised for this collection ends it quietly.
                        if (e.l !== token) {
                            throw e
                        }
                    }
                } else {
                    ResultHelper.throwOnFailure(frameResult)
                    // Each collection gets a new token. An abort carrying this token ends
                    // collection quietly, while an abort from another collection carries a
                    // different token and is rethrown.
                    val token = Any()
                    val holder = ObjectHolder()
                    try {
                        val flow = source as FlowSource
                        val emitCollector = EmitCollector(holder, collector, token, 2)
                        // The token and label are stored in the frame before collecting, so a
                        // resumed call can still match the token.
                        frame.token = token
                        frame.label = 1
                        if (flow.collect(emitCollector, frame) === suspended) {
                            return suspended
                        }
                    } catch (e: AbortFlowException) {
                        if (e.l !== token) {
                            throw e
                        }
                    }
                }
                return unit
            }
            2 -> {
                val value = (source as TransformingFlow).collect(FlowCollectorWrapper(collector, 7), completion)
                return if (value === suspended) value else unit
            }
            3 -> {
                val frame: SafeCollectFrame
                if (completion is SafeCollectFrame && (completion.label and Int.MIN_VALUE) != 0) {
                    completion.label -= Int.MIN_VALUE
                    frame = completion
                } else {
                    frame = SafeCollectFrame(this, completion)
                }
                val frameResult = frame.result
                val label = frame.label
                val safeCollector: ContinuationFrame
                if (label != 0) {
                    if (label != 1) {
                        ErrorHelper.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    safeCollector = frame.collector
                    try {
                        ResultHelper.throwOnFailure(frameResult)
                    } catch (e: Throwable) {
                        safeCollector.releaseIntercepted()
                        throw e
                    }
                } else {
                    ResultHelper.throwOnFailure(frameResult)
                    // The checked collector uses the frame's context and is released on every
                    // exit: after normal completion, after a failed start and after a failed
                    // resume.
                    val checkedCollector = CheckedCollector(collector, frame.getContext())
                    val outcome: Any?
                    try {
                        frame.collector = checkedCollector
                        frame.label = 1
                        val value = (source as Func2).invoke(checkedCollector, frame)
                        outcome = if (value !== suspended) unit else value
                    } catch (e: Throwable) {
                        checkedCollector.releaseIntercepted()
                        throw e
                    }
                    if (outcome === suspended) {
                        return suspended
                    }
                    safeCollector = checkedCollector
                }
                safeCollector.releaseIntercepted()
                return unit
            }
            else -> {
                // Collection ends when combineFlows returns; only the suspended marker is passed
                // up, and any other value becomes unit.
                val flows = source as Array<AppFlow>
                val value = CoroutineUtils.combineFlows(
                    completion, collector, ArrayFactoryLambda(flows, 2), CombineTransformLambda(3, null), flows
                )
                return if (value === suspended) value else unit
            }
        }
    }
}
