/*
 * Runs one developer-options job chosen by kind. Kind 0 emits an empty effect, and kind 1 edits
 * the preferences data store and then emits a reset effect. Kind 2 collects the primary flow, and
 * any other kind collects the secondary flow. For those two, invoke suspends until the collected
 * flow completes.
 */
package unnamed

import com.brinefen.app.presentation.feature.devoptions.DevOptionsViewModel

class DevOptionsEffectCollector(
    private val viewModel: DevOptionsViewModel,
    private val kind: Int
) {

    suspend fun invoke() {
        when (kind) {
            0 -> viewModel._effects.emit(EmptyEffect)
            1 -> {
                val prefs = viewModel.devOptionsPreferences
                PreferenceEditing.edit(DataStoreAccess.dataStoreOf(prefs.storage.source), PreferencesTransform(2, 6, null))
                viewModel._effects.emit(ResetEffect())
            }
            2 -> {
                val flow = viewModel.devOptionsPreferences.primaryFlow
                flow.collect(DevOptionsCollector(viewModel, 0))
            }
            else -> {
                val flow = viewModel.devOptionsPreferences.secondaryFlow
                flow.collect(DevOptionsCollector(viewModel, 1))
            }
        }
    }
}
