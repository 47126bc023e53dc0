package unnamed

import androidx.compose.ui.focus.FocusRequester

/**
 * Shared action: kinds 0 and 1 request focus on [target] as a [FocusRequester];
 * any other kind creates an empty array sized like the [target] array.
 *
 * @param target the [FocusRequester], or the array whose size is used
 * @param kind   which action to run
 */
class FocusRequestAction2(
    val target: Any?,
    val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        // Kinds 0 and 1 behave identically and return Unit. The target must match the branch's
        // expected type, or the cast fails.
        return when (kind) {
            0 -> {
                (target as FocusRequester).requestFocus()
                Unit
            }
            1 -> {
                (target as FocusRequester).requestFocus()
                Unit
            }
            else -> arrayOfNulls<SourceSlot>((target as Array<Source>).size)
        }
    }
}
