/*
 * Holds the app's fixed palette and text styles and maps the palette onto a Material 3 dark color
 * scheme. TumanTheme wraps content in MaterialTheme with that scheme. It also swaps in its own
 * LocalDensity so that system font scaling can shrink text but never enlarge it.
 */
package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.sp
import com.brinefen.app.R

/** The app's one palette: black and fog greys with a gold accent. */
object AppColors {
    /**
     * primary, onContainer and textPrimary hold the same value, so change them together if they
     * must stay matched.
     */
    val primary = Color(0xFFE8E8E8)
    val onPrimary = Color(0xFF0A0A0A)
    val primaryContainer = Color(0xFF333333)
    val onContainer = Color(0xFFE8E8E8)
    val secondary = Color(0xFFB0B0B0)
    val secondaryContainer = Color(0xFF1A1A1A)
    /**
     * tertiary and accent share one value, but only tertiary feeds DarkColorScheme, so changing
     * accent alone leaves Material components untouched.
     */
    val tertiary = Color(0xFFFFD700)
    val tertiaryContainer = Color(0xFF3D3300)
    val error = Color(0xFFFF6B6B)
    val errorContainer = Color(0xFF4A1515)
    val outline = Color(0xFF8A8A8A)
    val outlineVariant = Color(0xFF333333)
    val background = Color(0xFF000000)
    val surface = Color(0xFF0D0D0D)
    val surfaceVariant = Color(0xFF1A1A1A)
    val textPrimary = Color(0xFFE8E8E8)
    val textSecondary = Color(0xFF9E9E9E)
    val textMuted = Color(0xFF6B6B6B)
    val textDisabled = Color(0xFF5A5A5A)
    val accent = Color(0xFFFFD700)
    val accentBlue = Color(0xFF0099FF)
    val warning = Color(0xFFFFB74D)
    val success = Color(0xFF4ADE80)
}

/** The app's one font (res/font/bitcount_prop_single). */
val AppFontFamily = FontFamily(Font(R.font.bitcount_prop_single))

/** The app's text styles. */
object AppTypography {
    /** Screen titles: light, widely spaced capitals. */
    val titleStyle = TextStyle(fontFamily = AppFontFamily, fontWeight = FontWeight.Light, fontSize = 20.sp, letterSpacing = 4.sp)

    /** The line under the expired-subscription title. */
    val expiredSubtitle = TextStyle(fontFamily = AppFontFamily, fontSize = 14.sp, lineHeight = 20.sp, color = AppColors.textSecondary)
}

/**
 * Each on-color here is onPrimary, onContainer or a text color, even onError. Roles not listed
 * keep darkColorScheme's defaults.
 */
private val DarkColorScheme = darkColorScheme(
    primary = AppColors.primary,
    onPrimary = AppColors.onPrimary,
    primaryContainer = AppColors.primaryContainer,
    onPrimaryContainer = AppColors.onContainer,
    secondary = AppColors.secondary,
    onSecondary = AppColors.onPrimary,
    secondaryContainer = AppColors.secondaryContainer,
    onSecondaryContainer = AppColors.onContainer,
    tertiary = AppColors.tertiary,
    onTertiary = AppColors.onPrimary,
    tertiaryContainer = AppColors.tertiaryContainer,
    onTertiaryContainer = AppColors.onContainer,
    background = AppColors.background,
    onBackground = AppColors.textPrimary,
    surface = AppColors.surface,
    onSurface = AppColors.textPrimary,
    surfaceVariant = AppColors.surfaceVariant,
    onSurfaceVariant = AppColors.textSecondary,
    error = AppColors.error,
    onError = AppColors.onContainer,
    errorContainer = AppColors.errorContainer,
    onErrorContainer = AppColors.onContainer,
    outline = AppColors.outline,
    outlineVariant = AppColors.outlineVariant,
)

@Composable
fun TumanTheme(
    content: @Composable () -> Unit
) {
    // Reads the density in force where the theme is placed, so screen density passes through
    // unchanged.
    val originalDensity = LocalDensity.current
    
    // Clamp font scale so that text is never drawn larger than its design size
    val clampedDensity = Density(
        density = originalDensity.density,
        fontScale = originalDensity.fontScale.coerceAtMost(1.0f)
    )

    // Everything inside, including MaterialTheme, sees the clamped density. A system fontScale of
    // 1.3 becomes 1.0 while 0.85 stays 0.85, so sp sizes such as the 20.sp title never grow.
    CompositionLocalProvider(LocalDensity provides clampedDensity) {
        MaterialTheme(
            colorScheme = DarkColorScheme,
            content = content
        )
    }
}
