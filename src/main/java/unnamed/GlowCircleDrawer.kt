/*
 * Draws into a DrawScope in one of three ways, picked by mode. Mode 0 fills the scope with a
 * circle shaded by a radial gradient of the packed color; other modes hand alpha, color and scope
 * to c or d.
 */
package unnamed

import androidx.compose.material3.c
import androidx.compose.material3.d
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class GlowCircleDrawer(
    val alpha: Float,
    val color: ULong,
    // 0 draws the radial glow; 1 and any other value delegate to the divider drawing lambdas.
    val mode: Int,
) : ActionCallback {
    /**
     * Takes color before alpha, the reverse of the primary constructor, and fixes mode to 0, the
     * gradient circle.
     */
    constructor(color: ULong, alpha: Float) : this(alpha, color, 0)

    override fun invoke(
        scope: Any,
    ): Unit =
        when (mode) {
            0 ->
                with(scope as DrawScope) {
                    // With default center and radius, the circle is centered in the scope with
                    // half its smaller side as radius. With alpha 1, opacity is 0.8 at the center,
                    // 0.4 at 40% of the radius, 0.15 at 70%, and 0 at the edge.
                    drawCircle(
                        brush = Brush.radialGradient(
                            colorStops = arrayOf(
                                0f to Color(color).copy(alpha = alpha * 0.8f),
                                0.4f to Color(color).copy(alpha = alpha * 0.4f),
                                0.7f to Color(color).copy(alpha = alpha * 0.15f),
                                1f to Color.Transparent,
                            ),
                        ),
                    )
                }
            1 -> c(alpha, color, scope as DrawScope)
            else -> d(alpha, color, scope as DrawScope)
        }
}
