/*
 * Runs one of two suspend bodies as a resumable state machine, selected by variant. Variant 0
 * calls SuspendTask2.run on a stored task. Variant 1 runs CloseScopeTask in a
 * CoroutineScopeHolder2's context, provided the holder's closed flag is not set. invoke builds a
 * fresh instance for each call with the caller's completion and starts it at once, and label tells
 * invokeSuspend whether it is starting or resuming.
 */
package unnamed

class SuspendLambdaTask : SuspendLambda2, ComposableFunction3 {
    val variant: Int
    var input: Any? = null;

    constructor(
        task: SuspendTask2,
        completion: f00<Any?>?
    ) : super(3, completion) {
        this.variant = 0
        // The task is kept in input so that invokeSuspend can reach it on both the first run and a
        // resume.
        input = task
    }

    constructor(
        arity: Int,
        completion: f00<Any?>?
    ) : super(arity, completion) {
        // input stays null here. invoke assigns the holder right after construction, and it must
        // be set before invokeSuspend casts it.
        this.variant = 1
    }

    var label = 0
    override fun invokeSuspend(p1: Any?): Any? {
        val suspended = j10.COROUTINE_SUSPENDED
        when (variant) {
            0 -> {
                val task = (input as SuspendTask2)
                when (label) {
                    0 -> {
                        jw0.F(p1)
                        // label is set before the call that may suspend, so a resume enters branch
                        // 1 instead of running the task again.
                        label = 1
                        if (SuspendTask2.run(task, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        jw0.F(p1)
                    }
                    else -> {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return cv2.a
            }
            else -> {
                val callback = (input as CoroutineScopeHolder2)
                when (label) {
                    0 -> {
                        jw0.F(p1)
                        label = 1
                        // A set closed flag stops the close task from being started on a holder
                        // that is already closed.
                        if (!callback.closed.get()) {
                            val result =
                                BundleUtils.runIn(callback.scopeContext, CloseScopeTask(callback, null, 1), this)
                            return if (result === suspended) suspended else result
                        }
                        Errors.fail("This scope has already been closed.")
                    }
                    1 -> {
                        jw0.F(p1)
                        // On resume, the value delivered to the continuation is returned as the
                        // result.
                        return p1
                    }
                    else -> Errors.fail("call to 'resume' before 'invoke' with coroutine")
                }
                return null
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (variant) {
            0 -> {
                p1 as nl0<Any?>
                p2 as Throwable?
                p3 as f00<Any?>
                val task = (input as SuspendTask2)
                // Creating a new instance per call keeps each invocation's label and input
                // separate.
                val suspendLambdaTask: SuspendLambdaTask = SuspendLambdaTask(task, p3)
                return suspendLambdaTask.invokeSuspend(cv2.a)
            }
            else -> {
                p1 as CoroutineScopeHolder2
                p2 as Boolean
                p3 as f00<Any?>
                val suspendLambdaTask = SuspendLambdaTask(3, p3)
                suspendLambdaTask.input = p1
                return suspendLambdaTask.invokeSuspend(cv2.a)
            }
        }
    }
}
