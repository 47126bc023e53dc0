/*
 * Defines a two-mode suspend lambda over a CachedDataSource, with `kind` choosing the mode. Mode 0
 * collects every value of `owner.store.data` into a ReferenceUpdater wrapping `owner.latest`, and
 * mode 1 returns only the first value of that same data. `invoke` builds a fresh instance through
 * `create` and runs it, and `invokeSuspend` moves through `label` as a resumable state machine.
 */
package unnamed

/**
 * Starts a traversal from `node` on a new empty BackStackDeque, passing the flags false and true
 * in that order.
 */
private suspend fun z52.traverseFrom(source: ChildSource, node: GraphNode) {
    val deque = BackStackDeque()
    TraversalStep.traverse(this, source, deque, node, false, true)
}

class CollectFlowLambda(
    val owner: CachedDataSource,
    completion: CoroutineContinuation,
    val kind: Int
) : SuspendLambdaBase(2, completion), BinaryFunction {

    /**
     * Resume state: 0 means not yet started, and 1 means suspended inside collect or first and
     * awaiting resumption.
     */
    var label: Int = 0

    /**
     * Keeps the same owner and kind but binds the new completion, so each invocation gets its own
     * `label` state.
     */
    override fun create(value: Any?, completion: CoroutineContinuation): CoroutineContinuation {
        return when (kind) {
            0 -> CollectFlowLambda(owner, completion, 0)
            else -> CollectFlowLambda(owner, completion, 1)
        }
    }

    /**
     * The scope is passed to create but not read by either mode.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = UnitValue.INSTANCE
        val scope = p1 as CoroutineScope2?
        val completion = p2 as CoroutineContinuation
        return when (kind) {
            0 -> (create(scope, completion) as CollectFlowLambda).invokeSuspend(unit)
            else -> (create(scope, completion) as CollectFlowLambda).invokeSuspend(unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended: Any = SuspendMarker.COROUTINE_SUSPENDED
        when (kind) {
            0 -> {
                val state = label
                // A state other than 0 or 1 is an illegal resume.
                if (state != 0) {
                    if (state != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val data = owner.store.data
                    val reference = owner.latest
                    val collector = ReferenceUpdater(reference)
                    // Set before suspending so that, if collect suspends, the resumed call enters
                    // state 1 and only rethrows failures.
                    label = 1
                    // Collection ends only when the flow completes; afterwards Unit is returned.
                    if (data.collect(collector, this) === suspended) return suspended
                }
                return UnitValue.INSTANCE
            }
            else -> {
                val state = label
                var value = result
                if (state != 0) {
                    if (state == 1) {
                        ResultChecks.throwOnFailure(value)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        value = null
                    }
                } else {
                    ResultChecks.throwOnFailure(value)
                    val data = owner.store.data
                    label = 1
                    // The first emitted value is the lambda's result, either now or when resumed
                    // in state 1.
                    value = FlowOperators.first(data, this)
                    if (value === suspended) return suspended
                }
                return value
            }
        }
    }
}
