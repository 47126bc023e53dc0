/*
 * Supplies single-argument callbacks for Compose drawing, gesture and graphics layer blocks, all
 * driven by one State chosen at construction. invoke casts its argument to the scope or delta type
 * its kind expects. It then either forwards that argument with the state to a gesture or app bar
 * helper, sets layer alpha or scale from the state, or draws a gold glow or a solid pill. Because
 * the state is read inside invoke, the value used is the one current when the block runs.
 */
package unnamed

import androidx.compose.foundation.gestures.Draggable2DKt
import androidx.compose.foundation.gestures.DraggableKt
import androidx.compose.foundation.gestures.Scrollable2DStateKt
import androidx.compose.foundation.gestures.ScrollableStateKt
import androidx.compose.material3.DefaultSingleRowTopAppBarOverride
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp

/**
 * Single-argument callbacks that all read one [State]; [kind] selects which one runs.
 */
class LayerDrawer(
    @JvmField val state: State<Any?>,
    @JvmField val kind: Int,
) : ActionCallback {

    override fun invoke(param: Any?): Any? {
        // Kinds 9 and above, like any other unmatched value, draw the glowing circle.
        return when (kind) {
            // top app bar drawing
            0 -> DefaultSingleRowTopAppBarOverride.e(state, param as DrawScope)
            // draggable delta handlers
            1 -> Draggable2DKt.b(state, param as Offset)
            2 -> DraggableKt.a(state, param as Float)
            // graphicsLayer alpha
            3 -> {
                val layer = param as GraphicsLayerScope
                // The state must hold a Number; its float value becomes the layer opacity.
                layer.alpha = (state.value as Number).toFloat()
                Unit
            }
            // graphicsLayer scale
            4 -> {
                val layer = param as GraphicsLayerScope
                // One value scales both axes, so 0.5 halves width and height around the layer's
                // transform origin.
                layer.scaleX = (state.value as Number).toFloat()
                layer.scaleY = (state.value as Number).toFloat()
                Unit
            }
            // scroll handlers
            5 -> Scrollable2DStateKt.a(state, param as Offset)
            6 -> ScrollableStateKt.a(state, param as Float)
            // glowing pill; the state holds the alpha
            7 -> {
                val scope = param as DrawScope
                // setShadowLayer is only reachable on the framework Paint, and a new Paint is
                // built on every call.
                val paint = Paint().apply {
                    asFrameworkPaint().apply {
                        isAntiAlias = true
                        color = TurboButtonKt.goldColor
                            .copy(alpha = (state.value as Number).toFloat())
                            .toArgb()
                        // Zero x and y offsets centre the 24 dp blur on the shape. The shadow uses
                        // the same alpha as the fill, so both fade together.
                        setShadowLayer(
                            scope.run { 24.dp.toPx() }, 0f, 0f,
                            TurboButtonKt.goldColor
                                .copy(alpha = (state.value as Number).toFloat())
                                .toArgb()
                        )
                    }
                }
                // Corner radii of half the height make the ends semicircular: a 120 by 40 px area
                // gets 20 px corners.
                scope.drawIntoCanvas { canvas ->
                    canvas.drawRoundRect(
                        0f, 0f, scope.size.width, scope.size.height,
                        scope.size.height / 2, scope.size.height / 2, paint
                    )
                }
                Unit
            }
            // pill in the state's color
            8 -> {
                val scope = param as DrawScope
                // With no size argument the rectangle fills the whole draw area from the origin.
                // Half-height corners give the same pill outline as kind 7, but with no glow.
                scope.drawRoundRect(
                    color = state.value as Color,
                    topLeft = Offset.Zero,
                    cornerRadius = CornerRadius(scope.size.height / 2f)
                )
                Unit
            }
            // glowing circle; the state holds the alpha
            else -> {
                val scope = param as DrawScope
                val paint = Paint().apply {
                    asFrameworkPaint().apply {
                        isAntiAlias = true
                        color = TurboInfoDialogKt.goldColor
                            .copy(alpha = (state.value as Number).toFloat())
                            .toArgb()
                        setShadowLayer(
                            scope.run { 20.dp.toPx() }, 0f, 0f,
                            TurboInfoDialogKt.goldColor
                                .copy(alpha = (state.value as Number).toFloat())
                                .toArgb()
                        )
                    }
                }
                scope.drawIntoCanvas { canvas ->
                    canvas.drawCircle(scope.center, scope.size.minDimension / 3f, paint)
                }
                Unit
            }
        }
    }
}
