/*
 * Builds a multipart report request from a file and form strings, sends it through ReportApi
 * inside safeApiCall, and reduces the outcome to either a success without a body or the unchanged
 * error result.
 */
package unnamed

import android.os.Build
import com.brinefen.app.BuildConfig
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class ReportRepositoryImpl @Inject constructor(
    private val api: ReportApi,
    private val deviceInfo: DeviceIdProvider,
) : ReportRepository {
    override suspend fun submitReport(
        file: File,
        fileName: String,
        message: String,
        password: String,
        contact: String?,
    ): SubscriptionResult<Unit> {
        val deviceId = deviceInfo.getDeviceId()
        // Sent as plain text, for example "Android 14" when the release is "14".
        val osVersion = "Android ${Build.VERSION.RELEASE}"
        // The archive goes under form field "file" with the caller's fileName and is typed
        // application/zip whatever its contents; OkHttp reads it from disk when the request body
        // is written.
        val filePart = MultipartBody.Part.createFormData(
            "file",
            fileName,
            file.asRequestBody("application/zip".toMediaType()),
        )
        val contentType = "text/plain".toMediaType()
        // Error cases pass back unchanged, so callers can still tell an HTTP status such as 429
        // apart.
        val raw = safeApiCall {
            api.uploadReport(
                deviceId = deviceId,
                file = filePart,
                message = message.toRequestBody(contentType),
                password = password.toRequestBody(contentType),
                appVersion = BuildConfig.VERSION_NAME.toRequestBody(contentType),
                osVersion = osVersion.toRequestBody(contentType),
                contact = contact?.toRequestBody(contentType),
            )
        }
        // The response body is not needed by callers, only the outcome
        return when (raw) {
            is SubscriptionSuccess -> SubscriptionSuccess(Unit)
            is ApiResultNetworkError, is ApiResultHttpError, is ApiResultUnknownError -> raw
        }
    }
}
