/*
 * Drives AdvancedSettingsViewModel through its intents. It uses a real NotificationPrefsStore, a
 * real log exporter and a report repository whose ReportApi points at BackendStandIn. One test
 * checks that the notifications switch is persisted. The other checks that an unacceptable contact
 * is refused without sending a request, and that an accepted report posts the message, the contact
 * and a log zip.
 */
package com.brinefen.app.presentation.feature.advancedsettings

import android.app.Application
import android.provider.Settings
import backend.BackendStandIn
import com.brinefen.app.R
import com.brinefen.app.di.NetworkModule
import com.brinefen.app.presentation.feature.clearStores
import com.brinefen.app.presentation.feature.idleUntil
import java.io.File
import kotlinx.coroutines.flow.first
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
import unnamed.AdvancedSettingsIntent
import unnamed.CircularLogBuffer
import unnamed.DeviceIdProvider
import unnamed.LogExporter
import unnamed.LogFileManager
import unnamed.NotificationPrefsStore
import unnamed.ReportApi
import unnamed.ReportContactPreferences
import unnamed.ReportFormState
import unnamed.ReportHidden
import unnamed.ReportRepositoryImpl

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdvancedSettingsViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private val backend = BackendStandIn.start()
    /**
     * The /api/reports handler fills this list under the list's own lock, and the test reads it.
     */
    private val requests = mutableListOf<String>()
    private val notificationPrefs = NotificationPrefsStore(context)

    private fun viewModel(): AdvancedSettingsViewModel {
        // Retrofit uses the app's Json converter and the backend's URL, so the repository's report
        // calls reach the handler the test registers.
        val api = Retrofit.Builder().baseUrl(backend.url()).client(OkHttpClient())
            .addConverterFactory(NetworkModule.provideJson().asConverterFactory("application/json".toMediaType()))
            .build().create(ReportApi::class.java)
        return AdvancedSettingsViewModel(
            notificationPrefs,
            LogExporter(context, LogFileManager(context), CircularLogBuffer()),
            ReportRepositoryImpl(api, DeviceIdProvider(context)),
            ReportContactPreferences(context),
        )
    }

    @After
    fun stop() {
        backend.close()
        // Clearing the shared DataStores keeps the switch value from leaking into later tests.
        clearStores(context)
    }

    @Test
    fun theSwitchStoresDetailedNotifications() {
        val vm = viewModel()
        vm.onIntent(AdvancedSettingsIntent.DetailedNotificationsToggled(true))
        // The state flag flips first; the stored value is then read directly from the preferences.
        idleUntil { vm.state.value.detailedNotifications }
        assertTrue(runBlocking { notificationPrefs.getDetailedConnectionNotificationsEnabled().first() })
    }

    @Test
    fun aBadContactIsRefusedAndAGoodReportReachesTheBackendWithTheLogZip() {
        backend.handle("/api/reports") { exchange ->
            synchronized(requests) { requests += String(exchange.requestBody.readBytes(), Charsets.ISO_8859_1) }
            BackendStandIn.respond(exchange, 200, "{\"status\":\"ok\"}")
        }
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // A log file is written before the view model exists, so the exported zip has content.
        File(context.filesDir, "logs").mkdirs()
        File(context.filesDir, "logs/byedpi.log").writeText("byedpi started\n")
        val vm = viewModel()
        vm.onIntent(AdvancedSettingsIntent.ReportProblemClicked)

        vm.onIntent(AdvancedSettingsIntent.ReportProblemSubmitted(message = "no connection", contact = "555-1234"))
        // Checked without waiting: the refusal is in the state as soon as onIntent returns, and no
        // request has been made.
        assertEquals(ReportFormState(R.string.report_problem_contact_error), vm.state.value.reportState)
        assertEquals(emptyList<String>(), requests)

        vm.onIntent(AdvancedSettingsIntent.ReportProblemSubmitted(message = "no connection", contact = " user@mail.example "))
        // The hidden report state marks a finished send, so by this point the handler has recorded
        // the body.
        idleUntil { vm.state.value.reportState == ReportHidden }
        val body = requests.single()
        // The body must contain the message, the contact, and a multipart filename that starts
        // with the log-zip prefix.
        assertTrue(body.contains("no connection") && body.contains("user@mail.example") && body.contains("filename=\"tuman_logs_"))
    }
}
