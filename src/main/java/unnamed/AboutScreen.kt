/*
 * Shows an about screen on black in two steps: the title bar with its close button fades in first,
 * and 300 ms later the fog-backed scrolling list fades in. AboutScreen owns the visibility flags
 * and the back flag. It turns the flags into two 550 ms alpha animations and passes the alphas to
 * AboutTopBar and AboutContent inside a Scaffold. The back flag is shared with AboutTopBar, which
 * clears it on the first close tap so onNavigate runs at most once per remembered instance.
 * FeatureCard draws a single titled card with a description.
 */
package unnamed

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinefen.app.R
import java.util.Locale
import kotlinx.coroutines.delay

@Composable
fun AboutScreen(onNavigate: () -> Unit, modifier: Modifier = Modifier) {
    // Kept as a MutableState object rather than a delegated var so AboutTopBar can both read it
    // and clear it; being remembered, it lasts across recompositions but starts true again if the
    // screen re-enters composition.
    val backEnabled = remember { mutableStateOf(true) }
    // Both flags start false, so the first frame renders at alpha 0 and the animations below have
    // a starting value to move from.
    var visible by remember { mutableStateOf(false) }
    var showContent by remember { mutableStateOf(false) }

    // Keyed on Unit, this runs once on first composition. The header target becomes 1 at once and
    // the content target 300 ms later, so with 550 ms tweens the content stays invisible until 300
    // ms and reaches full opacity near 850 ms.
    LaunchedEffect(Unit) {
        visible = true
        delay(300)
        showContent = true
    }

    val headerAlpha by animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        animationSpec = tween(
            durationMillis = 550,
            easing = FastOutSlowInEasing,
        ),
        label = "header",
    )

    val contentAlpha by animateFloatAsState(
        targetValue = if (showContent) 1f else 0f,
        animationSpec = tween(
            durationMillis = 550,
            easing = FastOutSlowInEasing,
        ),
        label = "content",
    )

    // The black background is applied before systemBarsPadding, so it also fills the area under
    // the system bars, while containerColor keeps the Scaffold's own surface black.
    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black)
            .systemBarsPadding(),
        topBar = {
            AboutTopBar(
                onNavigate = onNavigate,
                alpha = headerAlpha,
                backEnabled = backEnabled,
            )
        },
        containerColor = Color.Black,
    ) { innerPadding ->
        AboutContent(
            modifier = Modifier
                .padding(innerPadding)
                .alpha(contentAlpha),
        )
    }
}

/** The 64 dp title bar: the upper-cased title and a close button that works once. */
@Composable
fun AboutTopBar(onNavigate: () -> Unit, alpha: Float, backEnabled: MutableState<Boolean>) {
    // The title and the button share one Box, so the title is centred on the full bar width no
    // matter how wide the button is.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .padding(horizontal = 16.dp)
            .alpha(alpha),
    ) {
        // Locale.ROOT keeps the upper-casing independent of the device language, which matters for
        // letters such as the Turkish dotted i.
        Text(
            text = stringResource(R.string.about_title).uppercase(Locale.ROOT),
            modifier = Modifier.align(Alignment.Center),
            color = AppColors.textPrimary,
            style = AppTypography.titleStyle,
        )
        // The check inside onClick catches a second tap that arrives before recomposition disables
        // the button; nothing in this file sets the flag back to true.
        IconButton(
            onClick = {
                if (backEnabled.value) {
                    // The flag is cleared before onNavigate runs, so any click handled during or
                    // after navigation already sees false.
                    backEnabled.value = false
                    onNavigate()
                }
            },
            modifier = Modifier.align(Alignment.CenterEnd),
            enabled = backEnabled.value,
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_close),
                contentDescription = stringResource(R.string.content_description_close),
                modifier = Modifier.size(24.dp),
                tint = AppColors.textPrimary,
            )
        }
    }
}

/** The fog background and the scrolling tagline and feature cards. */
@Composable
fun AboutContent(modifier: Modifier = Modifier) {
    // The whole content already fades through [modifier], so the items stay opaque.
    val itemAlpha = remember { mutableFloatStateOf(1f) }
    // The fog is the first child of the Box, so the list draws on top of it.
    Box(modifier = modifier.fillMaxSize()) {
        FullScreenFogOverlay(Modifier.fillMaxSize(), true)
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            aboutListContent(itemAlpha)
        }
    }
}

@Composable
fun FeatureCard(title: String, description: String) {
    // Padding comes last in the chain, so the 16 dp inset lies inside the black background, and
    // the two texts sit 8 dp apart, aligned to the start.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .roundedClip(16.dp)
            .withShadow(16.dp)
            .background(Color.Black)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            style = TextStyle(
                color = AppColors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontFamily,
            ),
        )

        // An 18 sp line height on 12 sp text gives the description 1.5× line spacing.
        Text(
            text = description,
            style = TextStyle(
                color = AppColors.textSecondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFontFamily,
                lineHeight = 18.sp,
            ),
        )
    }
}
