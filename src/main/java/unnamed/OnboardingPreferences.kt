/*
 * Keeps onboarding state in the onboarding DataStore and uses it to pick the first navigation
 * route: "main" once the completed flag is true, otherwise "welcome". Registering a user only
 * marks onboarding complete, and the referral code is set or removed under its own key. Each call
 * reads or edits the store directly; nothing is cached in this object.
 */
package unnamed

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.first

class OnboardingPreferences @Inject constructor(
    @ApplicationContext val context: Context,
) : UserRepository {

    /**
     * A missing flag counts as not completed, so a fresh install starts at welcome; first() takes
     * one snapshot instead of observing changes.
     */
    override suspend fun resolveStartDestination(): String =
        if (context.onboardingDataStore.data.first()[onboardingCompletedKey] == true) "main" else "welcome"

    override suspend fun ensureUserRegistered() = setOnboardingCompleted()

    override suspend fun setOnboardingCompleted() {
        context.onboardingDataStore.edit { it[onboardingCompletedKey] = true }
    }

    override suspend fun setReferralCode(code: String?) {
        // Null removes the stored code instead of writing a value, so a later read finds no entry.
        context.onboardingDataStore.edit { prefs ->
            if (code != null) prefs[referralCodeKey] = code else prefs.remove(referralCodeKey)
        }
    }

    companion object {
        /**
         * These key strings identify stored values, so renaming one loses data saved under the old
         * name.
         */
        @JvmField val onboardingCompletedKey = booleanPreferencesKey("has_completed_onboarding")
        @JvmField val everConnectedKey = booleanPreferencesKey("has_ever_connected")
        @JvmField val vpnDisclosureSeenKey = booleanPreferencesKey("has_seen_vpn_disclosure")
        @JvmField val referralCodeKey = stringPreferencesKey("referral_code")
    }
}
