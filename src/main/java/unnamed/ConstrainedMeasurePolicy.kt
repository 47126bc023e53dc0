package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/**
 * Layout measure block that falls back to a fixed [maxWidth] x [maxHeight] size
 * when the incoming constraints or the child's measurement are rejected.
 */
internal class ConstrainedMeasurePolicy(
    private val maxWidth: Int,
    private val maxHeight: Int
) : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // Rebuild the incoming constraints; invalid ones fall back to the fixed bounds.
        val loosened = try {
            Constraints(
                minWidth = constraints.minWidth,
                maxWidth = constraints.maxWidth,
                minHeight = constraints.minHeight,
                maxHeight = constraints.maxHeight
            )
        } catch (e: IllegalArgumentException) {
            // The fallback keeps both minimums at 0, so the child may take any size up to the
            // fixed bounds.
            Constraints(maxWidth = maxWidth, maxHeight = maxHeight)
        }

        return try {
            val placeable = measurable.measure(loosened)
            // The layout takes exactly the child's size, with the child placed at the top-left
            // corner.
            scope.layout(placeable.width, placeable.height) { placeable.place(0, 0) }
        } catch (e: IllegalArgumentException) {
            // If measuring throws, an empty layout of the fixed size is reported and nothing is
            // placed.
            scope.layout(maxWidth, maxHeight) {}
        }
    }
}
