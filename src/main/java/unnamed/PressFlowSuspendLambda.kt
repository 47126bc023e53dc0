package unnamed

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.flow.FlowCollector

/** Keeps [pressed] true while the pointer is held down and runs [onClick] once it is released or cancelled. */
internal fun pressTracking(
    onClick: () -> Unit,
    pressed: MutableState<Boolean>
): suspend PressGestureScope.(Offset) -> Unit = {
    pressed.value = true
    tryAwaitRelease()
    pressed.value = false
    onClick()
}

/** Emits the transformed form of every upstream value. */
internal fun <T, R> mapEmitting(
    transform: suspend (T) -> R
): suspend FlowCollector<R>.(T) -> Unit = { value ->
    emit(transform(value))
}

/** Emits the result of combining the latest values of three flows. */
internal fun <R> combineEmitting3(
    transform: suspend (Any?, Any?, Any?) -> R
): suspend FlowCollector<R>.(Array<Any?>) -> Unit = { values ->
    emit(transform(values[0], values[1], values[2]))
}

/** Emits the result of combining the latest values of two flows. */
internal fun <R> combineEmitting2(
    transform: suspend (Any?, Any?) -> R
): suspend FlowCollector<R>.(Array<Any?>) -> Unit = { values ->
    emit(transform(values[0], values[1]))
}

/** On an upstream failure, emits a fallback state instead of propagating the error. */
internal fun catchWithFallback(
    holder: FallbackStateHolder
): suspend FlowCollector<ScreenState>.(Throwable) -> Unit = { error ->
    val fallback = ScreenState(holder.stateFactory.create(null), null, null)
    error.message
    emit(fallback)
}
