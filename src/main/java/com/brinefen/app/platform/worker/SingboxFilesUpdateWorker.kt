/*
 * Runs SingboxFilesInitializer.initialize as a WorkManager job, with Context and parameters
 * supplied by Hilt's assisted injection.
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
import unnamed.SingboxFilesInitializer

@HiltWorker
class SingboxFilesUpdateWorker @AssistedInject constructor(
        @Assisted appContext: Context,
        @Assisted workerParams: WorkerParameters,
        private val singboxFilesInitializer: SingboxFilesInitializer,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // Unlike ConfigUpdateWorker, no AppLog.tag call precedes these log lines.
        AppLog.d("SingboxFilesUpdateWorker starting")

        // Errors arrive as the failure side of the returned kotlin Result, which fold routes to
        // onFailure to become a failure that WorkManager does not retry; success maps to success
        // whether or not files changed.
        return singboxFilesInitializer.initialize().fold(
            onSuccess = { updated ->
                if (updated) {
                    AppLog.d("SingboxFilesUpdateWorker completed: files were updated")
                } else {
                    AppLog.d("SingboxFilesUpdateWorker completed: files already up to date")
                }
                Result.success()
            },
            onFailure = { error ->
                AppLog.e(error, "SingboxFilesUpdateWorker failed")
                Result.failure()
            }
        )
    }

    companion object
}
