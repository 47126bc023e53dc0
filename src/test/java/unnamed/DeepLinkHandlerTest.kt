package unnamed

import android.app.Application
import android.content.Intent
import android.net.Uri
import com.chottulink.lib.ChottuLink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkHandlerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val referrals = ReferralPreferences(context)
    private val handler = DeepLinkHandler(referrals)
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)

    private fun open(link: String) = handler.handleAppLink(Intent(Intent.ACTION_VIEW, Uri.parse(link)), scope)

    /** The code stored once the launches [open] started have finished. */
    private fun savedCode() = runBlocking {
        withTimeout(20_000) { job.children.forEach { it.join() } }
        referrals.referralCode.first()
    }

    @Test
    fun websiteAndChottuLinksSaveTheirReferralCodeAndABlankCodeSavesNothing() {
        runBlocking { referrals.saveReferralCode(null) }
        ChottuLink.init(context, "key")
        open("https://app-site.example/invite?ref=%20")
        assertNull(savedCode())
        open("https://app-site.example/ref/WEB1/share")
        assertEquals("WEB1", savedCode())
        open("https://go.chottu.link/r/CHOTTU2")
        assertEquals("CHOTTU2", savedCode())
    }
}
