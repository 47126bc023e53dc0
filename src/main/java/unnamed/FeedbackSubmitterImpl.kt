package unnamed

import com.brinefen.app.domain.model.FeedbackRequest
import javax.inject.Inject

public class FeedbackSubmitterImpl @Inject constructor(
    public val api: FeedbackApi,
    public val appInfo: DeviceIdProvider
) : FeedbackSubmitter {
    override suspend fun submit(request: FeedbackRequest): RegistrationResult {
        val deviceId = appInfo.getDeviceId()
        return when (val result = ApiErrorMapper.execute { api.sendFeedback(deviceId, request) }) {
            is Success -> {
                // The success payload is dropped, so callers get only Success(Unit).
                val ok: RegistrationResult = Success(Unit)
                ok
            }

            is NetworkError, is ApiError, is UnknownError -> {
                // Failures are returned unchanged, so their error details reach the caller.
                result
            }
        }
    }
}
