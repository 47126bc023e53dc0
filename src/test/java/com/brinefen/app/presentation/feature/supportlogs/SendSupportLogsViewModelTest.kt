/*
 * Runs SendSupportLogsViewModel with a real LogExporter and a Retrofit SupportApi against the
 * local backend. An upload takes two requests: a POST init that returns a filename, then a PUT to
 * a path whose last segment is that name, carrying the zip bytes. The handler answers the first
 * init with 500, so the upload the view model starts without any intent ends in Failed. Retry must
 * switch to Uploading at once and then reach Uploaded. The test then checks the stored bytes under
 * the returned name and counts the zips left in the cache directory.
 */
package com.brinefen.app.presentation.feature.supportlogs

import android.app.Application
import android.provider.Settings
import backend.BackendStandIn
import com.brinefen.app.di.NetworkModule
import com.brinefen.app.presentation.feature.idleUntil
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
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
import unnamed.SendSupportLogsIntent
import unnamed.SendSupportLogsState
import unnamed.SupportApi

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SendSupportLogsViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private val backend = BackendStandIn.start()

    @After
    fun stop() = backend.close()

    @Test
    fun theZipIsUploadedUnderTheNameTheInitCallGaveAndAFailureCanBeRetried() {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // A log file on disk gives the exporter something to put into the zip.
        File(context.filesDir, "logs").mkdirs()
        File(context.filesDir, "logs/byedpi.log").writeText("byedpi started\n")
        // Keyed by the last path segment of each PUT, so the lookup below shows which name the
        // client used.
        val uploads = mutableMapOf<String, ByteArray>()
        var initCalls = 0
        backend.handle("/api/support/logs") { exchange ->
            val path = exchange.requestURI.path
            when {
                // initCalls++ compares the old value: 0 on the first init gives 500; 1 and later
                // give 200 with the filename.
                exchange.requestMethod == "POST" && path == "/api/support/logs" -> {
                    // The first init fails, so the view model ends in Failed and retries.
                    if (initCalls++ == 0) BackendStandIn.respond(exchange, 500, "{}")
                    else BackendStandIn.respond(exchange, 200, "{\"filename\":\"device-1-logs.zip\"}")
                }
                exchange.requestMethod == "PUT" -> {
                    // The body is read in full inside the lock, so the test only sees complete
                    // uploads.
                    synchronized(uploads) { uploads[path.substringAfterLast('/')] = exchange.requestBody.readBytes() }
                    BackendStandIn.respond(exchange, 200, null)
                }
                else -> BackendStandIn.respond(exchange, 404, null)
            }
        }
        val api = Retrofit.Builder().baseUrl(backend.url()).client(OkHttpClient())
            .addConverterFactory(NetworkModule.provideJson().asConverterFactory("application/json".toMediaType()))
            .build().create(SupportApi::class.java)
        val vm = SendSupportLogsViewModel(LogExporter(context, LogFileManager(context), CircularLogBuffer()), api, DeviceIdProvider(context))

        // No intent is sent before this wait, so the first attempt is started by the view model
        // itself.
        idleUntil { vm.state.value is SendSupportLogsState.Failed }
        vm.onIntent(SendSupportLogsIntent.Retry)
        // Checked with no wait, so Retry has to set Uploading before onIntent returns.
        assertEquals(SendSupportLogsState.Uploading, vm.state.value)
        idleUntil { vm.state.value == SendSupportLogsState.Uploaded }

        // getValue throws if nothing was stored under exactly the filename the second init
        // returned.
        val zip = uploads.getValue("device-1-logs.zip")
        // copyOf(2) takes only the first two bytes of the upload.
        assertArrayEquals("PK".toByteArray(), zip.copyOf(2))
        // The zip is deleted only after a successful upload: the failed attempt's zip is left.
        assertEquals(1, context.cacheDir.list()!!.count { it.endsWith(".zip") })
    }
}
