/*
 * Adds a tagline and four feature cards to a lazy list as separate items, each under a Box whose
 * opacity comes from one shared alpha state, so all five blocks fade together. The
 * transform-gesture helper returns a lambda that reads the handler from its state on every call,
 * so the newest handler runs even when the lambda itself was captured once.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brinefen.app.R

// Tagline and feature cards of the about list; each block fades with [alpha].
internal fun LazyListScope.aboutListContent(alpha: State<Float>) {
    // The spacer sits outside the faded Box, so the 8 dp gap keeps its size whatever the alpha.
    item {
        Spacer(Modifier.height(8.dp))
        // Reading alpha.value inside the item's composable content makes this item recompose when
        // the shared state changes.
        Box(Modifier.alpha(alpha.value)) {
            Text(
                text = stringResource(R.string.about_tagline),
                modifier = Modifier.padding(horizontal = 8.dp),
                style = TextStyle(
                    color = AppColors.textPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    fontStyle = FontStyle.Italic,
                    fontFamily = AppFontFamily,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp,
                ),
            )
        }
    }

    // The first card has a 32 dp gap above it to set the cards apart from the tagline; each later
    // card uses 12 dp.
    item {
        Spacer(Modifier.height(32.dp))
        Box(Modifier.alpha(alpha.value)) {
            // Each card takes a title and body from a matching pair of string resources.
            FeatureCard(stringResource(R.string.about_battery_title),    stringResource(R.string.about_battery_body))
        }
    }
    item {
        Spacer(Modifier.height(12.dp))
        Box(Modifier.alpha(alpha.value)) {
            FeatureCard(stringResource(R.string.about_smart_title),      stringResource(R.string.about_smart_body))
        }
    }
    item {
        Spacer(Modifier.height(12.dp))
        Box(Modifier.alpha(alpha.value)) {
            FeatureCard(stringResource(R.string.about_encryption_title), stringResource(R.string.about_encryption_body))
        }
    }
    item {
        Spacer(Modifier.height(12.dp))
        Box(Modifier.alpha(alpha.value)) {
            FeatureCard(stringResource(R.string.about_simple_title),     stringResource(R.string.about_simple_body))
        }
    }
}

// Transform-gesture callback that forwards to the handler held in [onTransformation].
internal fun transformationCallback(
    onTransformation: State<(Float, Offset, Float) -> Unit>,
): (Float, Offset, Float) -> Unit =
    { zoom, pan, rotation -> onTransformation.value(zoom, pan, rotation) }
