/*
 * Draws an animated connection indicator into a Compose DrawScope each time the class is invoked
 * as a draw lambda. It takes size, center and radius from the canvas. It rebuilds three sets of
 * eight Bezier segments in the shared MorphState only when the size or the center changes. It then
 * blends those sets by progress: the first half of progress moves from set A to set B, and the
 * second half moves from set B to the body outline. On top of the blended shape it draws pulse or
 * glow circles chosen by connectionState, then a gradient fill, the ring stroke and a polyline
 * built from the points in arcsCache.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import kotlin.math.PI

/**
 * Draws the morphing connection ring: status circles, gradient fill, outline and arcs overlay.
 *
 * The geometry is kept in [segments] and rebuilt only when the size or the center changes.
 */
class ConnectionRingDrawer(
    private val segments: MorphState,
    private val connectionState: VpnState,
    private val fillPath: androidx.compose.ui.graphics.Path,
    private val ringPath: androidx.compose.ui.graphics.Path,
    private val arcsPath: androidx.compose.ui.graphics.Path?,
    private val progress: androidx.compose.runtime.State<Float>,
    private val pulsePhase: androidx.compose.runtime.State<Float>,
    private val connectionColor: androidx.compose.runtime.State<Color>,
    private val connectingPulse: androidx.compose.runtime.State<Float>,
    private val fillAlpha: androidx.compose.runtime.MutableFloatState,
    private val ringAlpha: androidx.compose.runtime.MutableFloatState,
    private val ringWidthPercent: androidx.compose.runtime.MutableFloatState,
    private val arcsAlpha: androidx.compose.runtime.MutableFloatState,
    private val arcsCache: androidx.compose.runtime.MutableState<List<androidx.compose.ui.geometry.Offset>>,
    private val arcsWidthPercent: androidx.compose.runtime.MutableFloatState
) : (DrawScope) -> Unit {
    
    override fun invoke(drawScope: DrawScope) {
        // The shorter canvas side sets the scale, so for a 300 x 400 canvas size is 300, center is
        // (150, 200) and radius is 195.
        val size = minOf(drawScope.size.width, drawScope.size.height)
        val center = Offset(drawScope.size.width / 2, drawScope.size.height / 2)
        val radius = size * 0.65f
        
        // Recalculate cache if size changed
        if (size != segments.lastSize || 
            center.x != segments.lastCx || 
            center.y != segments.lastCy) {
            
            // The new key is stored before the rebuild, so later frames with the same size and
            // center skip it; segments outlives this call, and so does the cache.
            segments.lastSize = size
            segments.lastCx = center.x
            segments.lastCy = center.y
            
            // Pre-calc morph frames
            segments.arcSegmentsA = (0..7).map { i ->
                val startAngle = i * 0.6440265f - 1.0053097f
                // In set A each arc's end angle equals the next arc's start angle, so the eight
                // arcs join end to end.
                val endAngle = (i + 1) * 0.6440265f - 1.0053097f
                arcToBezier(center.x, center.y, radius, startAngle, endAngle)
            }
            
            // Set B splits the full circle into eight equal arcs of PI/4 starting at -PI/2; for
            // example, i = 0 spans -PI/2 to -PI/4 and i = 7 ends at 3PI/2.
            segments.arcSegmentsB = (0..7).map { i ->
                val startAngle = -PI.toFloat() / 2 + i * (2 * PI.toFloat() / 8)
                val endAngle = -PI.toFloat() / 2 + (i + 1) * (2 * PI.toFloat() / 8)
                arcToBezier(center.x, center.y, radius, startAngle, endAngle)
            }
            
            // Body shape
            val bodyWidth = size * 1.02f
            // The body is taller than it is wide: at size 300, bodyWidth is 306 and bodyHeight is
            // 384, so its top anchor sits 184.32 above center while its sides sit 153 out.
            val bodyHeight = size * 1.28f
            // The eight anchors run from the top, down the right side to the bottom point, and
            // back up the left side; each left anchor mirrors a right anchor across center.x.
            val controlPoints = listOf(
                Offset(center.x, center.y - bodyHeight * 0.48f),
                Offset(center.x + bodyWidth * 0.36f, center.y - bodyHeight * 0.42f),
                Offset(center.x + bodyWidth * 0.5f, center.y - bodyHeight * 0.24f),
                Offset(center.x + bodyWidth * 0.5f, center.y + bodyHeight * 0.02f),
                Offset(center.x, center.y + bodyHeight * 0.5f),
                Offset(center.x - bodyWidth * 0.5f, center.y + bodyHeight * 0.02f),
                Offset(center.x - bodyWidth * 0.5f, center.y - bodyHeight * 0.24f),
                Offset(center.x - bodyWidth * 0.36f, center.y - bodyHeight * 0.42f)
            )
            
            // Segment k runs from anchor k to anchor k + 1 through two control points, and the
            // last segment closes on anchor 0; the control points mirror across center.x, so the
            // outline is symmetric.
            val controlOffset = bodyWidth * 0.13f
            segments.bezierSegments = listOf(
                BezierSegment(controlPoints[0], Offset(center.x + controlOffset, center.y - bodyHeight * 0.48f),
                              Offset(center.x + bodyWidth * 0.28f, center.y - bodyHeight * 0.46f), controlPoints[1]),
                BezierSegment(controlPoints[1], Offset(center.x + bodyWidth * 0.44f, center.y - bodyHeight * 0.38f),
                              Offset(center.x + bodyWidth * 0.5f, center.y - bodyHeight * 0.32f), controlPoints[2]),
                BezierSegment(controlPoints[2], Offset(center.x + bodyWidth * 0.5f, center.y - bodyHeight * 0.14f),
                              Offset(center.x + bodyWidth * 0.5f, center.y - bodyHeight * 0.04f), controlPoints[3]),
                BezierSegment(controlPoints[3], Offset(center.x + bodyWidth * 0.48f, center.y + bodyHeight * 0.2f),
                              Offset(center.x + bodyWidth * 0.22f, center.y + bodyHeight * 0.42f), controlPoints[4]),
                BezierSegment(controlPoints[4], Offset(center.x - bodyWidth * 0.22f, center.y + bodyHeight * 0.42f),
                              Offset(center.x - bodyWidth * 0.48f, center.y + bodyHeight * 0.2f), controlPoints[5]),
                BezierSegment(controlPoints[5], Offset(center.x - bodyWidth * 0.5f, center.y - bodyHeight * 0.04f),
                              Offset(center.x - bodyWidth * 0.5f, center.y - bodyHeight * 0.14f), controlPoints[6]),
                BezierSegment(controlPoints[6], Offset(center.x - bodyWidth * 0.5f, center.y - bodyHeight * 0.32f),
                              Offset(center.x - bodyWidth * 0.44f, center.y - bodyHeight * 0.38f), controlPoints[7]),
                BezierSegment(controlPoints[7], Offset(center.x - bodyWidth * 0.28f, center.y - bodyHeight * 0.46f),
                              Offset(center.x - controlOffset, center.y - bodyHeight * 0.48f), controlPoints[0])
            )
        }
        
        // Use cached segments for lerp
        val morphSegments = if (progress.value <= 0.5f) {
            // Progress from 0 to 0.5 maps to a fraction from 0 to 1 between set A and set B;
            // progress 0.3 gives 0.6.
            lerpPathSegments(segments.arcSegmentsA, segments.arcSegmentsB, progress.value * 2f)
        } else {
            // Progress from 0.5 to 1 maps to a fraction from 0 to 1 between set B and the body;
            // progress 0.75 gives 0.5.
            lerpPathSegments(segments.arcSegmentsB, segments.bezierSegments, (progress.value - 0.5f) * 2f)
        }

        // Above 0.25 the fill may be drawn and the ring call passes isFilled = true; progress is
        // not clamped here.
        val hasConnection = progress.value > 0.25f
        val baseRadius = size * 0.65f
        val color = connectionColor.value

        // 1. Connecting state: Pulse rings
        if (connectionState == VpnState.CONNECTING && progress.value > 0.2f) {
            // At size 300, pulsePhase 0 gives radius 210 and alpha 0.05, while pulsePhase 1 gives
            // radius 315 and alpha 0, so the ring grows and fades as the phase rises.
            val pulseRadius = pulsePhase.value * size * 0.35f + size * 0.05f + baseRadius
            val pulseAlpha = (1f - pulsePhase.value) * 0.05f

            drawScope.drawCircle(
                color = color.copy(alpha = pulseAlpha),
                radius = pulseRadius,
                center = Offset(drawScope.size.width / 2, drawScope.size.height / 2),
                style = Stroke(width = size * 0.008f)
            )
        }

        // 2. Connected/Turbo state: Glow rings
        if (connectionState == VpnState.CONNECTED || connectionState == VpnState.TURBO) {
            // At size 300 the glow sits at radius 210, just outside the 195 base radius; its alpha
            // comes straight from connectingPulse.
            val glowRadius = baseRadius + size * 0.05f

            drawScope.drawCircle(
                color = color.copy(alpha = connectingPulse.value),
                radius = glowRadius,
                center = Offset(drawScope.size.width / 2, drawScope.size.height / 2),
                style = Stroke(width = size * 0.005f)
            )
        }

        // 3. Fill - reuse cached path
        if (fillAlpha.floatValue > 0.003f && hasConnection) {
            // The gradient runs from the top to the bottom of the base circle, and its stop alphas
            // fall from 1.8 to 0.15 times fillAlpha, so the fill fades downward.
            val gradientBrush = Brush.linearGradient(
                colorStops = *arrayOf(
                    0.0f to color.copy(alpha = fillAlpha.floatValue * 1.8f),
                    0.4f to color.copy(alpha = fillAlpha.floatValue * 1.2f),
                    0.7f to color.copy(alpha = fillAlpha.floatValue * 0.6f),
                    1.0f to color.copy(alpha = fillAlpha.floatValue * 0.15f)
                ),
                start = Offset(center.x, center.y - baseRadius),
                end = Offset(center.x, center.y + baseRadius)
            )
            // The fill call passes a transparent color and zero stroke width, leaving
            // gradientBrush as its only colored input.
            drawBezierPath(
                drawScope = drawScope,
                segments = morphSegments,
                color = Color.Transparent,
                strokeWidth = 0f,
                isFilled = true,
                fillBrush = gradientBrush,
                pathBuilder = fillPath
            )
        }

        // 4. Ring - reuse cached path
        drawBezierPath(
            drawScope = drawScope,
            segments = morphSegments,
            color = color.copy(alpha = minOf(0.95f, ringAlpha.floatValue)),
            strokeWidth = ringWidthPercent.floatValue * size,
            isFilled = hasConnection,
            fillBrush = null,
            pathBuilder = ringPath.apply {}
        )

        // 5. Arcs - reuse the given path, or a new one when none is given
        if (arcsAlpha.floatValue > 0.01f) {
            // arcsCache holds points in units of size and is scaled without a center offset; at
            // size 300, the point (0.5, 0.5) becomes (150, 150).
            val scaledArcs = arcsCache.value.map { Offset(it.x * size, it.y * size) }
            val arcsColor = color.copy(alpha = arcsAlpha.floatValue)
            val arcsStrokeWidth = arcsWidthPercent.floatValue * size
            // With fewer than two points there is no line to draw, so nothing is drawn.
            if (scaledArcs.size >= 2) {
                // When arcsPath is null, a new Path is built on every frame that reaches this
                // branch.
                val path = arcsPath ?: Path()
                // The reset clears the previous frame's lines before a reused path is rebuilt.
                path.reset()
                path.moveTo(scaledArcs[0].x, scaledArcs[0].y)
                for (i in 1 until scaledArcs.size) {
                    path.lineTo(scaledArcs[i].x, scaledArcs[i].y)
                }
                drawScope.drawPath(
                    path = path,
                    color = arcsColor,
                    style = Stroke(
                        width = arcsStrokeWidth,
                        cap = StrokeCap.Round,
                        join = StrokeJoin.Round
                    )
                )
            }
        }
    }
}
