/*
 * Draws an animated, full-screen fog in Jetpack Compose that fades in and out with a visibility
 * flag. FullScreenFogOverlay reads the device's memory class once and picks either a detailed or a
 * light particle set. Each set builds its random particles once and remembers them, then draws one
 * composable per particle followed by a soft vertical gradient band. Each particle runs its own
 * infinite transition that slides it across the field with a per-particle phase and fades it near
 * the edges; detailed particles also drift, rotate, scale and blur. Positions are stored as
 * percentages of the field and turned into dp using the size that BoxWithConstraints measures.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.graphics.ColorUtils
import kotlin.random.Random

/**
 * Fog tints: the first is used by default, the second when FullScreenFogOverlay is called with
 * accent = true.
 */
val fogTintPrimary = Color(0xFFE8E8E8)
val fogTintAccent = Color(0xFFFFE4A0)

/** Depth of a fog particle, from the deep background to the surface. */
enum class FogLayer { DeepBackground, Background, Midground, Surface }

/** One particle of the detailed fog; positions in percent of the field, sizes in dp, times in s. */
data class HighQualityFogParticleData(
    val id: Int,
    val baseY: Float,
    val width: Int,
    val height: Int,
    val rotationStart: Float,
    val rotationDuration: Float,
    val duration: Float,
    val phase: Float,
    val reverse: Boolean,
    val layer: FogLayer,
    val opacity: Float,
    val blur: Int,
)

/** One circular particle of the light fog. */
data class LowQualityFogParticleData(
    val id: Int,
    val baseY: Float,
    val width: Int,
    val duration: Float,
    val phase: Float,
    val reverse: Boolean,
    val layer: FogLayer,
    val opacity: Float,
)

/**
 * Shows the fog over the given modifier's area. The particle set depends on the heap class, and
 * the tint depends on accent. Hiding fades everything out over 2.5 s, and showing fades it back
 * in.
 */
@Composable
fun FullScreenFogOverlay(
    modifier: Modifier,
    visible: Boolean,
    accent: Boolean = false
) {
    val context = LocalContext.current
    // Devices with a larger heap get the detailed fog
    val isHighEnd = remember {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // memoryClass is the per-app heap limit in megabytes, so the cut-off is 192 MB. The
        // remember has no keys, so the check runs only once while this composable stays in
        // composition.
        activityManager.memoryClass >= 192
    }
    val accentColor = if (accent) fogTintAccent else fogTintPrimary
    /**
     * On the first composition the state starts at its target, so a fog that is visible from the
     * start appears at full alpha with no fade-in. Only later changes of visible are animated.
     */
    val alpha by animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        animationSpec = tween(2500, easing = FastOutSlowInEasing),
        label = "fog_overlay_alpha"
    )
    /**
     * Once fully faded out, the whole subtree leaves composition, so its remembered particles and
     * transitions are discarded. The next time it becomes visible, a fresh random particle set is
     * built.
     */
    if (alpha == 0f) return
    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .graphicsLayer {
                // Applying alpha on one layer fades all particles and the band together, on top of
                // each particle's own alpha.
                this.alpha = alpha
            },
        propagateMinConstraints = false
    ) {
        // Particles place themselves by percentage of these dp bounds, so the same particle data
        // fits any field size.
        val fieldWidth = maxWidth
        val fieldHeight = maxHeight
        Box(modifier = Modifier.fillMaxSize()) {
            when {
                isHighEnd -> {
                    HighQualityFogContent(
                        fieldWidth = fieldWidth,
                        fieldHeight = fieldHeight,
                        color = accentColor
                    )
                }
                else -> {
                    LowQualityFogContent(
                        fieldWidth = fieldWidth,
                        fieldHeight = fieldHeight,
                        color = accentColor
                    )
                }
            }
        }
    }
}

/**
 * Soft horizontal band that is transparent at the top and bottom and peaks mid-screen. The layer
 * alpha breathes between 0.15 and 0.28, taking 10 s each way. The effective peak alpha therefore
 * ranges from 0.08 × 0.15 = 0.012 to 0.08 × 0.28 ≈ 0.022.
 */
