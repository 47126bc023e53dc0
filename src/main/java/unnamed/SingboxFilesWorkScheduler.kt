/*
 * Registers two periodic WorkManager jobs under fixed unique names: one runs the rule-file worker
 * every hour, the other the config worker every 15 minutes. Each is enqueued in its own try block,
 * so when one fails to schedule the error is logged and the other is still scheduled.
 */
package unnamed

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.brinefen.app.platform.worker.ConfigUpdateWorker
import com.brinefen.app.platform.worker.SingboxFilesUpdateWorker
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/** Schedules the periodic rule-file (hourly) and remote-config (every 15 minutes) refresh workers. */
@Singleton
class SingboxFilesWorkScheduler @Inject constructor(@ApplicationContext val context: Context) {
    fun schedule() {
        val workManager = WorkManager.getInstance(context)
        try {
            AppLog.tag("SingboxFilesWorkScheduler").i("Scheduling periodic singbox files updates (every 1 hours)")
            val singboxRequest = PeriodicWorkRequestBuilder<SingboxFilesUpdateWorker>(1L, TimeUnit.HOURS).build()
            // KEEP leaves an already scheduled job with this name untouched, so calling schedule
            // on every start does not reset its timer.
            workManager.enqueueUniquePeriodicWork("singbox_files_update", ExistingPeriodicWorkPolicy.KEEP, singboxRequest)
        } catch (e: Exception) {
            AppLog.tag("SingboxFilesWorkScheduler").e(e, "Failed to schedule periodic singbox files updates")
        }
        try {
            AppLog.tag("SingboxFilesWorkScheduler").i("Scheduling periodic config updates (every 15 minutes)")
            // 15 minutes is WorkManager's minimum periodic interval; a smaller value would be
            // raised to it.
            val configRequest = PeriodicWorkRequestBuilder<ConfigUpdateWorker>(15L, TimeUnit.MINUTES).build()
            workManager.enqueueUniquePeriodicWork("config_update", ExistingPeriodicWorkPolicy.KEEP, configRequest)
        } catch (e: Exception) {
            AppLog.tag("SingboxFilesWorkScheduler").e(e, "Failed to schedule periodic config updates")
        }
    }
}
