/*
 * Starts the app's single activity. It keeps the system splash screen up until UserRepository
 * resolves a start destination in a coroutine, then fades the splash out. Because that destination
 * is Compose state, assigning it both releases the splash and rebuilds the content, which creates
 * the navigation graph and stores its controller. App links go to DeepLinkHandler on creation and
 * on every new intent, and an update dialog is shown over the current route.
 */
package com.brinefen.app

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.brinefen.app.platform.vpn.VpnServiceManager
import com.brinefen.app.presentation.feature.update.UpdateViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import unnamed.AnalyticsLogger
import unnamed.ArrayUtils
import unnamed.DeepLinkHandler
import unnamed.ProvideWindowSizeClass
import unnamed.SizeModifierHelper
import unnamed.TraversalStep
import unnamed.TumanTheme
import unnamed.UserRepository
import unnamed.UpdateDialog

/**
 * Main entry point of the app.
 *
 * Thin shell following Single Activity architecture.
 *
 * Responsibilities:
 * - Keep the splash screen until the start destination is known
 * - Handle deep links
 * - Host the navigation graph and the update dialog
 * - Splash screen exit handling
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var analyticsTracker: AnalyticsLogger

    @Inject
    lateinit var vpnServiceManager: VpnServiceManager

    @Inject
    lateinit var deepLinkHandler: DeepLinkHandler

    private var navController: NavHostController? = null

    /**
     * Null means the start screen is not known yet. The splash keep condition and the composable
     * content both read this snapshot state, so a single assignment drives both of them.
     */
    var startDestination: String? by mutableStateOf(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Landscape on tablets; portrait on phones
        requestedOrientation = if (TraversalStep.isTablet(this)) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        val splashScreen = installSplashScreen()

        // Сплэш держится, пока не определён стартовый экран
        splashScreen.setKeepOnScreenCondition {
            // The splash library checks this lambda again before drawing frames, so the splash
            // stays up until the coroutine below assigns a destination.
            startDestination == null
        }
        splashScreen.setOnExitAnimationListener { splashScreenViewProvider ->
            val splashView = splashScreenViewProvider.view

            // Fade out the splash
            val fadeOut = ObjectAnimator.ofFloat(
                splashView,
                View.ALPHA,
                1f, 0f
            ).apply {
                // The fade lasts 400 ms. When it ends the view is only set to GONE, and remove()
                // on the provider is not called here.
                duration = 400L
                interpolator = AccelerateDecelerateInterpolator()
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Hide the splash view instead of removing
                        splashScreenViewProvider.view.visibility = View.GONE
                    }
                })
            }

            fadeOut.start()
        }

        // Hilt injects the fields above during super.onCreate, so deepLinkHandler and
        // userRepository cannot be used before this call. installSplashScreen runs earlier, as the
        // splash library expects.
        super.onCreate(savedInstanceState)

        // Обрабатываем Deep Link
        deepLinkHandler.handleAppLink(intent, lifecycleScope)

        // Определяем стартовый экран в фоне
        lifecycleScope.launch {
            // lifecycleScope dispatches on the main thread, so this state write happens there. The
            // coroutine is cancelled if the activity is destroyed before it finishes.
            startDestination = userRepository.resolveStartDestination()
        }

        // Edge-to-Edge: content draws BEHIND status bar & navigation bar
        enableEdgeToEdge()

        setContent {
            TumanTheme {
                // Provide responsive window size class to all descendants
                ProvideWindowSizeClass {
                    val updateViewModel: UpdateViewModel = hiltViewModel()
                    val updateUiState by updateViewModel.state.collectAsState()
                    // Because the key is Unit, the update check runs once when this part enters
                    // composition, not on every recomposition.
                    LaunchedEffect(Unit) {
                        updateViewModel.checkForUpdates(this@MainActivity)
                    }

                    // Граф навигации строится только когда известен стартовый экран
                    val destination = startDestination
                    if (destination != null) {
                        val controller = rememberNavController()
                        // The controller is kept in a plain field so that onNewIntent can reach
                        // it. It stays null until a destination exists.
                        navController = controller
                        SizeModifierHelper(controller, destination, analyticsTracker, null)
                    }

                    // Подключаем графический диалог обновления
                    val updateState = updateUiState.updateState
                    // This is null while the graph has not been built, because navController is
                    // null then. After that it follows the route at the top of the back stack.
                    val currentRoute = navController?.currentBackStackEntryAsState()?.value?.destination?.route

                    UpdateDialog(
                        updateState = updateState,
                        currentRoute = currentRoute,
                        onAction = updateViewModel::onIntent
                    )

                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Обрабатываем Deep Link
        deepLinkHandler.handleAppLink(intent, lifecycleScope)

        // Если приложение уже запущено, передаём intent в навигацию
        navController?.handleDeepLink(intent)
    }

    fun openPlayStore() {
        val appPackageName = packageName
        val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName"))
        // If startActivitySafely returns false for the market URI, the same store page is opened
        // as an https link, and that second result is not checked.
        if (!ArrayUtils.startActivitySafely(this, marketIntent)) {
            val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName"))
            ArrayUtils.startActivitySafely(this, webIntent)
        }
    }
}
