/*
 * Routes pointer input for a composable through one of two modes, picked by which public
 * constructor is used. Tap mode reports press and release through the Boolean callback, records
 * the time of each tap and then calls the tap action. List mode hands the string list, the
 * callback and a Boolean state to AwaitPointerEvents inside a pointer event scope.
 */
package unnamed

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * The target and state are stored untyped, so invoke casts them back by mode; the mode must match
 * the types the constructor received.
 */
class PointerTapHandler private constructor(
    private val mode: Int,
    private val target: Any,
    private val files: (Boolean) -> Unit,
    private val pressed: MutableState<*>
) : PointerInputEventHandler {

    constructor(items: List<String>, files: (Boolean) -> Unit, pressed: MutableState<Boolean>) :
        this(1, items, files, pressed)

    constructor(files: (Boolean) -> Unit, onTap: () -> Unit, pressed: MutableLongState) :
        this(0, onTap, files, pressed)

    @Suppress("UNCHECKED_CAST")
    override suspend fun PointerInputScope.invoke() {
        when (mode) {
            0 -> {
                val onTap = target as () -> Unit
                val lastTap = pressed as MutableLongState
                // files(false) runs once tryAwaitRelease returns, on both release and cancel, so
                // the press flag is reset either way.
                detectTapGestures(
                    onPress = {
                        files(true)
                        tryAwaitRelease()
                        files(false)
                    },
                    onTap = {
                        lastTap.longValue = System.currentTimeMillis()
                        onTap()
                    }
                )
            }

            else -> {
                awaitPointerEventScope(
                    AwaitPointerEvents(
                        target as List<String>,
                        files,
                        pressed as MutableState<Boolean>
                    )
                )
            }
        }
    }
}
