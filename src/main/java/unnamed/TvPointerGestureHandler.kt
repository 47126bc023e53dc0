/*
 * Adapts a loosely typed callback and state holder to one Compose pointer detector, chosen by
 * gestureType, inside a pointer-input scope. Each detector call suspends for as long as that scope
 * lives, so only the branch picked at the start is ever active. The casts in each branch fix the
 * callback shape and state type that branch expects.
 */
package unnamed

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * The real types of onGesture and gestureState must match gestureType, because the casts below
 * depend on it.
 */
class TvPointerGestureHandler(
    val onGesture: Any,
    val gestureState: MutableState<*>,
    val gestureType: Int,
) : PointerInputEventHandler {
    // 0: tap, 1: horizontal drag, otherwise: press
    override suspend fun PointerInputScope.invoke() {
            when (gestureType) {
                0 -> {
                    detectTapGestures(
                        onTap = TapGestureAction(
                            onGesture as (Float) -> Unit,
                            gestureState as MutableFloatState,
                            0,
                        ),
                    )
                }

                1 -> {
                    // Drag end and drag cancel get identically built handlers, so a cancelled drag
                    // is routed the same way as a finished one.
                    detectHorizontalDragGestures(
                        onDragStart = TapGestureAction(
                            onGesture as (Float) -> Unit,
                            gestureState as MutableFloatState,
                            1,
                        ),
                        onDragEnd = GestureConstraint(14),
                        onDragCancel = GestureConstraint(14),
                        onHorizontalDrag = ScaffoldContent(
                            10,
                            onGesture as (Float) -> Unit,
                            gestureState as MutableFloatState,
                        ),
                    )
                }

                else -> {
                    // Only this branch takes a no-argument callback, and it passes gestureState on
                    // without casting it.
                    detectTapGestures(
                        onPress = PressFlowSuspendLambda(
                            onGesture as () -> Unit,
                            gestureState,
                            null,
                        ),
                    )
                }
            }
    }
}
