/*
 * Wraps a worker run in two suspend stages. Kind 1 starts a fresh kind 0 copy in the runner's
 * worker job context and waits for it; kind 0 calls WorkerRunner.runWorker. Kind 1 then turns the
 * result or any exception into a worker result and resolves it inside a database transaction. Both
 * kinds use label 0 to start and label 1 to resume, and treat any other label as an illegal state.
 */
package unnamed

import androidx.work.impl.WorkerStoppedException
import java.util.concurrent.CancellationException

// kind 0 runs the worker, kind 1 runs kind 0 in the worker job and records the outcome.
class WorkerWrapperLambda(
    @JvmField val runner: WorkerRunner,
    completion: SuspendContinuation?,
    @JvmField val kind: Int
) : BaseSuspendLambda(2, completion), Func2 {

    @JvmField
    var label: Int = 0

    /**
     * value is not used; the copy keeps the same runner and kind and starts with label 0.
     */
    override fun create(value: Any?, completion: SuspendContinuation?): SuspendContinuation {
        val kind = this.kind
        val runner = this.runner
        return when (kind) {
            0 -> WorkerWrapperLambda(runner, completion, 0)
            else -> WorkerWrapperLambda(runner, completion, 1)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val kind = this.kind
        val unit = UnitValue.INSTANCE
        val scope = p1 as SuspendScope?
        val completion = p2 as SuspendContinuation?
        return when (kind) {
            0 -> (create(scope, completion) as WorkerWrapperLambda).invokeSuspend(unit)
            else -> (create(scope, completion) as WorkerWrapperLambda).invokeSuspend(unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val kind = this.kind
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val runner = this.runner
        when (kind) {
            0 -> {
                val label = this.label
                var current: Any? = result
                if (label != 0) {
                    if (label == 1) {
                        ResultHelper.throwOnFailure(current)
                    } else {
                        ErrorHelper.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        current = null
                    }
                } else {
                    ResultHelper.throwOnFailure(current)
                    this.label = 1
                    // Whatever runWorker returns, the suspended marker or a result, is passed
                    // straight back to the caller.
                    current = WorkerRunner.runWorker(runner, this)
                    if (current === suspended) {
                        current = suspended
                    }
                }
                return current
            }
            else -> {
                val label = this.label
                if (label != 0 && label != 1) {
                    ErrorHelper.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // Before the first start, a stored failure is rethrown here, outside the try, so
                // it is not turned into a worker result.
                if (label == 0) {
                    ResultHelper.throwOnFailure(result)
                }
                val outcome: WorkerResult? = try {
                    var current: Any? = result
                    if (label != 0) {
                        // After a resume, a failure from the worker block is rethrown inside the
                        // try, so the handlers below map it the same way as one thrown before
                        // suspension.
                        ResultHelper.throwOnFailure(current)
                    } else {
                        val workerJob = runner.workerJob
                        val block = WorkerWrapperLambda(runner, null, 0)
                        this.label = 1
                        current = CoroutineUtils.runWithContext(workerJob, block, this)
                        if (current === suspended) {
                            return suspended
                        }
                    }
                    current as WorkerResult?
                } catch (e: WorkerStoppedException) {
                    // WorkerStoppedException is caught before the general handlers. Any other
                    // Throwable is logged and counted as a failure, so outcome is null only when
                    // the worker block itself returned null.
                    RetryResult(e.l)
                } catch (e: CancellationException) {
                    FailureResult()
                } catch (e: Throwable) {
                    val tag = WorkerWrapperTag.TAG
                    WorkLogger.get().error(tag, "Unexpected error in WorkerWrapper", e)
                    FailureResult()
                }
                // The outcome is resolved in one transaction on the runner's database, and the
                // transaction's return value becomes this coroutine's result.
                val transactionResult: Any = runner.database.runInTransaction(ResolveResultTask(outcome, runner))
                return transactionResult
            }
        }
    }
}
