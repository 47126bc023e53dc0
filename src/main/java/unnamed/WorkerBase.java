/*
 * Base for background workers. It keeps the context and WorkManager parameters and leaves starting
 * the work and building its foreground info to subclasses.
 */
package unnamed;

import android.content.Context;

import androidx.work.WorkerParameters;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class WorkerBase {
    public final Context context;
    public final WorkerParameters workerParams;
    public final AtomicInteger stopReason;
    public boolean stopped;

    public WorkerBase(Context context, WorkerParameters workerParams) {
        // The stop reason starts at -256 and sits in an AtomicInteger, so it can be read and
        // updated across threads without locking.
        this.stopReason = new AtomicInteger(-256);
        this.context = context;
        this.workerParams = workerParams;
    }

    public abstract ListenableFuture2 startWork();

    public abstract ListenableFuture2 getForegroundInfo();
}
