/*
 * Draws an animated status icon with Compose: a DisplayedStatus maps to a VpnState, which picks
 * shape targets (MorphParams) and a colour. Colour and outer morph animate with Compose specs,
 * while inner radius, wobble, outer radius and the 40-point line are eased by hand once per frame
 * with snapLerp until they reach their targets. An infinite transition drives the breathing glow,
 * the scale and the pulse. The Canvas builds the ring, the inner circle and the line as cubic
 * Bézier segments, records them in MorphState and strokes them with drawBezierPath, reusing
 * remembered Paths.
 */
package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.brinefen.app.R
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin
import kotlin.math.tan

/** Shape targets of one look, as fractions of the canvas' shorter side. */
data class MorphParams(val outerMorph: Float, val innerRadius: Float, val wobble: Float, val outerRadius: Float)

/** One cubic Bézier piece. */
data class BezierSegment(val start: Offset, val control1: Offset, val control2: Offset, val end: Offset)

/** One straight piece of the line drawn through the icon. */
data class LineSegment(val start: Offset, val end: Offset)

/** The last drawn ring, inner circle and line. */
class MorphState {
    /**
     * Each draw assigns these fields: start holds the outer ring, middle the inner circle and end
     * the line; middle keeps its last value while the inner circle is skipped.
     */
    var start: List<BezierSegment> = emptyList()
    var middle: List<BezierSegment> = emptyList()
    var end: List<BezierSegment> = emptyList()
}

