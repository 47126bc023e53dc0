/*
 * Composable content for an animated navigation host that fills a box sized from width and height
 * and shows one of four screens aligned top-start, chosen by the variant fixed at construction.
 * Each screen gets a NavHostLambda built from the shared nav controller and a per-screen code. The
 * lambda is remembered with the controller as key, so it is rebuilt only when a different
 * controller is passed.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.brinefen.app.presentation.feature.advancedsettings.AdvancedSettingsScreen

class AppNavHostContent(
    private val width: Int,
    private val height: Int,
    private val navController: NavControllerState,
    private val variant: Int,
) : @Composable AnimatedContentScope.(kg1) -> Unit {

    // The variant picks which destination screen is hosted inside the box.
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        entry: kg1,
    ) {
        when (variant) {

            0 -> Box(
                modifier = Modifier.screenSize(width, height).fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                // Keying remember on navController keeps the same lambda instance across
                // recompositions, so the screen is not handed a new callback each frame.
                AdvancedSettingsScreen(remember(navController) { NavHostLambda(navController, 0) })
            }

            1 -> Box(
                modifier = Modifier.screenSize(width, height).fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                AboutScreen(remember(navController) { NavHostLambda(navController, 1) })
            }

            2 -> Box(
                modifier = Modifier.screenSize(width, height).fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                // Variant 2 passes code 9 rather than 2, so the code given to NavHostLambda does
                // not follow the variant number.
                TrafficRulesScreen(remember(navController) { NavHostLambda(navController, 9) }, null)
            }

            else -> Box(
                modifier = Modifier.screenSize(width, height).fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                // Any variant other than 0, 1 or 2, negatives included, lands here with code 10.
                TvReportScreen(remember(navController) { NavHostLambda(navController, 10) }, null)
            }
        }
    }
}
