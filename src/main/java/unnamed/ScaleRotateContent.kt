/*
 * A one-argument function object whose work depends on the fixed kind. It fills a lazy list, sets
 * scale and rotation on a graphics layer from the two states, or hands off a draw step. Callers
 * must pass the value type that kind expects, or the cast throws.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.RadioButtonKt
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope

/** Lambda bodies for lazy list content, graphicsLayer transforms and a radio button draw step, selected by [kind]. */
class ScaleRotateContent(
    private val alphaState: State<*>,
    private val scaleState: State<*>,
    private val kind: Int,
) : (Any?) -> Any? {
    override operator fun invoke(value: Any?): Any? {
        when (kind) {
            // Five rows: row 0 reads alphaState, rows 1 to 4 read scaleState, then a divider
            // closes the list.
            0 -> {
                val scope = value as LazyListScope
                scope.item { AboutItemContent(alphaState, 0) }
                scope.item { AboutItemContent(scaleState, 1) }
                scope.item { AboutItemContent(scaleState, 2) }
                scope.item { AboutItemContent(scaleState, 3) }
                scope.item { AboutItemContent(scaleState, 4) }
                scope.item { AboutDivider() }
            }

            // Kinds 1 and 2 behave the same: alphaState drives both scale axes and scaleState
            // drives rotation. Either state holding a non-Number throws.
            1, 2 -> {
                val scope = value as GraphicsLayerScope
                scope.scaleX = (alphaState.value as Number).toFloat()
                scope.scaleY = (alphaState.value as Number).toFloat()
                scope.rotationZ = (scaleState.value as Number).toFloat()
            }

            // The roles are swapped: alphaState drives rotation and scaleState drives both scale
            // axes.
            3 -> {
                val scope = value as GraphicsLayerScope
                scope.rotationZ = (alphaState.value as Number).toFloat()
                scope.scaleX = (scaleState.value as Number).toFloat()
                scope.scaleY = (scaleState.value as Number).toFloat()
            }

            else -> {
                // Any other kind, including negative ones, lands here, and its result is returned
                // in place of Unit.
                return RadioButtonKt.a(alphaState, scaleState, value as DrawScope)
            }
        }
        return Unit
    }
}
