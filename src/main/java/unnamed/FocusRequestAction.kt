/*
 * Function object that moves focus when called: it requests focus from the first requester when
 * preferFirst is true and from the second otherwise, whatever the mode value.
 */
package unnamed

import androidx.compose.ui.focus.FocusRequester

class FocusRequestAction(
    private val preferFirst: Boolean,
    private val firstRequester: FocusRequester,
    private val secondRequester: FocusRequester,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> { if (preferFirst) firstRequester.requestFocus() else secondRequester.requestFocus() }
            else -> { if (preferFirst) firstRequester.requestFocus() else secondRequester.requestFocus() }
        }
    }
}
