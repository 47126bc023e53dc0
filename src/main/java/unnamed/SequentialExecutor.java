/*
 * Funnels tasks onto a delegate executor. Each execute call adds to workQueue. Unless queueState
 * is 3 or 4, it also wraps the task, sets state 2 and submits the shared sequenceRunner to the
 * delegate. workQueue is also the lock that guards queueState and workerRunCount.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Logger;

public final class SequentialExecutor implements Executor {
    public static final Logger logger = Logger.getLogger(SequentialExecutor.class.getName());
    public final ArrayDeque workQueue = new ArrayDeque();
    public int queueState = 1;
    public long workerRunCount = 0;
    public final SequenceRunner sequenceRunner = new SequenceRunner(this, 8);
    public final Executor executor;

    public SequentialExecutor(Executor delegate) {
        // A null delegate throws NullPointerException here, at construction.
        delegate.getClass();
        this.executor = delegate;
    }

    @Override
    public final void execute(final Runnable task) {
        // A null task throws NullPointerException before anything is queued.
        task.getClass();
        RunnableTask queueAction;
        long oldRunCount;
        synchronized (this.workQueue) {
            int i = this.queueState;
            // In states 3 and 4 the raw task is queued and no further runner is submitted.
            if (i == 4 || i == 3) {
                this.workQueue.add(task);
                return;
            }
            oldRunCount = this.workerRunCount;
            // The task is wrapped so that the catch block can find and remove this exact entry if
            // submission fails.
            queueAction = new RunnableTask(task, 2);
            this.workQueue.add(queueAction);
            this.queueState = 2;
        }
        try {
            // Submitted outside the lock. A failure here is handled below by trying to withdraw
            // the queued entry.
            this.executor.execute(this.sequenceRunner);
        } catch (RuntimeException | Error e) {
            synchronized (this.workQueue) {
                int i = this.queueState;
                // The entry is withdrawn only in states 1 or 2, and only if it is still in the
                // queue.
                boolean removed = (i == 1 || i == 2) && this.workQueue.removeLastOccurrence(queueAction);
                // A rejection is swallowed only when a running worker has already taken the task.
                if (!(e instanceof RejectedExecutionException) || removed) {
                    // Errors other than rejections are always rethrown, and so is a rejection
                    // whose entry was withdrawn.
                    throw e;
                }
                return;
            }
        }
        // This read is unlocked; the locked check below decides whether the state changes.
        if (this.queueState == 2) {
            synchronized (this.workQueue) {
                // The state moves to 3 only if workerRunCount is unchanged since submission and
                // the state is still 2. Otherwise it is left as it is.
                if (this.workerRunCount == oldRunCount && this.queueState == 2) {
                    this.queueState = 3;
                }
            }
        }
    }

    @Override
    public final String toString() {
        int identityHashCode = System.identityHashCode(this);
        String value = String.valueOf(this.executor);
        // The buffer capacity is the delegate text length plus 32, for the fixed text and the
        // hash.
        return new StringBuilder(value.length() + 32).append("SequentialExecutor@").append(identityHashCode).append("{").append(value).append("}").toString();
    }
}
