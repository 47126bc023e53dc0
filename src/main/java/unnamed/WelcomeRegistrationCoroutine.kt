/*
 * Finishes the welcome flow: it stops any running VPN demo, registers the device if that hasn't
 * happened yet, marks onboarding complete and emits the Finished effect. Each failure branch
 * clears loading, sets an error message and returns early. Finished is therefore emitted only
 * after a successful registration or when the device was already registered.
 */
package unnamed

import com.brinefen.app.R
import com.brinefen.app.presentation.feature.welcome.WelcomeViewModel
import kotlinx.coroutines.flow.update

suspend fun WelcomeViewModel.registerDeviceAndFinish() {
    // The demo is stopped and its flag cleared whether or not the registration below succeeds.
    if (_state.value.isVpnActive) {
        vpnDemoInteractor.stopDemo()
        _state.update { it.copy(isVpnActive = false) }
    }
    if (!_state.value.isDeviceRegistered) {
        // Clearing errorMessage drops any message left over from an earlier failed attempt.
        _state.update { it.copy(isLoading = true, errorMessage = null) }
        AppLog.i("Registering device via access API...")
        // Of the four DataResult cases handled here, only Success falls through to the Finished
        // effect.
        when (val result = subscriptionRepository.registerDevice()) {
            is DataResult.Success -> {
                val sub = result.data
                AppLog.i("Device registered successfully: ${sub.status}")
                userRepository.setOnboardingCompleted()
            }
            is DataResult.NetworkError -> {
                AppLog.e(result.throwable, "Network error during registration")
                // Network failures show a fixed string resource, while the API and unknown error
                // cases use the result's own userMessage().
                _state.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = context.getString(R.string.welcome_error_network)
                    )
                }
                return
            }
            is DataResult.ApiError -> {
                AppLog.w("API error ${result.code}: ${result.message}")
                _state.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = result.userMessage()
                    )
                }
                return
            }
            is DataResult.UnknownError -> {
                AppLog.e(result.throwable, "Unknown error during registration")
                _state.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = result.userMessage()
                    )
                }
                return
            }
        }
    } else {
        AppLog.i("Device already registered, completing onboarding")
        userRepository.setOnboardingCompleted()
    }
    _effects.emit(WelcomeEffect.Finished)
}
