/*
 * Activates the device with a token through the subscription repository and folds the outcome into
 * the main view model's state. On success it stores the mapped subscription status, reports the
 * linked user's id to analytics when a user is present, and shows the activation banner. On
 * failure it either keeps an already active status or shows an error banner with a retry action.
 */
package unnamed

import com.brinefen.app.R
import com.brinefen.app.domain.model.Subscription
import com.brinefen.app.presentation.feature.main.MainViewModel
import kotlinx.coroutines.flow.update

class ActivationTokenHandler(
    private val viewModel: MainViewModel,
    private val token: String
) {

    suspend fun invoke() {
        Logging.tree.debug("Processing activation token...")
        // Read before the activation call, so that both branches act on the status as it was
        // before this token was processed.
        val currentStatus = viewModel._state.value.subscriptionStatus
        val repository = viewModel.subscriptionRepository as SubscriptionRepositoryImpl
        val result = ApiCalls.execute(ActivateDeviceBlock(repository, token, null)) as SingleSubscriptionResponse
        when (result) {
            is SubscriptionSuccess -> {
                val subscription = result.data as Subscription
                Logging.tree.debug("Device activated: " + subscription.status)
                val user = subscription.telegramUser
                // Analytics receives an id only when the subscription carries a user.
                if (user != null) {
                    val analyticsTracker = viewModel.analyticsTracker
                    val id = user.telegramId.toString()
                    val client = analyticsTracker.analytics.client
                    client.submit(MeasurementHost(client, id, 0))
                }
                viewModel._state.update { it.copy(subscriptionStatus = viewModel.mapToUiStatus(subscription)) }
                viewModel.showActivationBanner(currentStatus)
            }
            is NetworkError, is ApiError, is UnknownError -> {
                Logging.tree.error("Device activation failed: " + result.errorMessage())
                // A user who is already active keeps that status and sees no error. Any other
                // status leads to the error banner with a retry button.
                if (currentStatus is ActiveSubscriptionState) {
                    viewModel._state.update { it.copy(subscriptionStatus = currentStatus) }
                } else {
                    val message = result.errorMessage()
                    val retryLabel = viewModel.context.getString(R.string.button_retry)
                    viewModel.showBanner(message, BannerStyle.Error, actionLabel = retryLabel, action = ButtonAction.Retry)
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
