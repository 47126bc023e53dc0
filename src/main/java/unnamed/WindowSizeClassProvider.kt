/*
 * Computes a Material 3 window size class from the screen width and height in dp and hands it to
 * everything composed inside ProvideWindowSizeClass.
 */
package unnamed

import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

/**
 * Null outside the provider.
 */
val LocalWindowSizeClass = compositionLocalOf<WindowSizeClass?>{null}

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun ProvideWindowSizeClass(content: @Composable () -> Unit) {
    // Reading the configuration here makes the class recompute when it changes, such as on
    // rotation.
    val configuration = LocalConfiguration.current

    val windowSizeClass = WindowSizeClass.calculateFromSize(
        DpSize(configuration.screenWidthDp.dp, configuration.screenHeightDp.dp)
    )

    CompositionLocalProvider(
        LocalWindowSizeClass provides windowSizeClass
    ) {
        content()
    }
}
