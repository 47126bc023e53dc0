/*
 * Maps route strings to screens and hands each screen callbacks that navigate by route string or
 * pop the back stack, so the route names declared here and used in those calls must match. The
 * device type is worked out once per context and reused across recompositions, and the logging
 * effect restarts whenever the current back-stack entry changes. The main route takes optional
 * token and referral_code arguments, filled from query parameters or from the deep links in
 * DeepLinkDefaults.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import com.brinefen.app.presentation.feature.advancedsettings.AdvancedSettingsScreen
import com.brinefen.app.presentation.feature.main.MainViewModel

/**
 * The app's navigation host: every destination, fading over 700 ms, with a screen_view event for each
 * entry shown. A TV gets the TV variant of the welcome, main and settings screens.
 */
@Composable
fun SizeModifierHelper(
    navController: NavHostController,
    startDestination: String,
    analyticsTracker: AnalyticsLogger,
    modifier: Modifier?,
) {
    val context = LocalContext.current
    // Keyed on context, so detection is not repeated on recomposition but runs again if the
    // context changes.
    val isTv = remember(context) { TvDetector.isTv(context) }
    val currentEntry by navController.currentBackStackEntryAsState()

    LaunchedEffect(currentEntry) {
        // Nothing is logged before the graph has an entry; the route pattern itself, placeholders
        // included, becomes screen_name, e.g. main?token={token}&referral_code={referral_code}.
        val screen = currentEntry?.destination?.route ?: return@LaunchedEffect
        analyticsTracker.logEvent("screen_view", mapOf("screen_name" to screen))
    }

    // popBackStack returns a Boolean; this lambda discards it so it fits the () -> Unit callbacks.
    val back: () -> Unit = { navController.popBackStack() }

    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier ?: Modifier,
        enterTransition = { fadeIn(tween(700)) },
        exitTransition = { fadeOut(tween(700)) },
        popEnterTransition = { fadeIn(tween(700)) },
        popExitTransition = { fadeOut(tween(700)) },
    ) {
        composable("welcome") {
            // Welcome is left for good: main replaces it on the back stack.
            val toMain = { navController.navigate("main") { popUpTo("welcome") { inclusive = true } } }
            if (isTv) TvWelcomeScreen(onNavigateToMain = toMain) else WelcomeScreen(onNavigateToMain = toMain)
        }
        // Both arguments default to null, so navigate("main") from welcome matches this route with
        // no query part.
        composable(
            "main?token={token}&referral_code={referral_code}",
            arguments = listOf(
                navArgument("token") { type = NavType.StringType; nullable = true; defaultValue = null },
                navArgument("referral_code") { type = NavType.StringType; nullable = true; defaultValue = null },
            ),
            deepLinks = DeepLinkDefaults.uris.map { uri -> navDeepLink { uriPattern = uri } },
        ) {
            val viewModel: MainViewModel = hiltViewModel()
            // Settings is pushed on top of main, so back returns to main.
            val toSettings = { navController.navigate("settings") }
            if (isTv) TvMainScreen(viewModel, toSettings) else MainScreen(viewModel, toSettings)
        }
        composable("settings") {
            if (isTv) {
                // The TV settings screen reaches only the TV report form; it has no advanced,
                // rules, about or account-deletion links.
                TvSettingsScreen(onBack = back, onReportProblem = { navController.navigate("tv_report") })
            } else {
                // traffic_rules/$mode puts mode straight into the path, so it must be a single
                // segment without a slash, and account deletion leaves the app through an
                // ACTION_VIEW intent rather than a route in this graph.
                SettingsScreen(
                    onNavigateBack = back,
                    onOpenAdvancedSettings = { navController.navigate("advanced_settings") },
                    onOpenTrafficRules = { mode -> navController.navigate("traffic_rules/$mode") },
                    onOpenAbout = { navController.navigate("about") },
                    onOpenAccountDeletion = {
                        openIntent(context, Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/account-deletion-ru.html")))
                    },
                )
            }
        }
        composable("advanced_settings") { AdvancedSettingsScreen(onNavigateBack = back) }
        composable("about") { AboutScreen(onNavigate = back) }
        composable("traffic_rules/{mode}", arguments = listOf(navArgument("mode") { type = NavType.StringType })) {
            TrafficRulesScreen(onBackClick = back)
        }
        composable("tv_report") { TvReportScreen(onClose = back) }
    }
}
