/*
 * Sends one FeedbackRequest and returns its outcome as a SubscriptionResult.
 */
package unnamed

import com.brinefen.app.domain.model.FeedbackRequest

interface FeedbackSubmitter {
    suspend fun submit(request: FeedbackRequest): SubscriptionResult<Unit>
}
