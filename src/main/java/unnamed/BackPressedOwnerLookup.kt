/*
 * Finds the back dispatcher owner for the calling composition by trying three sources in turn and
 * stopping at the first non-null result. It checks the provided composition local first, then
 * owner tags on the current view and its ancestor views, then the context and the base contexts it
 * wraps. Each fallback runs inside its own replace group, so the composer sees a balanced group
 * structure whichever source answers. The result is null only when all three sources come up
 * empty.
 */
package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewParent
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import com.brinefen.app.R

object BackPressedOwnerLookup {

    /**
     * Because this is a compositionLocalOf, its reads are tracked, so providing a different owner
     * recomposes the code that read it. When nothing is provided, the value comes from the default
     * factory.
     */
    @JvmField
    val localBackPressedOwner: ProvidableCompositionLocal<BackDispatcherOwner?> =
        compositionLocalOf<BackDispatcherOwner?>(defaultFactory = LocalDefaults(19))

    /**
     * Returns the back dispatcher owner from the composition local, else from the view tree,
     * else from the context chain.
     */
    @JvmStatic
    fun getBackPressedOwner(composer: Composer): BackDispatcherOwner? {
        // Tracing is optional: start and end events are emitted only while a trace is running, and
        // this start pairs with the end event after both lookups.
        if (isTraceInProgress()) {
            traceEventStart(
                -2068013981, 6, -1,
                "androidx.activity.compose.LocalOnBackPressedDispatcherOwner.<get-current> (BackHandler.kt:59)"
            )
        }
        // A provided owner wins, and both fallback searches below are skipped.
        var owner: BackDispatcherOwner? = composer.consume(localBackPressedOwner)
        var context: Context? = null
        if (owner == null) {
            // Both branches open a group with a distinct key and share the single endReplaceGroup
            // below, so the group count stays balanced on either path.
            composer.startReplaceGroup(1208426157)
            var view: View? = composer.consume(LocalView)
            // Walk up the view parents looking for a tagged owner
            while (true) {
                if (view == null) {
                    owner = null
                    break
                }
                // Only a tag whose value is a BackDispatcherOwner counts; any other tag value is
                // treated as absent and the walk moves up to the parent.
                val tag = view.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner)
                owner = if (tag is BackDispatcherOwner) tag else null
                if (owner != null) {
                    break
                }
                val parent: ViewParent? = ViewParents.parentOf(view)
                // A parent that is not a View ends the walk, and owner stays null.
                if (parent is View) {
                    view = parent
                    continue
                }
                view = null
            }
        } else {
            composer.startReplaceGroup(1208423708)
        }
        composer.endReplaceGroup()
        if (owner == null) {
            composer.startReplaceGroup(1208428160)
            var current: Context? = composer.consume(LocalContext)
            // Unwrapping stops at the first context that is not a ContextWrapper; if no owner was
            // met before that point, context stays null and so does the result.
            while (current is ContextWrapper) {
                if (current is BackDispatcherOwner) {
                    context = current
                    break
                }
                current = current.baseContext
            }
            owner = context as BackDispatcherOwner?
        } else {
            composer.startReplaceGroup(1208423789)
        }
        composer.endReplaceGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        return owner
    }
}
