/*
 * Runnable that, when run, passes its task and callback to the TaskRunner's executor, wrapped in a
 * GuardedRunnable. kind picks the wrapper mode: 0 passes 0, 1 passes 2, and any other value passes
 * 1. The execute call is made on whichever thread calls run.
 */
package unnamed;

public final class ExecutorDispatchTask implements Runnable {
    public final int kind;
    public final TaskRunner owner;
    public final Runnable task;
    public final MessageInfoFactory callback;

    public ExecutorDispatchTask(TaskRunner taskRunner, Runnable runnable, MessageInfoFactory messageInfoFactory, int i) {
        this.kind = i;
        this.owner = taskRunner;
        this.task = runnable;
        this.callback = messageInfoFactory;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                TaskRunner taskRunner = this.owner;
                Runnable runnable = this.task;
                MessageInfoFactory callback = this.callback;

                taskRunner.executor.execute(new GuardedRunnable(runnable, callback, 0));
                break;
            case 1:
                this.owner.executor.execute(new GuardedRunnable(this.task, this.callback, 2));
                break;
            default:
                this.owner.executor.execute(new GuardedRunnable(this.task, this.callback, 1));
                break;
        }
    }
}
