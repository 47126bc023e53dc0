/*
 * Turns one integer, fixed at construction, into a choice among many single-argument bodies, so
 * one class can stand in for many function values. Each call to invoke casts the argument to the
 * type the chosen body needs and either forwards it to a helper or builds a result inline. The
 * inline bodies unwrap a Context, build 700 ms fade transitions, fill in pop-up navigation
 * options, or only check a placement scope. No state is kept between calls beyond the selector, so
 * instances can be reused freely.
 */
package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.view.SurfaceView
import android.view.TextureView

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.AnimationKt
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.AndroidExternalSurface_androidKt
import androidx.compose.foundation.gestures.AnchoredDraggableDefaults
import androidx.compose.foundation.gestures.AnchoredDraggableKt
import androidx.compose.material3.AppBarKt
import androidx.compose.material3.internal.AccessibilityServiceStateProvider_androidKt
import androidx.compose.material3.internal.AccessibilityUtilKt
import androidx.compose.material3.internal.AnchoredDraggableState
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.AnnotatedStringKt

// Several one-argument lambdas merged into one class; the selector picks the body that runs.
class SwitchLambda(@JvmField val selector: Int) : (Any?) -> Any? {
    /**
     * The cast in each branch runs before any helper does, so an argument of the wrong type fails
     * with ClassCastException and the target is never reached.
     */
    override fun invoke(o: Any?): Any? {
        return when (selector) {
            0 -> AccessibilityServiceStateProvider_androidKt.c(o as AccessibilityStateScope)
            1 -> AccessibilityUtilKt.c(o as SemanticsPropertyReceiver)
            2 -> AccessibilityUtilKt.a(o as SemanticsPropertyReceiver)
            3 -> {
                // Only one wrapping level is peeled: a ContextWrapper yields its base context, and
                // any other Context yields null.
                val context = o as Context
                if (context is ContextWrapper) context.baseContext else null
            }
            4 -> AnchoredDraggableDefaults.a(o as Float)
            5 -> AnchoredDraggableKt.c(o)
            6 -> AnchoredDraggableKt.e(o)
            7 -> AnchoredDraggableKt.b(o as PointerType)
            8 -> AnchoredDraggableKt.a(o as Int)
            9 -> AnchoredDraggableState.b(o)
            10 -> androidx.compose.foundation.gestures.AnchoredDraggableState.c(o)
            11 -> AnchoredDraggableState.d(o)
            12 -> androidx.compose.foundation.gestures.AnchoredDraggableState.b(o)
            13 -> androidx.compose.foundation.gestures.AnchoredDraggableState.Companion.f(o)
            14 -> androidx.compose.foundation.gestures.AnchoredDraggableState.Companion.e(o)
            15 -> androidx.compose.foundation.gestures.AnchoredDraggableState.Companion.c(o)
            16 -> AndroidExternalSurface_androidKt.f(o as SurfaceView)
            17 -> AndroidExternalSurface_androidKt.c(o as Context)
            18 -> AndroidExternalSurface_androidKt.a(o as TextureView)
            19 -> AnimationKt.b(o as AnimationVector)
            20 -> AnimationKt.a(o as AnimationVector)
            21 -> AnnotatedStringKt.e(o as AnnotatedString.Annotation)
            22 -> AppBarKt.E(o as SemanticsPropertyReceiver)
            23 -> AppBarKt.v(o as SemanticsPropertyReceiver)
            // Selectors 24 and 26 both give the same 700 ms fade-in, while 25 and the final branch
            // give the matching fade-out; the scope is only cast and never read.
            24 -> {
                o as AnimatedContentTransitionScope<*>
                fadeIn(tween(700))
            }
            25 -> {
                o as AnimatedContentTransitionScope<*>
                fadeOut(tween(700))
            }
            26 -> {
                o as AnimatedContentTransitionScope<*>
                fadeIn(tween(700))
            }
            27 -> {
                val options = o as NavigateOptions
                // Unit is the result once the pop-up fields are set, and null if the fail branch
                // returns instead of throwing.
                var result: Any? = Unit
                // When the check passes, the route and an id of -1 are written together with
                // inclusive true and saveState false, so callers get all four fields set in one
                // step.
                if (!StringChecks.isBlank("welcome")) {
                    options.popUpToRoute = "welcome"
                    options.popUpToId = -1
                    options.inclusive = true
                    options.saveState = false
                } else {
                    ArgumentChecks.fail("Cannot pop up to an empty route")
                    result = null
                }
                result
            }
            28 -> {
                // This body places nothing; it casts the scope and returns Unit.
                o as Placeable.PlacementScope
                Unit
            }
            else -> {
                // Selector 29 and any value outside 0 to 28, negatives included, land here and get
                // a 700 ms fade-out.
                o as AnimatedContentTransitionScope<*>
                fadeOut(tween(700))
            }
        }
    }
}