@Composable
public fun MorphingConnectionIcon(status: DisplayedStatus, modifier: Modifier) {
    val vpnState = when (status) {
        DisconnectedStatus, NoSubscriptionStatus, UpdateRequiredStatus, InactiveStatus -> VpnState.OFF
        ConnectingStatus -> VpnState.CONNECTING
        ConnectedStatus, TrialActiveStatus -> VpnState.CONNECTED
        TurboModeStatus -> VpnState.TURBO
        TrialExpiredStatus -> VpnState.TRIAL_EXPIRED
        ErrorStatus, SubscriptionExpiredStatus -> VpnState.ERROR
        else -> {
            throw NoWhenBranchMatchedException()
        }
    }
    // The choice depends on the declaration order of VpnState; ordinals 4 and 5 share one shape
    // but get different colours below.
    val params = when (vpnState.ordinal) {
        0 -> MorphParams(0f, 0.28f, 0f, 0.35f)
        1 -> MorphParams(0.5f, 0.5f, 0f, 0.55f)
        2 -> MorphParams(1f, 0.55f, 0.07f, 0.6f)
        3 -> MorphParams(0.5f, 0.55f, 0.06f, 0.6f)
        4, 5 -> MorphParams(1f, 0.6f, 0.06f, 0.65f)
        else -> {
            throw NoWhenBranchMatchedException()
        }
    }
    val colorTarget = when (vpnState.ordinal) {
        0 -> Color.White
        1 -> Color(70, 150, 255)
        2 -> Color(110, 220, 190)
        3 -> Color(255, 210, 60)
        4 -> Color(255, 165, 50)
        5 -> Color(255, 75, 85)
        else -> {
            throw NoWhenBranchMatchedException()
        }
    }
    val contentDesc = stringResource(R.string.content_description_connection_icon)
    val morphState = remember {
        MorphState()
    }
    val bezierPath = remember { Path() }
    val strokePath = remember { Path() }
    val progressPath = remember { Path() }
    val iconColor = animateColorAsState(colorTarget, tween(600), label = "icon_color")
    val outerMorph = animateFloatAsState(params.outerMorph, spring(dampingRatio = 0.8f, stiffness = 120f), label = "outer_morph")
    // remember seeds these only from the first composition's params; later state changes reach
    // them only through the per-frame loop below.
    val innerRadius = remember { mutableFloatStateOf(params.innerRadius) }
    val wobble = remember { mutableFloatStateOf(params.wobble) }
    val outerRadius = remember { mutableFloatStateOf(params.outerRadius) }
    // Stroke widths are fractions of the shorter side: with side 200, the outer stroke is 7 px and
    // the inner stroke 5.6 px.
    val innerStroke = remember { mutableFloatStateOf(0.028f) }
    val outerStroke = remember { mutableFloatStateOf(0.035f) }
    // Both lists start as the same 40 vertical points, so the icon appears without an initial
    // morph.
    val currentPoints = remember { mutableStateOf(createVerticalPoints()) }
    val targetPoints = remember { mutableStateOf(createVerticalPoints()) }

    // Keyed on vpnState, so this effect runs again on each state change: OFF targets the vertical
    // line and every other state the horizontal one.
    LaunchedEffect(vpnState) {
        // Pick the line shape the icon morphs towards for this state
        targetPoints.value = if (vpnState == VpnState.OFF) createVerticalPoints() else createHorizontalPoints()
    }

    val infiniteTransition = rememberInfiniteTransition(label = "icon_glow")
    val breathAlpha = infiniteTransition.animateFloat(
        initialValue = 0.03f,
        targetValue = 0.08f,
        animationSpec = infiniteRepeatable(
            animation = tween(3000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "breath_alpha"
    )
    val pulseProgress = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(2200, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "pulse_progress"
    )
    val breathScale = infiniteTransition.animateFloat(
        initialValue = 0.96f,
        targetValue = 1.04f,
        animationSpec = infiniteRepeatable(
            animation = tween(3000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "breath_scale"
    )

    // A new vpnState cancels the running loop and starts a new one, so easing continues from the
    // current values; targetPoints is read every frame, so the target set by the effect above is
    // picked up.
    LaunchedEffect(vpnState) {
        // Ease the shape values towards the targets of the new state, one step per frame
        while (true) {
            // Suspending until the next frame limits the loop to one easing step per frame.
            withFrameNanos { }
            // Each step covers 15% of the remaining distance: going from 0.28 to 0.5 gives 0.313
            // first; snapLerp lands exactly on the target once within 0.0005, which lets the exit
            // test below succeed.
            innerRadius.floatValue = snapLerp(innerRadius.floatValue, params.innerRadius, 0.15f)
            wobble.floatValue = snapLerp(wobble.floatValue, params.wobble, 0.15f)
            outerRadius.floatValue = snapLerp(outerRadius.floatValue, params.outerRadius, 0.15f)
            val from = currentPoints.value
            val to = targetPoints.value
            // Both lists come from resamplePoints and have 40 entries, so index k matches on both
            // sides.
            val next = ArrayList<Offset>(from.size)
            for (k in from.indices) {
                next.add(Offset(snapLerp(from[k].x, to[k].x, 0.15f), snapLerp(from[k].y, to[k].y, 0.15f)))
            }
            currentPoints.value = next
            // The loop stops only when all values equal their targets exactly; next == to compares
            // the two lists element by element.
            if (innerRadius.floatValue == params.innerRadius && wobble.floatValue == params.wobble &&
                outerRadius.floatValue == params.outerRadius && next == to
            ) {
                break
            }
        }
    }

    val drawModifier = modifier
        .graphicsLayer { scaleX = breathScale.value; scaleY = breathScale.value }
        .semantics { contentDescription = contentDesc }

    Canvas(modifier = drawModifier) {
        // Radii and stroke widths scale with the shorter side, which keeps the icon round on a
        // non-square canvas.
        val side = size.minDimension
        val centerX = size.width / 2f
        val centerY = size.height / 2f
        val color = iconColor.value
        val quarter = (PI / 2).toFloat()

        // Soft breathing glow behind the icon
        drawCircle(color.copy(alpha = breathAlpha.value), radius = side * outerRadius.floatValue * 0.7f, center = center)

        // Outer ring; the gap at the top closes as the morph approaches 1
        val gap = 0.6f * (1f - outerMorph.value)
        // With y pointing down, -quarter is the top; the ring starts gap radians past it and
        // sweeps 2π − 2·gap, leaving an opening at the top. At morph 0.5, gap is 0.3 and the sweep
        // about 5.68; at morph 1 the ring closes.
        val ringStart = -quarter + gap
        val ringSweep = 4f * quarter - 2f * gap
        // For example, side 200 and outerRadius 0.6 give a ring radius of 60.
        val ringRadius = side * outerRadius.floatValue / 2f
        val ring = ArrayList<BezierSegment>(4)
        // Splitting the sweep into four equal arcs keeps each Bézier at or below a quarter turn,
        // where the cubic approximation stays close to the circle.
        for (k in 0 until 4) {
            ring.add(arcToBezier(centerX, centerY, ringRadius, ringStart + ringSweep * k / 4f, ringStart + ringSweep * (k + 1) / 4f))
        }
        morphState.start = ring
        drawBezierPath(this, ring, color, side * outerStroke.floatValue, false, null, strokePath)

        // Inner circle that wobbles with the pulse and fades in with the morph
        if (outerMorph.value > 0f) {
            // The wave runs one full sine cycle per pulse. With side 200, innerRadius 0.55 and
            // wobble 0.07, the base radius is 33 and swings between about 30.7 and 35.3.
            val wave = sin(pulseProgress.value * 4f * quarter)
            val innerR = side * innerRadius.floatValue / 2f * 0.6f * (1f + wobble.floatValue * wave)
            val inner = ArrayList<BezierSegment>(4)
            for (k in 0 until 4) {
                inner.add(arcToBezier(centerX, centerY, innerR, quarter * k, quarter * (k + 1)))
            }
            morphState.middle = inner
            // The brush fills the closed circle first, then the outline is stroked with its alpha
            // tied to the morph, clamped to 0..1.
            drawBezierPath(
                this,
                inner,
                color.copy(alpha = outerMorph.value.coerceIn(0f, 1f)),
                side * innerStroke.floatValue,
                true,
                SolidColor(color.copy(alpha = breathAlpha.value)),
                bezierPath
            )
        }

        // The line through the icon, morphing between its vertical and horizontal forms
        val points = currentPoints.value
        // Points are fractions of width and height rather than of side; each pair becomes a cubic
        // whose controls sit on its endpoints, so it is a straight piece, and 40 points give 39
        // pieces.
        val line = ArrayList<BezierSegment>(points.size)
        for (k in 0 until points.size - 1) {
            val from = Offset(points[k].x * size.width, points[k].y * size.height)
            val to = Offset(points[k + 1].x * size.width, points[k + 1].y * size.height)
            line.add(BezierSegment(from, from, to, to))
        }
        morphState.end = line
        drawBezierPath(this, line, color, side * outerStroke.floatValue, false, null, progressPath)

        // Expanding pulse ring while connecting
        if (vpnState == VpnState.CONNECTING) {
            // The pulse ring grows from the ring radius to 1.4 times it while its alpha falls from
            // 0.5 to 0, then restarts.
            drawCircle(
                color.copy(alpha = (1f - pulseProgress.value) * 0.5f),
                radius = ringRadius * (1f + 0.4f * pulseProgress.value),
                center = center,
                style = Stroke(width = side * innerStroke.floatValue)
            )
        }
    }
}

// Cubic Bézier approximation of a circular arc between two angles
public fun arcToBezier(centerX: Float, centerY: Float, radius: Float, startAngle: Float, endAngle: Float): BezierSegment {
    // The handle length is 4/3·tan(θ/4)·r; for a quarter turn, tan(π/8)·4/3 ≈ 0.552. The controls
    // lie along the tangents: (−sin, cos) at the start and the reverse of it at the end.
    val tan = tan(((endAngle - startAngle) / 4f).toDouble()).toFloat() * 1.3333334f
    val cos = cos(startAngle.toDouble()).toFloat()
    val sin = sin(startAngle.toDouble()).toFloat()
    val cos2 = cos(endAngle.toDouble()).toFloat()
    val sin2 = sin(endAngle.toDouble()).toFloat()
    val startX = radius * cos + centerX
    val startY = radius * sin + centerY
    val handle = tan * radius
    val endX = radius * cos2 + centerX
    val endY = sin2 * radius + centerY
    return BezierSegment(
        Offset(startX, startY),
        Offset(startX - sin * handle, cos * handle + startY),
        Offset(handle * sin2 + endX, endY - handle * cos2),
        Offset(endX, endY)
    )
}

public fun drawBezierPath(
    scope: DrawScope,
    segments: ArrayList<BezierSegment>,
    color: Color,
    width: Float,
    filled: Boolean,
    fillBrush: Brush?,
    reusePath: Path?
): Unit {
    // reset clears the previous frame's contours when a remembered Path is reused; segments must
    // not be empty, since the first start point is read directly.
    val path = reusePath ?: Path()
    path.reset()
    path.moveTo(segments[0].start.x, segments[0].start.y)
    for (bezierSegment in segments) {
        path.cubicTo(bezierSegment.control1.x, bezierSegment.control1.y, bezierSegment.control2.x, bezierSegment.control2.y, bezierSegment.end.x, bezierSegment.end.y)
    }
    // The path is closed only for filled shapes, and fillBrush is ignored unless filled is true;
    // the fill is drawn before the stroke, so the outline sits on top.
    if (filled) {
        path.close()
    }
    if (fillBrush != null && filled) {
        scope.drawPath(path, fillBrush)
    }
    scope.drawPath(path, color, style = Stroke(width = width, cap = StrokeCap.Round, join = StrokeJoin.Round))
}

public fun lerpOffset(offset: Offset, offset2: Offset, fraction: Float): Offset {
    // The fraction is not clamped: 0 gives offset, 1 gives offset2, and values outside 0..1
    // extrapolate.
    return Offset((offset.x + ((offset2.x - offset.x) * fraction)), (offset.y + ((offset2.y - offset.y) * fraction)))
}

/**
 * The result has from.size segments; to must be at least as long, and any extra segments in it are
 * ignored.
 */
public fun lerpPathSegments(from: List<BezierSegment>, to: List<BezierSegment>, fraction: Float): ArrayList<BezierSegment> {
    val result = ArrayList<BezierSegment>(from.size)
    val iterator = from.withIndex().iterator()
    while (iterator.hasNext()) {
        val entry = iterator.next()
        val i = entry.index
        val bezier = entry.value
        val bezier2 = to[i]
        result.add(BezierSegment(lerpOffset(bezier.start, bezier2.start, fraction), lerpOffset(bezier.control1, bezier2.control1, fraction), lerpOffset(bezier.control2, bezier2.control2, fraction), lerpOffset(bezier.end, bezier2.end, fraction)))
    }
    return result
}

public fun createHorizontalPoints(): ArrayList<Offset> {
    // The horizontal and vertical lines are both 0.36 long, so resampling spaces their 40 points
    // alike and point k of one morphs into point k of the other.
    val offset = Offset(0.32f, 0.5f)
    val offset2 = Offset(0.68f, 0.5f)
    return resamplePoints(listOf(LineSegment(offset, offset2)))
}

public fun createVerticalPoints(): ArrayList<Offset> {
    val offset = Offset(0.5f, 0.19999999f)
    val offset2 = Offset(0.5f, 0.56f)
    return resamplePoints(listOf(LineSegment(offset, offset2)))
}

// Resamples the polyline into 40 points spread evenly along its length
public fun resamplePoints(segments: List<LineSegment>): ArrayList<Offset> {
    val lengths = ArrayList<Float>(segments.size)
    for (colorStop in segments) {
        lengths.add(hypot(colorStop.end.x - colorStop.start.x, colorStop.end.y - colorStop.start.y))
    }
    // A single segment gets fraction 1. A zero total length makes every fraction NaN; each point
    // then falls through to the last segment with localT 0, which is its start.
    val sum = lengths.sum()
    val fractions = ArrayList<Float>(lengths.size)
    for (length in lengths) {
        fractions.add(length / sum)
    }
    val points = ArrayList<Offset>(40)
    for (i in 0 until 40) {
        // t runs from 0 to 1 inclusive: i = 39 gives t = 1, the end of the last segment.
        val t = i.toFloat() / 39f
        var covered = 0.0f
        var currentOffset = Offset.Zero
        val segmentIterator = segments.withIndex().iterator()
        while (true) {
            if (!segmentIterator.hasNext()) {
                currentOffset = segments.last().end
                break
            }
            val value = segmentIterator.next()
            val index = value.index
            val colorStop = value.value
            val segmentEnd = covered + fractions[index]
            // This picks the first segment whose cumulative fraction reaches t; the last segment
            // always matches, which absorbs float rounding in the sums.
            if (t <= segmentEnd || index == segments.size - 1) {
                // The formula maps t into the segment: with fractions 0.25 and 0.75 and t = 0.5,
                // the second segment gets (0.5 − 0.25) / 0.75 ≈ 0.333.
                val localT = if (fractions[index] > 0.0f) (t - covered) / fractions[index] else 0.0f
                currentOffset = lerpOffset(colorStop.start, colorStop.end, localT.coerceIn(0.0f, 1.0f))
                break
            }
            covered = segmentEnd
        }
        points.add(currentOffset)
    }
    return points
}

public fun snapLerp(from: Float, to: Float, fraction: Float): Float {
    // Inside 0.0005 the target is returned exactly, so repeated calls end on it rather than
    // approaching forever; otherwise, for example, 0 towards 1 with fraction 0.15 gives 0.15.
    return if (abs(to - from) < 0.0005f) {
        to
    } else {
        from + ((to - from) * fraction)
    }
}
