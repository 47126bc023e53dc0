package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

/**
 * Only a dark scheme exists, and TumanTheme always applies it. OnPrimary is shared by primary,
 * secondary and tertiary; OnContainer serves every container and error.
 */
private val DarkColorScheme = darkColorScheme(
    primary = AppColors.Primary,
    onPrimary = AppColors.OnPrimary,
    primaryContainer = AppColors.PrimaryContainer,
    onPrimaryContainer = AppColors.OnContainer,
    secondary = AppColors.Secondary,
    onSecondary = AppColors.OnPrimary,
    secondaryContainer = AppColors.SecondaryContainer,
    onSecondaryContainer = AppColors.OnContainer,
    tertiary = AppColors.Tertiary,
    onTertiary = AppColors.OnPrimary,
    tertiaryContainer = AppColors.TertiaryContainer,
    onTertiaryContainer = AppColors.OnContainer,
    background = BackgroundColors.Background,
    onBackground = TextColors.Primary,
    surface = BackgroundColors.Surface,
    onSurface = TextColors.Primary,
    surfaceVariant = BackgroundColors.SurfaceVariant,
    onSurfaceVariant = TextColors.Secondary,
    error = AppColors.Error,
    onError = AppColors.OnContainer,
    errorContainer = AppColors.ErrorContainer,
    onErrorContainer = AppColors.OnContainer,
    outline = AppColors.Outline,
    outlineVariant = AppColors.OutlineVariant,
)

@Composable
fun TumanTheme(
    content: @Composable () -> Unit
) {
    // The incoming density is kept as is; only its font scale changes below.
    val originalDensity = LocalDensity.current
    
    // Clamp font scale so that text is never drawn larger than its design size
    val clampedDensity = Density(
        density = originalDensity.density,
        fontScale = originalDensity.fontScale.coerceAtMost(1.0f)
    )

    // Everything in content sees the clamped density. A system font scale of 1.3 becomes 1.0,
    // while 0.85 stays 0.85.
    CompositionLocalProvider(LocalDensity provides clampedDensity) {
        MaterialTheme(
            colorScheme = DarkColorScheme,
            content = content
        )
    }
}