@Composable
fun HighQualityAtmosphericOverlay(
    color: Color
) {
    val transition = rememberInfiniteTransition(label = "hq_atmospheric")
    val opacityWave by transition.animateFloat(
        initialValue = 0.15f,
        targetValue = 0.28f,
        animationSpec = infiniteRepeatable(
            animation = tween(10000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "hq_atm_opacity"
    )
    
    Box(
        modifier = Modifier
            .fillMaxSize()
            .alpha(opacityWave)
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color.Transparent,
                        color.copy(alpha = 0.05f),
                        color.copy(alpha = 0.08f),
                        color.copy(alpha = 0.05f),
                        Color.Transparent
                    )
                )
            )
    )
}

/**
 * Builds 18 particles in four depth groups (4, 5, 5, 4). Toward the surface, the groups get
 * smaller, faster and less blurred. All particles are drawn and then covered by the atmospheric
 * band.
 */
@Composable
fun HighQualityFogContent(
    fieldWidth: androidx.compose.ui.unit.Dp,
    fieldHeight: androidx.compose.ui.unit.Dp,
    color: Color
) {
    // Built once without keys, so a resize does not reshuffle the particles. Because their
    // positions are percentages, they simply rescale.
    val particles = remember {
        mutableListOf<HighQualityFogParticleData>().apply {
            // Ids run from 0 to 17 and are unique. They only make the animation labels distinct.
            var idCounter = 0
            repeat(4) {
                // nextInt excludes its upper bound, so widths are 300 to 419 dp. Height is half
                // the width with integer division, so 419 gives 209.
                val w = Random.nextInt(300, 420)
                add(
                    HighQualityFogParticleData(
                        id = idCounter++,
                        baseY = Random.nextFloat() * 100f,
                        width = w,
                        height = w / 2,
                        rotationStart = Random.nextFloat() * 360f,
                        rotationDuration = Random.nextFloat() * 30f + 45f,
                        duration = Random.nextFloat() * 10f + 35f,
                        phase = Random.nextFloat(),
                        reverse = Random.nextBoolean(),
                        layer = FogLayer.DeepBackground,
                        opacity = 0.22f + Random.nextFloat() * 0.08f,
                        blur = 18 + Random.nextInt(6)
                    )
                )
            }
            // Background group: widths 240 to 339 dp, crossings of 28 to 36 s, opacity 0.26 to
            // 0.34 and blur 14 to 18 dp.
            repeat(5) {
                val w = Random.nextInt(240, 340)
                add(
                    HighQualityFogParticleData(
                        id = idCounter++,
                        baseY = Random.nextFloat() * 100f,
                        width = w,
                        height = w / 2,
                        rotationStart = Random.nextFloat() * 360f,
                        rotationDuration = Random.nextFloat() * 25f + 35f,
                        duration = Random.nextFloat() * 8f + 28f,
                        phase = Random.nextFloat(),
                        reverse = Random.nextBoolean(),
                        layer = FogLayer.Background,
                        opacity = 0.26f + Random.nextFloat() * 0.08f,
                        blur = 14 + Random.nextInt(5)
                    )
                )
            }
            // Midground group: widths 180 to 279 dp, crossings of 20 to 26 s, opacity 0.28 to 0.38
            // and blur 10 to 13 dp.
            repeat(5) {
                val w = Random.nextInt(180, 280)
                add(
                    HighQualityFogParticleData(
                        id = idCounter++,
                        baseY = Random.nextFloat() * 100f,
                        width = w,
                        height = w / 2,
                        rotationStart = Random.nextFloat() * 360f,
                        rotationDuration = Random.nextFloat() * 20f + 30f,
                        duration = Random.nextFloat() * 6f + 20f,
                        phase = Random.nextFloat(),
                        reverse = Random.nextBoolean(),
                        layer = FogLayer.Midground,
                        opacity = 0.28f + Random.nextFloat() * 0.1f,
                        blur = 10 + Random.nextInt(4)
                    )
                )
            }
            // Surface group: widths 140 to 219 dp, crossings of 14 to 19 s, opacity 0.24 to 0.32
            // and blur 6 to 8 dp.
            repeat(4) {
                val w = Random.nextInt(140, 220)
                add(
                    HighQualityFogParticleData(
                        id = idCounter++,
                        baseY = Random.nextFloat() * 100f,
                        width = w,
                        height = w / 2,
                        rotationStart = Random.nextFloat() * 360f,
                        rotationDuration = Random.nextFloat() * 15f + 25f,
                        duration = Random.nextFloat() * 5f + 14f,
                        phase = Random.nextFloat(),
                        reverse = Random.nextBoolean(),
                        layer = FogLayer.Surface,
                        opacity = 0.24f + Random.nextFloat() * 0.08f,
                        blur = 6 + Random.nextInt(3)
                    )
                )
            }
        }.shuffled()
    }

    // Children of the enclosing Box are drawn in call order. Because the list is shuffled, layers
    // interleave instead of surface particles always being on top.
    particles.forEach { particle ->
        HighQualityFogParticle(
            particle = particle,
            color = color,
            fieldWidth = fieldWidth,
            fieldHeight = fieldHeight
        )
    }
    
    HighQualityAtmosphericOverlay(color = color)
}

