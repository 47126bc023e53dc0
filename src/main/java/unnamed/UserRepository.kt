package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The onboarding flags' DataStore ([OnboardingPreferences]). */
val Context.onboardingDataStore: DataStore<Preferences> by preferencesDataStore(name = "onboarding")

/** Where the app starts and what the user has been through. */
interface UserRepository {
    /** "main" once onboarding is completed, "welcome" before. */
    suspend fun resolveStartDestination(): String

    /** Marks onboarding completed, so a user who reached the main screen starts there next time. */
    suspend fun ensureUserRegistered()

    suspend fun setOnboardingCompleted()

    suspend fun setReferralCode(code: String?)
}
