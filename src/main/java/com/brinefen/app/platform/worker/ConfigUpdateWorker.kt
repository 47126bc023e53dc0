/*
 * Performs one remote config fetch as a WorkManager job, getting its Context and parameters
 * through Hilt's assisted injection and the fetcher from the dependency graph. The Boolean the
 * fetch returns only picks the log line, since both outcomes return success; an Exception of any
 * subtype thrown by fetchRemoteConfig is logged and mapped to failure, which WorkManager does not
 * retry.
 */
package com.brinefen.app.platform.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import unnamed.AppLog
import unnamed.RemoteConfigFetcher

@HiltWorker
class ConfigUpdateWorker @AssistedInject constructor(
        @Assisted appContext: Context,
        @Assisted workerParams: WorkerParameters,
        private val remoteConfigDataSource: RemoteConfigFetcher,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        AppLog.tag("ConfigUpdateWorker")
        AppLog.d("ConfigUpdateWorker starting")

        return try {
            val updated = remoteConfigDataSource.fetchRemoteConfig()
            if (updated) {
                AppLog.tag("ConfigUpdateWorker")
                AppLog.d("ConfigUpdateWorker completed: config was updated")
            } else {
                AppLog.tag("ConfigUpdateWorker")
                AppLog.d("ConfigUpdateWorker completed: config already up to date")
            }
            Result.success()
        } catch (e: Exception) {
            AppLog.tag("ConfigUpdateWorker")
            AppLog.e(e, "ConfigUpdateWorker failed")
            Result.failure()
        }
    }

    companion object
}
