/*
 * A navigator registered as "activity" that creates ActivityDestination instances and keeps the
 * first Activity found from its context. Passing any destination to c throws, and f finishes that
 * Activity if one was found.
 */
package unnamed

import android.app.Activity
import android.content.Context

@NavigatorName("activity")
public open class m3(context: Context) :
    ItemLookup() {
    // First Activity in the sequence built from the given context, or null.
    val _activity: Activity? =
        ContextSequenceBuilder.generate(ChildEngineData(3), context)
            .filterIsInstance<Activity>().firstOrNull()

    final override fun a(): NavDestinationRef = ActivityDestination(this)

    final override fun c(
        destination: NavDestinationRef
    ): NavDestinationRef? {
        val activityDestination: NavDestinationRef = destination as ActivityDestination
        // Thrown for every destination and reports its id. A destination of another type fails the
        // cast first.
        throw IllegalStateException(
            "Destination ${activityDestination.impl.id} does not have an Intent set."
        )
    }

    /**
     * Returns true after finishing the stored Activity, or false when no Activity was found.
     */
    final override fun f() = _activity?.let {
        it.finish()
        true
    } ?: false
}
