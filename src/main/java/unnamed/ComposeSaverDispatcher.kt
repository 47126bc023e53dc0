/*
 * Maps a fixed integer index to one of many single-argument calls, so one class can stand in for
 * many callbacks. Each invoke call runs the branch for that index on its key. Indexes 0 to 16 pass
 * the key through untyped, 17 to 28 mostly cast it first, and any other index builds an animated
 * content transform.
 */
package unnamed

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.ScrollableKt
import androidx.compose.foundation.selection.SelectableGroupKt
import androidx.compose.foundation.text.selection.SelectionMagnifierKt
import androidx.compose.foundation.text.selection.SelectionRegistrarImpl
import androidx.compose.material3.SegmentedButtonKt
import androidx.compose.material3.SheetDefaultsKt
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.snapshots.SnapshotIdSet
import androidx.compose.runtime.snapshots.SnapshotKt
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.SaversKt
import androidx.compose.ui.text.Savers_androidKt

// One callback class shared by several lambdas; [index] selects which body runs.
class DynamicInvocationClass(val index: Int) : ActionCallback {
    /**
     * Callers must know which result type goes with their index, because the return type is
     * untyped.
     */
    override fun invoke(
        key: Any?,
    ): Any? = when (index) {
        0 -> SaversKt.o(key)
        1 -> SaversKt.f(key)
        2 -> SaversKt.i0(key)
        3 -> SaversKt.z(key)
        4 -> SaversKt.F(key)
        5 -> SaversKt.P(key)
        6 -> SaversKt.A(key)
        7 -> SaversKt.E(key)
        8 -> SaversKt.a(key)
        9 -> SaversKt.y(key)
        10 -> SaversKt.d0(key)
        11 -> SaversKt.U(key)
        12 -> Savers_androidKt.f(key)
        13 -> Savers_androidKt.b(key)
        14 -> Savers_androidKt.j(key)
        15 -> Savers_androidKt.a(key)
        16 -> Savers_androidKt.h(key)
        // For indexes 17 to 28 except 24, a null key or a key of the wrong type makes the cast
        // throw instead of returning.
        17 -> ScrollState.d(key as Int)
        18 -> ScrollableKt.a(key as PointerType)
        19 -> SegmentedButtonKt.j(key as SemanticsPropertyReceiver)
        20 -> SelectableGroupKt.a(key as SemanticsPropertyReceiver)
        21 -> SelectionMagnifierKt.b(key as Offset)
        22 -> SelectionMagnifierKt.d(key as AnimationVector2D)
        23 -> SelectionRegistrarImpl.c(key as Long)
        // Only returns a Boolean: true for a null key, false for anything else.
        24 -> key == null
        25 -> SheetDefaultsKt.b(key as SheetValue)
        26 -> SheetState.a(key as SheetValue)
        27 -> SheetState.e(key as SheetValue)
        28 -> SnapshotKt.a(key as SnapshotIdSet)
        else -> {
            // Reached for every index outside 0 to 28, negatives included.
            val scope = key as AnimatedContentTransitionScope<*>
            // Incoming content fades in over 500 ms as outgoing content fades out over the same
            // span. With clip false, content can draw outside the bounds while the size animates.
            with(scope) {
                (fadeIn(animationSpec = tween(durationMillis = 500)) togetherWith
                    fadeOut(animationSpec = tween(durationMillis = 500))) using SizeTransform(clip = false)
            }
        }
    }
}
