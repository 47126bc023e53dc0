/*
 * Maps a domain FeedbackRequest field by field into the API request model and posts it with the
 * given auth token through the submitter's service, returning the service's response.
 */
package unnamed

import com.brinefen.app.data.api.FeedbackApiRequest
import com.brinefen.app.domain.model.FeedbackRequest

internal class SubmitFeedbackCoroutine(
	private val api: FeedbackSubmitterImpl,
	private val authToken: String,
	private val feedbackRequest: FeedbackRequest
) : suspend () -> Any? {

	override suspend fun invoke(): Any? {
		val model = FeedbackApiRequest(
			feedbackRequest.rating,
			feedbackRequest.comment,
			feedbackRequest.appVersion,
			feedbackRequest.osVersion
		)
		return api.service.submitFeedback(authToken, model)
	}
}
