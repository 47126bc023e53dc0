/*
 * Sends user feedback to the API, keyed by the device ID, turning success into
 * SubscriptionSuccess(Unit).
 */
package unnamed

import com.brinefen.app.data.api.FeedbackApiRequest
import com.brinefen.app.domain.model.FeedbackRequest
import javax.inject.Inject

public class FeedbackSubmitterImpl @Inject constructor(
    public val api: FeedbackApi,
    public val appInfo: DeviceIdProvider
) : FeedbackSubmitter {
    override suspend fun submit(request: FeedbackRequest): SubscriptionResult<Unit> {
        val deviceId = appInfo.getDeviceId()
        // The API body copies four fields of the domain request.
        val body = FeedbackApiRequest(request.rating, request.comment, request.appVersion, request.osVersion)
        return when (val result = safeApiCall { api.sendFeedback(deviceId, body) }) {
            is SubscriptionSuccess -> {
                SubscriptionSuccess(Unit)
            }

            is ApiResultNetworkError, is ApiResultHttpError, is ApiResultUnknownError -> {
                // Any of the three error results goes back to the caller unchanged.
                result
            }
        }
    }
}
