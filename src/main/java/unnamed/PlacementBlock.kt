/*
 * Wraps a Placeable and a numeric code into a function object that a layout can pass as its
 * placement block. Invoking it with a placement scope runs the routine chosen by the code.
 */
package unnamed

import androidx.compose.foundation.lazy.layout.LazyLayoutBeyondBoundsProviderModifierNode
import androidx.compose.foundation.text.TextFieldSizeKt
import androidx.compose.foundation.text.input.internal.TextFieldTextLayoutModifierNode
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode
import androidx.compose.material3.AppBarKt
import androidx.compose.material3.BadgeKt
import androidx.compose.material3.ClockFaceSizeModifier
import androidx.compose.material3.DragHandleKt
import androidx.compose.material3.`ExposedDropdownMenuKt$ExposedDropdownMenuBox$scope$1$1`
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.TooltipKt
import androidx.compose.material3.internal.TextFieldImplKt
import androidx.compose.ui.layout.Placeable

/**
 * Both fields are read-only vals, so the same instance gives the same call on every placement
 * pass.
 */
class PlacementBlock(
    private val type: Int,
    private val placeable: Placeable
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // Codes 0 to 13 each map to one call; any other value, negative or above 13, falls through
        // to the last branch.
        when (type) {
            0 -> AppBarKt.y(placeable, scope)
            // Only code 1 places the child directly, at the origin; placeRelative mirrors the x
            // position in right-to-left layouts.
            1 -> with(scope) { placeable.placeRelative(0, 0) }
            2 -> BadgeKt.d(placeable, scope)
            3 -> ClockFaceSizeModifier.a(placeable, scope)
            4 -> DragHandleKt.c(placeable, scope)
            5 -> `ExposedDropdownMenuKt$ExposedDropdownMenuBox$scope$1$1`.g(placeable, scope)
            6 -> LazyLayoutBeyondBoundsProviderModifierNode.a(placeable, scope)
            7 -> SliderDefaults.o(placeable, scope)
            8 -> SliderDefaults.p(placeable, scope)
            9 -> TextAnnotatedStringNode.b(placeable, scope)
            10 -> TextFieldImplKt.b(placeable, scope)
            11 -> TextFieldSizeKt.b(placeable, scope)
            12 -> TextFieldTextLayoutModifierNode.a(placeable, scope)
            13 -> TextStringSimpleNode.c(placeable, scope)
            else -> TooltipKt.d(placeable, scope)
        }
    }
}
