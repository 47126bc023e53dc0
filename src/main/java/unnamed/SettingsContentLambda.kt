/*
 * Builds the scaffold body of the settings screen as a composable lambda that takes the scaffold's
 * padding. The fog overlay fills the whole area without that padding. The Box that holds the list
 * gets the padding, so the list avoids the scaffold bars while the backdrop runs beneath them. The
 * list content comes from SettingsContentLambda3, which receives every state argument and the
 * click callback.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Scaffold body of the settings screen: the fog backdrop behind a centered,
 * width-limited list of settings.
 */
public fun settingsContentLambda(
    maxWidth: Dp,
    uiState: State<*>,
    settingsUiState: SettingsUiState,
    onItemClick: (Any?) -> Unit,
    secondState: State<*>,
    mutableState: MutableState<*>,
): @Composable (PaddingValues) -> Unit = { paddingValues ->
    FullScreenFogOverlay(Modifier.fillMaxSize(), true, false)
    Box(
        modifier = Modifier.fillMaxSize().padding(paddingValues),
        contentAlignment = Alignment.TopCenter,
    ) {
        // The list content is rebuilt only when uiState, settingsUiState, onItemClick or
        // secondState changes. mutableState is not a key, so passing a different mutableState
        // instance alone keeps the content built earlier.
        val content = remember(uiState, settingsUiState, onItemClick, secondState) {
            SettingsContentLambda3(settingsUiState, uiState, onItemClick, mutableState, secondState)
        }
        // widthIn comes before fillMaxSize, so on wide screens the list takes exactly maxWidth and
        // the Box centers it at the top. For example, with maxWidth at 600 dp on a 900 dp wide
        // area, the list is 600 dp wide and leaves 552 dp for items after the 24 dp side padding.
        LazyColumn(
            modifier = Modifier
                .widthIn(max = maxWidth)
                .fillMaxSize()
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.spacedBy(0.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = content,
        )
    }
}
