package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

object ArrayUtils {
    /** Starts the activity; false when no activity handles the intent. */
    @JvmStatic
    fun startActivitySafely(context: Context, intent: Intent): Boolean = try {
        context.startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}
