/*
 * Runs one of three view-model jobs chosen by task: 0 emits one event, 1 copies the stored report
 * contact into state, and any other value keeps feeding settings data to the view model.
 */
package unnamed

import com.brinefen.app.presentation.feature.advancedsettings.AdvancedSettingsViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * Coroutine jobs of [AdvancedSettingsViewModel]; [task] selects which one runs.
 */
internal suspend fun runAdvancedSettingsTask(viewModel: AdvancedSettingsViewModel, task: Int) {
    when (task) {
        0 -> viewModel._effects.emit(AdvancedSettingsEvent)
        1 -> {
            val context = (viewModel.reportContactStore as ReportContactStoreImpl).context
            val data = context.reportContactDataStore.data
            // first() reads only the current value; a null contact becomes an empty string.
            val contact = MappedFlow(data, 9).first() as String?
            val reportContact = contact ?: ""
            viewModel._state.update { it.copy(reportContact = reportContact) }
        }
        else -> {
            val context = (viewModel.settingsRepository as SettingsRepositoryImpl).context
            val data = context.settingsDataStore.data
            // collect keeps suspending while the flow emits.
            data.collect(MappedCollector(AdvancedSettingsCollector(viewModel, 0), 12))
        }
    }
}
