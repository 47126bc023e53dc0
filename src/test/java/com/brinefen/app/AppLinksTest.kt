package com.brinefen.app

import android.content.Intent
import android.net.Uri
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import unnamed.DeviceIdProvider
import unnamed.ReferralPreferences

/** App links on a new install: the referral handler and the main route. */
@RunWith(RobolectricTestRunner::class)
class AppLinksTest : AppHarness() {
    @Test
    fun appLinksReachTheReferralHandlerAndTheMainRoute() {
        val controller = launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://app-site.example/ref/FRIEND7")))
        ComposeScreen.waitFor { runBlocking { ReferralPreferences(app).referralCode.first() } == "FRIEND7" }
        ComposeScreen.waitFor { "Начать" in ComposeScreen.texts() }

        // a new install, yet the link with a token opens the main screen
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://app-site.example/main?token=T1&referral_code=FRIEND7")))
        // the backend's answer for this unpaid device, after it asked the stand-in
        ComposeScreen.waitFor { "Продлите подписку, чтобы снова пользоваться VPN." in ComposeScreen.texts() && "Начать" !in ComposeScreen.texts() }
        assertTrue(devices.isKnown(DeviceIdProvider(app).getDeviceId()))
    }
}
