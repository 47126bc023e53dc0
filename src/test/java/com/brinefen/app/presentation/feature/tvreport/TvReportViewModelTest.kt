/*
 * Runs TvReportViewModel with a real LogExporter, ReportRepositoryImpl and
 * ReportContactPreferences, posting to the local backend. The handler stores every request body as
 * text so the test can search the multipart body for the message, the contact and the zip part's
 * filename. A badly formed contact is refused before anything is sent. A good one, given with
 * surrounding spaces, is trimmed, submitted and saved. The view model then emits a success toast
 * and back navigation, and the log zip is deleted from the cache directory.
 */
package com.brinefen.app.presentation.feature.tvreport

import android.app.Application
import android.provider.Settings
import androidx.lifecycle.viewModelScope
import backend.BackendStandIn
import com.brinefen.app.R
import com.brinefen.app.di.NetworkModule
import com.brinefen.app.presentation.feature.idleUntil
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import unnamed.CircularLogBuffer
import unnamed.DeviceIdProvider
import unnamed.LogExporter
import unnamed.LogFileManager
import unnamed.ReportApi
import unnamed.ReportContactPreferences
import unnamed.ReportEffect
import unnamed.ReportRepositoryImpl
import unnamed.SubmitReport

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TvReportViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private val backend = BackendStandIn.start()
    private val requests = mutableListOf<String>()

    @After
    fun stop() = backend.close()

    @Test
    fun aBadContactIsRefusedAndAGoodOneSendsTheLogZipAndIsSaved() {
        backend.handle("/api/reports") { exchange ->
            synchronized(requests) { requests += String(exchange.requestBody.readBytes(), Charsets.ISO_8859_1) }
            BackendStandIn.respond(exchange, 200, "{\"status\":\"ok\"}")
        }
        val api = Retrofit.Builder().baseUrl(backend.url()).client(OkHttpClient())
            .addConverterFactory(NetworkModule.provideJson().asConverterFactory("application/json".toMediaType()))
            .build().create(ReportApi::class.java)
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        File(context.filesDir, "logs").mkdirs()
        // A log file on disk gives the exporter content for the zip it attaches.
        File(context.filesDir, "logs/byedpi.log").writeText("byedpi started\n")
        val contacts = ReportContactPreferences(context)
        val vm = TvReportViewModel(
            LogExporter(context, LogFileManager(context), CircularLogBuffer()),
            ReportRepositoryImpl(api, DeviceIdProvider(context)),
            contacts,
        )
        val effects = mutableListOf<ReportEffect>()
        // The collector starts before any intent, so both effects are captured.
        vm.viewModelScope.launch { vm.effects.collect { effects += it } }

        // The error is checked with no wait, so contact validation runs before onIntent returns.
        vm.onIntent(SubmitReport(message = "no connection", contact = "12ab"))
        assertEquals(R.string.report_problem_contact_error, vm.state.value.contactError)

        // The spaces around the contact are trimmed, as the later checks show: both the request
        // and the saved value are "@someone".
        vm.onIntent(SubmitReport(message = "no connection", contact = " @someone "))
        // Submission is marked at once, before the network call finishes.
        assertTrue(vm.state.value.isSubmitting)
        // The wait uses >= so extra effects still end it, and the exact list check after it fails
        // on any extra effect.
        idleUntil { effects.size >= 2 }
        assertEquals(listOf(ReportEffect.ShowToast(R.string.report_problem_success), ReportEffect.NavigateBack), effects)
        // single() also shows that the refused contact sent no request.
        val body = requests.single()
        // The zip part's multipart filename starts with "tuman_logs_".
        assertTrue(body.contains("no connection") && body.contains("@someone") && body.contains("filename=\"tuman_logs_"))
        assertEquals("@someone", runBlocking { contacts.getContact() })
        // The archive is deleted once sent.
        assertEquals(emptyList<String>(), context.cacheDir.list()!!.filter { it.endsWith(".zip") })
    }
}
