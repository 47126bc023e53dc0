/*
 * Wraps a FocusRequester as a no-argument action that requests focus when invoked. Every branch,
 * including the fallback for values outside 0 to 8, makes the same single requestFocus call, so
 * the kind value never changes what the action does. Because of that fallback, any integer kind
 * works without error.
 */
package unnamed

import androidx.compose.ui.focus.FocusRequester

class RequestFocusAction(
    val focusRequester: FocusRequester,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        val unit = Unit
        return when (kind) {
            0 -> {
                focusRequester.requestFocus()
                unit
            }
            1 -> {
                focusRequester.requestFocus()
                unit
            }
            2 -> {
                focusRequester.requestFocus()
                unit
            }
            3 -> {
                focusRequester.requestFocus()
                unit
            }
            4 -> {
                focusRequester.requestFocus()
                unit
            }
            5 -> {
                focusRequester.requestFocus()
                unit
            }
            6 -> {
                focusRequester.requestFocus()
                unit
            }
            7 -> {
                focusRequester.requestFocus()
                unit
            }
            8 -> {
                focusRequester.requestFocus()
                unit
            }
            else -> {
                focusRequester.requestFocus()
                unit
            }
        }
    }
}
