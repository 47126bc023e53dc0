/*
 * Registers the device through the welcome view model's subscription repository and turns the
 * result into UI state. execute first flags loading and referral activation, then awaits
 * registration, then clears both flags for each result type it handles. On success it closes the
 * referral dialog and hands off to the VPN request. Each failure fills errorMessage instead.
 */
package unnamed

import com.brinefen.app.R
import com.brinefen.app.domain.model.Subscription
import com.brinefen.app.presentation.feature.welcome.WelcomeViewModel

internal class RegisterDeviceReferral(
    private val viewModel: WelcomeViewModel
) {
    suspend fun execute() {
        // Setting errorMessage to null here removes any message from an earlier attempt as soon as
        // a retry starts.
        viewModel._state.update { it.copy(isLoading = true, errorMessage = null, isReferralActivating = true) }

        AppLog.i("Registering device before referral activation...")

        when (val result = viewModel.subscriptionRepository.registerDevice()) {
            is SubscriptionSuccess -> {
                // If the success payload is not a Subscription, this cast throws before the
                // loading flags are reset.
                AppLog.i("Device registered for referral: ${(result.data as Subscription).status}")
                viewModel._state.update {
                    it.copy(isLoading = false, showReferralDialog = false, isReferralActivating = false)
                }
                // Runs only after the dialog is hidden and loading is cleared.
                viewModel.vpnTelegramDelegate.requestVpnAndProceed()
            }

            is ApiResultNetworkError -> {
                AppLog.e(result.exception, "Network error during referral registration")
                // Network failures show a localized string, while the HTTP and unknown-error
                // branches below show result.message directly.
                viewModel._state.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = viewModel.context.getString(R.string.welcome_error_network),
                        isReferralActivating = false
                    )
                }
            }

            is ApiResultHttpError -> {
                AppLog.w("API error during referral registration: ${result.message}")
                viewModel._state.update {
                    it.copy(isLoading = false, errorMessage = result.message, isReferralActivating = false)
                }
            }

            is ApiResultUnknownError -> {
                AppLog.e(result.exception, "Unknown error during referral registration")
                viewModel._state.update {
                    it.copy(isLoading = false, errorMessage = result.message, isReferralActivating = false)
                }
            }
        }
    }
}
