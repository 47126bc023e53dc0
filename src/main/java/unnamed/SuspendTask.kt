/*
 * Runs one of several suspending jobs, picked by a numeric task id, against a payload whose type
 * depends on that id. Each branch casts the payload to the type it needs, so the caller must pair
 * id and payload correctly. The result type varies by branch: Unit for side-effect jobs, Boolean
 * for the DNS probe, loaded entries for the snapshot, or whatever the collected or awaited value
 * is. The attempt field is read only by the DNS probe, and any id outside the constants runs the
 * demo connection flow.
 */
package unnamed

import com.brinefen.app.TumanApplication
import com.brinefen.app.presentation.feature.tvreport.TvReportViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class SuspendTask(
    private val taskId: Int,
    private val payload: Any?,
    private val attempt: Int = 0,
) {
    /**
     * A payload of the wrong type for its id throws ClassCastException here instead of being
     * ignored.
     */
    suspend operator fun invoke(): Any? = when (taskId) {
        BACKEND_CONFIG_POLL_TASK_ID -> {
            // Any Exception from the refresh is logged and swallowed, so this branch yields Unit
            // either way.
            try {
                val updated = (payload as BackendConfigPoller).remoteConfigDataSource.refresh()
                AppLog.tag("BackendConfigPoller")
                AppLog.d("Config fetch on resume: updated=$updated")
            } catch (e: Exception) {
                AppLog.tag("BackendConfigPoller")
                AppLog.e(e, "Config fetch on resume failed")
            }
            Unit
        }
        // Collection suspends for as long as the preference flow stays open, so this call returns
        // only on cancellation or flow completion.
        STRATEGY_OBSERVE_TASK_ID -> {
            val manager = payload as ByeDpiManager
            val strategySettings = manager.strategySettings
            TransformedFlow(0, strategySettings.preferences.observe("beydpi_strategy"), strategySettings)
                .flowOn(Dispatchers.IO)
                .distinctUntilChanged()
                .distinctUntilChanged()
                .collect(FlowValueCollector(manager, 1))
        }
        // attempt is passed straight through as the port number, as the log message shows. A
        // failure becomes false instead of an exception.
        DNS_PROBE_TASK_ID -> {
            try {
                ((payload as DnsHealthMonitor).dnsProber as DefaultDnsProber).probe(attempt)
                true
            } catch (e: Exception) {
                AppLog.w(e, "DNS probe failed on port $attempt")
                false
            }
        }
        FLOW_DRAIN_TASK_ID -> (payload as TransformedFlow).collect(DiscardingCollector)
        SCHEDULED_JOB_TASK_ID -> {
            (payload as ScheduledJob).run()
            Unit
        }
        SNAPSHOT_LOAD_TASK_ID -> {
            // firstOrNull gives null when the DataStore flow ends without emitting, and then
            // DefaultValues is returned.
            val snapshot = (payload as SnapshotStore).dataStore.data.firstOrNull()
            if (snapshot != null) snapshot.entries() else DefaultValues
        }
        HEALTH_CHECK_TASK_ID -> (payload as HealthChecker).source.check()
        CONFIG_OBSERVE_TASK_ID -> {
            val fetcher = payload as RemoteConfigFetcher
            // This collect does not return while the DataStore keeps emitting.
            fetcher.configStore.dataStore.data.collect(ForwardingCollector(FlowValueCollector(fetcher, 4), 10))
        }
        RESULT_AWAIT_TASK_ID -> (payload as PendingResult).await()
        STATUS_OBSERVE_TASK_ID -> {
            val monitor = payload as StatusMonitor
            MappedFlow(monitor.statusSource.observeStatus(), 13)
                .distinctUntilChanged()
                .collect(FlowValueCollector(monitor, 7))
        }
        COUNTER_PROCESS_TASK_ID -> {
            (payload as LockedCounter).process()
            Unit
        }
        BACKEND_CONFIG_INIT_TASK_ID -> {
            val application = payload as TumanApplication
            // Defaults are written on the IO dispatcher before the refresh, so a failing refresh
            // still leaves them applied. If getDefaults itself throws, nothing is applied and only
            // the error is logged.
            try {
                val defaults = application.remoteConfigDefaultsProvider.getDefaults()
                val remoteConfigDataSource = application.remoteConfigDataSource
                withContext(Dispatchers.IO) { remoteConfigDataSource.applyDefaults(defaults) }
                application.remoteConfigDataSource.refresh()
                AppLog.d("Backend config initialization completed")
            } catch (e: Exception) {
                AppLog.e(e, "Backend config initialization failed, using defaults")
            }
            Unit
        }
        TV_REPORT_LOAD_TASK_ID -> {
            val model = payload as TvReportViewModel
            val context = (model.reportContactStore as ReportContactStoreImpl).context
            // first() reads the stored value once. A missing contact becomes an empty string in
            // the UI state.
            val storedContact = MappedFlow(context.reportContactDataStore.data, 9).first() as String?
            val contact = storedContact ?: ""
            model._state.update { it.copy(contact = contact) }
            Unit
        }
        else -> {
            val demoTask = payload as TaskContext
            val demoManager = demoTask.demoManager
            val demoState = demoTask.demoState
            demoState.value = DemoConnecting
            demoManager.startDemo(demoTask.demoDurationMs)
            if (!demoManager.awaitConnected(15000L)) {
                demoState.value = DemoConnectFailed
            } else {
                demoState.value = DemoConnected
                delay(1500L)
                val demoEndTimeMs = demoManager.demoEndTimeMs
                if (demoEndTimeMs != null) {
                    demoState.value = DemoActive(demoEndTimeMs)
                } else {
                    demoState.value = null
                }
                demoTask.onFinished.invoke()
            }
            Unit
        }
    }

    /**
     * Callers must use these exact ids, because an unmatched id falls into the demo branch.
     */
    private companion object {
        const val BACKEND_CONFIG_POLL_TASK_ID = 0
        const val STRATEGY_OBSERVE_TASK_ID = 1
        const val DNS_PROBE_TASK_ID = 2
        const val FLOW_DRAIN_TASK_ID = 3
        const val SCHEDULED_JOB_TASK_ID = 4
        const val SNAPSHOT_LOAD_TASK_ID = 5
        const val HEALTH_CHECK_TASK_ID = 6
        const val CONFIG_OBSERVE_TASK_ID = 7
        const val RESULT_AWAIT_TASK_ID = 8
        const val STATUS_OBSERVE_TASK_ID = 9
        const val COUNTER_PROCESS_TASK_ID = 10
        const val BACKEND_CONFIG_INIT_TASK_ID = 11
        const val TV_REPORT_LOAD_TASK_ID = 12
    }
}
