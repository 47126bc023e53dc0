/*
 * Fetches a signed zip of rule files from the rules API, checks its X-Signature, unpacks it into a
 * private directory and keeps the ETag so later requests can get a 304. updateRules sends the
 * stored ETag and reports whether anything new arrived. forceDownloadRules leaves the ETag out and
 * treats 404 as a failure. Both build their request through buildRulesRequest and pass a 200
 * response to extractAndStoreRules, the only place the ETag is written. listDownloadedRules reads
 * back the .srs files placed there.
 */
package unnamed

import android.content.Context
import com.brinefen.app.BuildConfig
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.zip.ZipInputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class RulesDownloader @Inject constructor(
    @ApplicationContext private val context: Context,
    private val httpClient: OkHttpClient,
    private val signatureVerifier: SignatureVerifier,
    private val deviceIdProvider: DeviceIdProvider,
    private val rulesSettings: RulesSettings
) {
    private val mutex = Mutex()

    /**
     * Each read creates the directory if it is absent, so extraction and listing can use it
     * without checking first.
     */
    val rulesDir: File
        get() = File(context.filesDir, "singbox_downloaded").also { if (!it.exists()) it.mkdirs() }

    /**
     * Downloads the rules unless the server reports that the stored ETag is current.
     * The result holds true when new rules were stored.
     */
    suspend fun updateRules(): Result<Boolean> = withContext(Dispatchers.IO) {
        runCatching { downloadRulesIfChanged() }
    }

    /** The downloaded .srs rule files; empty when there are none. */
    suspend fun listDownloadedRules(): List<File> = withContext(Dispatchers.IO) {
        // listFiles returns null when the directory cannot be read, which becomes an empty list;
        // the .srs filter also hides the temporary zip.
        rulesDir.listFiles { file -> file.name.endsWith(".srs") }?.toList() ?: emptyList()
    }

    /**
     * Downloads the rules without sending the stored ETag.
     */
    suspend fun forceDownloadRules(): Result<Unit> = withContext(Dispatchers.IO) {
        downloadRulesForced()
    }

    /**
     * Returns true only on 200, while 304 and 404 both mean nothing changed; any other status
     * throws, which updateRules turns into a failed Result.
     */
    private suspend fun downloadRulesIfChanged(): Boolean {
        val etag = rulesSettings.etag.first()
        val request = buildRulesRequest(etag)
        return httpClient.newCall(request).execute().use { response ->
            when (response.code) {
                200 -> {
                    extractAndStoreRules(response)
                    true
                }

                304 -> {
                    AppLog.i("Rules are up to date (304)")
                    false
                }

                404 -> {
                    AppLog.w("Rules not found on server (404)")
                    false
                }

                else -> throw IOException("Unexpected response code ${response.code} downloading rules")
            }
        }
    }

    private suspend fun downloadRulesForced(): Result<Unit> {
        return try {
            AppLog.i("Force downloading rules from backend")
            val request = buildRulesRequest(null)
            httpClient.newCall(request).execute().use { response ->
                when (response.code) {
                    200 -> extractAndStoreRules(response)
                    404 -> throw IOException("Rules not found on server (404)")
                    else -> throw IOException("Unexpected response code ${response.code} downloading rules")
                }
            }
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    private fun buildRulesRequest(etag: String?): Request {
        val deviceId = deviceIdProvider.getDeviceId()
        val url = "${BuildConfig.baseUrl("https://api.rules.example")}/api/rules?device_id=$deviceId"
        val requestBuilder = Request.Builder()
            .url(url)
            .header(
                "User-Agent",
                "v1.7.3 Android/${android.os.Build.VERSION.SDK_INT} ${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL}"
            )
            .get()
        // With no stored ETag no If-None-Match header goes out, so the server has to answer with a
        // full body.
        etag?.let { requestBuilder.header("If-None-Match", it) }
        return requestBuilder.build()
    }

    /**
     * Verifies the signed rules zip, unpacks it into the rules dir and stores its ETag.
     */
    private suspend fun extractAndStoreRules(response: Response) {
        val signature = response.header("X-Signature")
            ?: throw SecurityException("Missing X-Signature header")

        // A null body returns without unpacking anything or touching the stored ETag.
        val body = response.body?.bytes() ?: run {
            AppLog.e("Empty response body")
            return
        }

        // The signature covers the whole zip and is checked before anything is written to disk, so
        // a rejected payload never reaches the rules directory.
        if (!signatureVerifier.verify(signature, body)) {
            throw SecurityException("Invalid signature on rules zip")
        }

        val tempFile = File(rulesDir, "temp_srs_rules.zip")
        try {
            tempFile.outputStream().use { it.write(body) }
            AppLog.i("Downloaded rules zip (${body.size} bytes)")

            // Unpack the zip entries into the rules dir
            withContext(Dispatchers.IO) {
                ZipInputStream(tempFile.inputStream()).use { zip ->
                    var entry = zip.nextEntry
                    while (entry != null) {
                        if (!entry.isDirectory) {
                            // Only the last path segment of each entry name is kept, so an entry
                            // "sets/geo.srs" is written as rulesDir/geo.srs, and entries sharing a
                            // file name overwrite each other in zip order.
                            File(rulesDir, File(entry.name).name).outputStream().use { zip.copyTo(it) }
                        }
                        entry = zip.nextEntry
                    }
                }
            }

            // The ETag is saved only after every entry has been unpacked; if unpacking throws, the
            // old ETag stays and the next update downloads again.
            response.header("ETag")?.let { etag ->
                rulesSettings.saveEtag(etag)
                AppLog.i("Stored rules ETag: $etag")
            }

            AppLog.i("Successfully downloaded and extracted rules")
        } finally {
            if (tempFile.exists()) {
                if (tempFile.delete()) {
                    AppLog.i("Deleted temp file: ${tempFile.name}")
                } else {
                    AppLog.w("Failed to delete temp file: ${tempFile.path}")
                }
            }
        }
    }

    companion object
}
