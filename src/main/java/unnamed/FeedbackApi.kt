/*
 * Retrofit endpoint that POSTs feedback to /api/feedback, passing the device id as a query
 * parameter and the request as the body.
 */
package unnamed

import com.brinefen.app.data.api.FeedbackApiRequest
import com.brinefen.app.data.api.FeedbackApiResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface FeedbackApi {
    /** Sends a low rating with its comment. */
    @POST("/api/feedback")
    suspend fun sendFeedback(
        @Query("device_id") deviceId: String,
        @Body request: FeedbackApiRequest,
    ): FeedbackApiResponse
}
