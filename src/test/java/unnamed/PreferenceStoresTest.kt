package unnamed

import android.app.Application
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferenceStoresTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun startDestinationIsWelcomeUntilOnboardingIsCompleted() = runBlocking {
        val onboarding = OnboardingPreferences(context)
        assertEquals("welcome", onboarding.resolveStartDestination())
        onboarding.setOnboardingCompleted()
        assertEquals("main", OnboardingPreferences(context).resolveStartDestination())
    }

    @Test
    fun detailedNotificationsAndLoggingSwitches() = runBlocking {
        val notifications = NotificationPrefsStore(context)
        val devOptions = DevOptionsPreferences(context, RatingPreferences(context))
        assertFalse(notifications.getDetailedConnectionNotificationsEnabled().first())
        assertTrue(devOptions.loggingEnabled.first())
        notifications.setDetailedConnectionNotificationsEnabled(true)
        assertTrue(notifications.getDetailedConnectionNotificationsEnabled().first())
        assertTrue(context.settingsDataStore.data.first().toSettings())
        assertNull(devOptions.getUseTestBotFlow().first())
        devOptions.setUseTestBot(false)
        assertEquals(false, devOptions.getUseTestBotFlow().first())
    }

    @Test
    fun ratingDismissalStartsTheCooldownAndResetClearsIt() = runBlocking {
        val rating = RatingPreferences(context)
        assertNull(rating.ratingCriteria.first().lastPromptDate)
        rating.recordDismissal()
        assertTrue(rating.ratingCriteria.first().lastPromptDate != null)
        DevOptionsPreferences(context, rating).resetRatingData()
        assertNull(rating.ratingCriteria.first().lastPromptDate)
    }

    @Test
    fun reportContactAndReferralCodeAreKeptUntilCleared() = runBlocking {
        val contact = ReportContactPreferences(context)
        contact.saveContact("@user")
        assertEquals("@user", ReportContactPreferences(context).getContact())
        contact.saveContact(null)
        assertNull(contact.getContact())
        val referral = ReferralPreferences(context)
        referral.saveReferralCode("FRIEND1")
        assertEquals("FRIEND1", referral.referralCode.first())
    }
}