/**
 * Animates one detailed particle. It slides across the field, drifts vertically by a
 * depth-dependent amount, spins, pulses in size and opacity, and fades at the field edges.
 */
@Composable
fun HighQualityFogParticle(
    particle: HighQualityFogParticleData,
    color: Color,
    fieldWidth: androidx.compose.ui.unit.Dp,
    fieldHeight: androidx.compose.ui.unit.Dp
) {
    val id = particle.id
    // One infinite transition drives all five animations of this particle, each with its own
    // duration and repeat mode.
    val infinite = rememberInfiniteTransition(label = "hq_fog_$id")
    // Converts seconds to milliseconds; for example, 35.4 s becomes 35400 ms.
    val animationDuration = (particle.duration * 1000).toInt()
    
    val progress by infinite.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(animationDuration, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "hq_progress_$id"
    )
    
    // The phase shifts each particle along its path so they do not move in step. mod wraps the sum
    // into the range 0 to 1; for example, progress 0.7 with phase 0.5 gives 0.2.
    val normalizedProgress = (progress + particle.phase).mod(1f)
    // The path spans 140% of the width, from −20% to 120%, so each particle enters and leaves
    // fully off the field. reverse travels left to right, and the other direction runs right to
    // left. At normalizedProgress 0.5, both directions are at 50%.
    val translateX = if (particle.reverse) {
        -20f + normalizedProgress * 140f
    } else {
        120f - normalizedProgress * 140f
    }
    
    // Zero outside 0 to 100%, ramping linearly over the outer 15% on each side. For example, 7.5%
    // and 92.5% both give 0.5.
    val edgeFade = when {
        translateX < -0 || translateX > 100f -> 0f
        translateX < 15f -> translateX / 15f
        translateX > 85f -> (100f - translateX) / 15f
        else -> 1f
    }.coerceIn(0f, 1f)
    
    // Drifts around baseY by half the layer's amount, eased there and back over 70% of the
    // crossing time. For example, a Surface particle at baseY 50 moves between 40% and 60%.
    val verticalDrift by infinite.animateFloat(
        initialValue = particle.baseY - (
            when (particle.layer) { // verticalMove
                FogLayer.DeepBackground -> 8f
                FogLayer.Background -> 12f
                FogLayer.Midground -> 16f
                FogLayer.Surface -> 20f
            } / 2f
        ),
        targetValue = particle.baseY + (
            when (particle.layer) { // verticalMove
                FogLayer.DeepBackground -> 8f
                FogLayer.Background -> 12f
                FogLayer.Midground -> 16f
                FogLayer.Surface -> 20f
            } / 2f
        ),
        animationSpec = infiniteRepeatable(
            animation = tween((particle.duration * 1000 * 0.7f).toInt(), easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "hq_y_$id"
    )
    
    // Turns the particle one full turn per rotationDuration, starting from its random angle.
    val rotation by infinite.animateFloat(
        initialValue = particle.rotationStart,
        targetValue = particle.rotationStart + 360f,
        animationSpec = infiniteRepeatable(
            animation = tween((particle.rotationDuration * 1000).toInt(), easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "hq_rotation_$id"
    )
    
    // Pulses between 92% and 112% size over the same period as the horizontal crossing, reversing
    // each time.
    val scale by infinite.animateFloat(
        initialValue = 0.92f,
        targetValue = 1.12f,
        animationSpec = infiniteRepeatable(
            animation = tween(animationDuration, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "hq_scale_$id"
    )
    
    // Opacity swings ±0.05 around the particle's base opacity.
    val opacityWave by infinite.animateFloat(
        initialValue = particle.opacity - 0.05f,
        targetValue = particle.opacity + 0.05f,
        animationSpec = infiniteRepeatable(
            animation = tween(animationDuration, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "hq_opacity_$id"
    )
    
    // For example, opacity 0.3 at an edge fade of 0.5 gives 0.15.
    val finalOpacity = opacityWave * edgeFade
    // Skips drawing nearly invisible particles, including every particle outside the field. The
    // animation states above have already been read, so the transitions keep running.
    if (finalOpacity < 0.01f) return
    
    // The offset puts the particle's centre at its percentage position. The drift is clamped to 0
    // to 100% of the height, so a Surface particle at baseY 2 stops at the top instead of going to
    // −8%. Rotation and scale then apply around the layer centre before sizing, fading, blurring
    // and filling.
    Box(
        modifier = Modifier
            .offset(
                x = (fieldWidth * (translateX / 100f)).minus((particle.width / 2).dp),
                y = (fieldHeight * (verticalDrift.coerceIn(0f, 100f) / 100f)).minus((particle.height / 2).dp)
            )
            .graphicsLayer {
                rotationZ = rotation
                scaleX = scale
                scaleY = scale
            }
            .size(particle.width.dp, particle.height.dp)
            .alpha(finalOpacity)
            .blur(particle.blur.dp)
            .background(
                brush = Brush.radialGradient(
                    colorStops = arrayOf(
                        0f to color.copy(alpha = 0.50f),
                        // slightly lighter tint (HSL lightness raised by 5%)
                        0.2f to FloatArray(3).let { hsl ->
                            ColorUtils.colorToHSL(color.toArgb(), hsl)
                            // Moves the HSL lightness 5% of the way toward white; for example,
                            // 0.60 becomes 0.62.
                            hsl[2] = ((1f - hsl[2]) * 0.05f + hsl[2]).coerceIn(0f, 1f)
                            Color(ColorUtils.HSLToColor(hsl)).copy(alpha = 0.40f)
                        },
                        0.4f to color.copy(alpha = 0.30f),
                        // slightly darker tint (HSL lightness scaled to 92%)
                        0.6f to FloatArray(3).let { hsl ->
                            ColorUtils.colorToHSL(color.toArgb(), hsl)
                            // Scales the HSL lightness down to 92%; for example, 0.60 becomes
                            // 0.552.
                            hsl[2] = (0.92f * hsl[2]).coerceIn(0f, 1f)
                            Color(ColorUtils.HSLToColor(hsl)).copy(alpha = 0.18f)
                        },
                        0.8f to color.copy(alpha = 0.08f),
                        1f to Color.Transparent
                    )
                ),
                shape = CircleShape
            )
    )
}

/**
 * Static version of the band, with no animation. A fixed layer alpha of 0.18 and a peak of 0.04
 * give an effective peak alpha of about 0.007.
 */
@Composable
fun LowQualityAtmosphericOverlay(
    color: Color
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .alpha(0.18f)
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color.Transparent,
                        color.copy(alpha = 0.04f),
                        color.copy(alpha = 0.04f),
                        Color.Transparent
                    )
                )
            )
    )
}

/**
 * Builds 10 circular particles: 3 Background, 4 Midground and 3 Surface, with no DeepBackground
 * group. Like the detailed set, they are shuffled, remembered once and covered by a band.
 */
@Composable
fun LowQualityFogContent(
    fieldWidth: androidx.compose.ui.unit.Dp,
    fieldHeight: androidx.compose.ui.unit.Dp,
    color: Color
) {
    val particles = remember {
        mutableListOf<LowQualityFogParticleData>().apply {
            var idCounter = 0
            // Background: diameters 200 to 299 dp, crossings of 25 to 35 s and opacity 0.18 to
            // 0.23.
            repeat(3) {
                add(
                    LowQualityFogParticleData(
                        id = idCounter++,
                        baseY = Random.nextFloat() * 100f,
                        width = Random.nextInt(200, 300),
                        duration = Random.nextFloat() * 10f + 25f,
                        phase = Random.nextFloat(),
                        reverse = Random.nextBoolean(),
                        layer = FogLayer.Background,
                        opacity = 0.18f + Random.nextFloat() * 0.05f
                    )
                )
            }
            // Midground: diameters 150 to 229 dp, crossings of 18 to 26 s and opacity 0.20 to
            // 0.26.
            repeat(4) {
                add(
                    LowQualityFogParticleData(
                        id = idCounter++,
                        baseY = Random.nextFloat() * 100f,
                        width = Random.nextInt(150, 230),
                        duration = Random.nextFloat() * 8f + 18f,
                        phase = Random.nextFloat(),
                        reverse = Random.nextBoolean(),
                        layer = FogLayer.Midground,
                        opacity = 0.20f + Random.nextFloat() * 0.06f
                    )
                )
            }
            // Surface: diameters 100 to 169 dp, crossings of 12 to 18 s and opacity 0.17 to 0.22.
            repeat(3) {
                add(
                    LowQualityFogParticleData(
                        id = idCounter++,
                        baseY = Random.nextFloat() * 100f,
                        width = Random.nextInt(100, 170),
                        duration = Random.nextFloat() * 6f + 12f,
                        phase = Random.nextFloat(),
                        reverse = Random.nextBoolean(),
                        layer = FogLayer.Surface,
                        opacity = 0.17f + Random.nextFloat() * 0.05f
                    )
                )
            }
        }.shuffled()
    }

    particles.forEach { particle ->
        LowQualityFogParticle(
            particle = particle,
            color = color,
            fieldWidth = fieldWidth,
            fieldHeight = fieldHeight
        )
    }
    
    LowQualityAtmosphericOverlay(color = color)
}

/**
 * Animates one light particle. It follows the same horizontal path and edge fade as the detailed
 * particles, but without drift, rotation or scaling. It has a fixed 10 dp blur and a smaller ±0.03
 * opacity swing.
 */
@Composable
fun LowQualityFogParticle(
    particle: LowQualityFogParticleData,
    color: Color,
    fieldWidth: androidx.compose.ui.unit.Dp,
    fieldHeight: androidx.compose.ui.unit.Dp
) {
    val id = particle.id
    val infinite = rememberInfiniteTransition(label = "lq_fog_$id")
    val animationDuration = (particle.duration * 1000).toInt()
    
    val progress by infinite.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(animationDuration, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "lq_progress_$id"
    )
    
    // Same wrap-around as the detailed particle: the phase offsets the start, and mod keeps the
    // value in the range 0 to 1.
    val normalizedProgress = (progress + particle.phase).mod(1f)
    val translateX = if (particle.reverse) {
        -20f + normalizedProgress * 140f
    } else {
        120f - normalizedProgress * 140f
    }
    
    // Same edge ramp: zero off the field and linear over the outer 15%.
    val edgeFade = when {
        translateX < -0 || translateX > 100f -> 0f
        translateX < 15f -> translateX / 15f
        translateX > 85f -> (100f - translateX) / 15f
        else -> 1f
    }.coerceIn(0f, 1f)
    
    val opacityWave by infinite.animateFloat(
        initialValue = particle.opacity - 0.03f,
        targetValue = particle.opacity + 0.03f,
        animationSpec = infiniteRepeatable(
            animation = tween(animationDuration, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "lq_opacity_$id"
    )
    
    val finalOpacity = opacityWave * edgeFade
    // Skips drawing when almost transparent, while the transition keeps animating.
    if (finalOpacity < 0.01f) return
    
    // The particle is square, so its width also serves as the vertical half-size. It stays at
    // baseY without clamping, so a particle near the top or bottom is partly cut off by the field
    // edge.
    Box(
        modifier = Modifier
            .offset(
                x = (fieldWidth * (translateX / 100f)).minus((particle.width / 2).dp),
                y = (fieldHeight * (particle.baseY / 100f)).minus((particle.width / 2).dp)
            )
            .size(particle.width.dp)
            .alpha(finalOpacity)
            .blur(10.dp)
            .background(
                brush = Brush.radialGradient(
                    colorStops = arrayOf(
                        0f to color.copy(alpha = 0.45f),
                        0.3f to color.copy(alpha = 0.30f),
                        0.6f to color.copy(alpha = 0.15f),
                        1f to Color.Transparent
                    )
                ),
                shape = CircleShape
            )
    )
}
