package unnamed;

/**
 * Runs a task and reports an exception it throws to the completer's future.
 * Kind 0 rethrows the exception, kind 1 swallows it, and any other kind also
 * completes the future with null when the task succeeds.
 **/
public final class GuardedRunnable implements Runnable {

    public final int kind;

    public final Runnable task;

    public final TaskCompleter completer;

    public GuardedRunnable(Runnable task, TaskCompleter completer, int kind) {
        this.kind = kind;
        this.task = task;
        this.completer = completer;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                try {
                    task.run();
                } catch (Exception e) {
                    ((CompleterFuture) completer.future).fail(e);
                    throw e;
                }
                break;
            }
            case 1: {
                try {
                    task.run();
                } catch (Exception e) {
                    ((CompleterFuture) completer.future).fail(e);
                }
                break;
            }
            default: {
                CompletionSink sink = (CompleterFuture) this.completer.future;
                try {
                    task.run();
                    sink.complete(null);
                } catch (Exception e) {
                    sink.fail(e);
                }
                break;
            }
        }

    }
}
