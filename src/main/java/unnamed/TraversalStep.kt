package unnamed

import android.content.Context

object TraversalStep {
    /** A tablet: the smallest screen width is at least 600dp. */
    @JvmStatic
    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
}
