/*
 * Runs one of two startup jobs for the application as a coroutine body. taskId 0 sweeps log
 * directories and deletes files older than two days; any other id schedules two periodic
 * background update workers. invoke builds a fresh copy through create with the same application
 * and id, then runs invokeSuspend on it directly, so each invocation uses its own instance. Both
 * jobs catch any Exception and log it.
 */
package unnamed;

import com.brinefen.app.TumanApplication;
import com.brinefen.app.platform.worker.ConfigUpdateWorker;
import com.brinefen.app.platform.worker.SingboxFilesUpdateWorker;

import java.io.File;
import java.util.concurrent.TimeUnit;

public final class StartupMaintenanceTask extends SuspendLambda2 implements SuspendFunction2 {
    // 0 cleans up stale log files, 1 schedules the periodic update workers
    public final int taskId;
    public final TumanApplication application;

    public StartupMaintenanceTask(TumanApplication tumanApplication, Continuation continuation, int i) {
        // The arity of 2 matches invoke, which takes a scope and a continuation.
        super(2, continuation);
        this.taskId = i;
        this.application = tumanApplication;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Any id other than 0 is normalised to 1 in the copy, which selects the same scheduling
        // branch.
        switch (this.taskId) {
            case 0:
                return new StartupMaintenanceTask(this.application, continuation, 0);
            default:
                return new StartupMaintenanceTask(this.application, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.taskId;
        Unit unit = Unit.INSTANCE;
        CoroutineScope2 coroutineScope2 = (CoroutineScope2) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                // The result of invokeSuspend is discarded; both of its branches return Unit and
                // never suspend, so returning unit directly is equivalent.
                StartupMaintenanceTask startupMaintenanceTask = (StartupMaintenanceTask) create(coroutineScope2, continuation);
                startupMaintenanceTask.invokeSuspend(unit);
                return unit;
            default:
                StartupMaintenanceTask startupMaintenanceTask2 = (StartupMaintenanceTask) create(coroutineScope2, continuation);
                startupMaintenanceTask2.invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.taskId) {
            case 0:
                // Rethrows the exception carried by a failed resumption result before any file is
                // touched.
                ResultKt.throwOnFailure(obj);
                LogFiles logFileManager = this.application.getLogFileManager();
                // The whole sweep runs under the manager's lock, so other code synchronizing on
                // that lock cannot run during the deletions.
                synchronized (logFileManager.lock) {
                    try {
                        long currentTimeMillis = System.currentTimeMillis();
                        for (File file : logFileManager.listLogFiles()) {
                            // 172800000 ms is 48 hours. A file last modified 49 hours ago
                            // (176400000 ms) is deleted; one exactly 48 hours old is kept, because
                            // the comparison is strict.
                            if (currentTimeMillis - file.lastModified() > 172800000) {
                                file.delete();
                                AppLog.tag("LogFileManager").i("Deleted stale app log: "+file.getName());
                            }
                        }
                        // If the sweep removed the current log file, the manager's reference to it
                        // is cleared so that it no longer points at a missing file.
                        File file2 = logFileManager.currentLogFile;
                        if (file2 != null && !file2.exists()) {
                            logFileManager.currentLogFile = null;
                        }
                        LogFileFilter filter = new LogFileFilter(1);
                        File[] listFiles = logFileManager.context.getCacheDir().listFiles(filter);
                        // listFiles returns null when the cache directory cannot be listed, in
                        // which case the export sweep is skipped.
                        if (listFiles != null) {
                            for (File file3 : listFiles) {
                                if (currentTimeMillis - file3.lastModified() > 172800000) {
                                    file3.delete();
                                    AppLog.tag("LogFileManager").i("Deleted stale export: "+file3.getName());
                                }
                            }
                        }
                        for (String str : ArrayUtils.asList(new String[]{"singbox.log", "byedpi.log"})) {
                            File file4 = new File(logFileManager.logDir, str);
                            // Checking exists first avoids logging a deletion for a process log
                            // that was never written, since lastModified reports 0 for a missing
                            // file.
                            if (file4.exists() && currentTimeMillis - file4.lastModified() > 172800000) {
                                file4.delete();
                                AppLog.tag("LogFileManager").i("Deleted stale process log: "+str);
                            }
                        }
                    } catch (Exception e) {
                        AppLog.tag("LogFileManager").e(e, "Failed to clean up stale logs");
                    }
                }
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(obj);
                TumanApplication tumanApplication = this.application;
                SingboxFilesWorkScheduler singboxFilesWorkScheduler = tumanApplication.getSingboxFilesWorkScheduler();
                // Each schedule has its own try block, so a failure here still lets the config
                // schedule below run.
                try {
                    AppLog.tag("SingboxFilesWorkScheduler").i("Scheduling periodic singbox files updates (every 1 hours)");
                    // The request is built from the worker class with a one-hour interval and
                    // passed on with the key singbox_files_update.
                    ro1 singboxRequest = (ro1) new gm1(SingboxFilesUpdateWorker.class, 1L, TimeUnit.HOURS).a();
                    p33 workManager = p33.b(singboxFilesWorkScheduler.context);
                    workManager.a("singbox_files_update", singboxRequest);
                    logger3.setTag("SingboxFilesWorkScheduler");
                    logger3.info("Periodic singbox files update scheduled");
                } catch (Exception e) {
                    AppLog.tag("SingboxFilesWorkScheduler").e(e, "Failed to schedule periodic singbox files updates");
                }
                SingboxFilesWorkScheduler singboxFilesWorkScheduler2 = tumanApplication.getSingboxFilesWorkScheduler();
                try {
                    AppLog.tag("SingboxFilesWorkScheduler").i("Scheduling periodic config updates (every 15 minutes)");
                    // Same pattern as above, but with a fifteen-minute interval and the key
                    // config_update.
                    ro1 configRequest = (ro1) new gm1(ConfigUpdateWorker.class, 15L, TimeUnit.MINUTES).a();
                    p33 workManager = p33.b(singboxFilesWorkScheduler2.context);
                    workManager.a("config_update", configRequest);
                    logger3.setTag("SingboxFilesWorkScheduler");
                    logger3.info("Periodic config update scheduled");
                } catch (Exception e) {
                    AppLog.tag("SingboxFilesWorkScheduler").e(e, "Failed to schedule periodic config updates");
                }
                return Unit.INSTANCE;
        }
    }
}
