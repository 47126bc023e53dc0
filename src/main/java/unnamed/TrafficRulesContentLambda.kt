/*
 * Composable bodies for the traffic rules screen read fields of uiState.value and pass them, with
 * view-model callbacks, to child composables. The scaffold content shows the websites or apps tab
 * based on the active tab's ordinal. Each callback is remembered with viewModel as key, so the
 * same instance is kept across recompositions until the view model changes.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brinefen.app.presentation.feature.trafficrules.TrafficRulesViewModel

/**
 * Extension on ColumnScope, so it can only be called inside a Column-like scope.
 */
@Composable
fun ColumnScope.TrafficRulesAppPickerContent(viewModel: TrafficRulesViewModel, uiState: State<TrafficRulesState>) {
    // installedApps gets the ids of uiState.value.appRules as a Set, so repeated ids appear once.
    AppPickerContentLambda(
        components = uiState.value.appSearchQuery,
        selectedPackages = uiState.value.appItems,
        installedApps = uiState.value.appRules.map { it.id }.toSet(),
        onLabelChange = remember(viewModel) { TrafficRulesCallback(viewModel, 4) },
        onColorChange = remember(viewModel) { TrafficRulesCallback(viewModel, 5) },
        onTogglePackage = remember(viewModel) { TrafficRulesActionCallback(viewModel, 7) },
    )
}

@Composable
fun TrafficRulesScaffoldContent(values: PaddingValues, viewModel: TrafficRulesViewModel, uiState: State<TrafficRulesState>) {
    FullScreenFogOverlay(Modifier.fillMaxSize(), visible = true, accent = false)
    Column(
        modifier = Modifier.fillMaxSize()
            .padding(values)
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.height(16.dp))
        // The toggle shows uiState.value.activeTab and holds no tab state of its own, so the shown
        // tab changes only when a selection updates uiState.
        TabToggle(
            active = uiState.value.activeTab,
            onSelect = remember(viewModel) { TrafficRulesCallback(viewModel, 0) },
            modifier = Modifier.align(Alignment.CenterHorizontally),
        )
        Spacer(Modifier.height(24.dp))
        // Only ordinals 0 and 1 render a body; any other ordinal leaves the area below the toggle
        // empty.
        when (uiState.value.activeTab.ordinal) {
            0 -> {
                // Modifier.weight(1f) comes from the enclosing Column's scope and gives this tab
                // the height left after the spacers and toggle.
                WebsitesTabContent(
                    state = uiState.value,
                    onWebsiteUrlChange = remember(viewModel) { TrafficRulesCallback(viewModel, 1) },
                    onAddWebsiteRule = remember(viewModel) { TrafficRulesActionCallback(viewModel, 1) },
                    onRemoveWebsiteRule = remember(viewModel) { TrafficRulesCallback(viewModel, 2) },
                    modifier = Modifier.weight(1f),
                )
            }
            1 -> {
                AppsTabContent(
                    state = uiState.value,
                    onAddAppRule = remember(viewModel) { TrafficRulesActionCallback(viewModel, 2) },
                    onRemoveAppRule = remember(viewModel) { TrafficRulesCallback(viewModel, 3) },
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}
