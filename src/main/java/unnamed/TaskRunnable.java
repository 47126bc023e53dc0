/*
 * Base runnable: run calls execute and passes any Exception to onError, which forwards it to the
 * callback.
 */
package unnamed;

public abstract class TaskRunnable implements Runnable {

    public final TaskCallback callback;

    public TaskRunnable(TaskCallback callback) {
        this.callback = callback;
    }

    public TaskRunnable() {
        // Without a callback, exceptions from execute are swallowed unless a subclass overrides
        // onError.
        this.callback = null;
    }

    public abstract void execute();

    public void onError(Exception exception) {
        if (callback != null) {
            callback.onError(exception);
        }
    }

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            onError(e);
        }
    }
}
