package unnamed

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Remembers that this device has used its one demo VPN session. */
class VpnDemoLimitTracker @Inject constructor(@ApplicationContext context: Context) {
    private val preferences = context.getSharedPreferences("vpn_demo_limit", Context.MODE_PRIVATE)

    val isDemoLimitReached: Boolean
        get() = preferences.getBoolean(KEY_DEMO_USED, false)

    /** True while the cached subscription is active: the demo limit then does not matter. */
    val isUnlimited: Flow<Boolean> = SubscriptionPrefs(context).observe().map { it?.isActive == true }

    fun markDemoUsed() {
        preferences.edit().putBoolean(KEY_DEMO_USED, true).apply()
    }

    private companion object {
        const val KEY_DEMO_USED = "demo_used"
    }
}
