package com.brinefen.app.platform

import android.content.Context
import android.os.Looper
import androidx.hilt.work.WorkerAssistedFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.util.concurrent.Executor
import javax.inject.Provider
import org.robolectric.Shadows.shadowOf

/**
 * Installs a WorkManager with an in-memory database that runs work on the calling thread and
 * creates workers through a HiltWorkerFactory over [factories] (keyed by worker class name, as the
 * app's component keys them).
 */
fun installTestWorkManager(context: Context, factories: Map<String, WorkerAssistedFactory<out ListenableWorker>>) {
    val direct = Executor { it.run() }
    val hiltFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(
        factories.mapValues { (_, factory) -> Provider<WorkerAssistedFactory<out ListenableWorker>> { factory } }
    )
    val config = Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).setWorkerFactory(hiltFactory).build()
    // The test database allows queries on the calling thread, as work-testing's does.
    val database = WorkDatabase.create(context, direct, config.clock, true)
    WorkManagerImpl.setDelegate(WorkManagerImpl(context, config, WorkManagerTaskExecutor(config.taskExecutor), database))
}

/** Idles the main looper until [done] holds, for at most 10 s; coroutine workers run off the test thread. */
fun awaitWork(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** Waits until every run of the unique work [name] has finished and returns their infos. */
fun awaitUniqueWork(context: Context, name: String): List<WorkInfo> {
    val infos = { WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get() }
    awaitWork { infos().let { it.isNotEmpty() && it.all { info -> info.state.isFinished } } }
    return infos()
}
