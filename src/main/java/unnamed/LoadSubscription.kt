/*
 * Fetches the subscription through the view model's repository and folds the outcome into its
 * state flow. Only success stores data. Each failure branch just clears the loading flag, so a
 * previously loaded subscription stays shown. The log level differs by failure kind.
 */
package unnamed

import com.brinefen.app.presentation.feature.settings.SettingsViewModel
import kotlinx.coroutines.flow.update

/**
 * Загружает информацию о подписке с сервера.
 */
suspend fun SettingsViewModel.loadSubscription() {
    val result = subscriptionRepository.getSubscription()

    when (result) {
        is SubscriptionSuccess -> {
            AppLog.d("Settings: Subscription loaded: ${result.data.status}")
            // update retries copy until it applies, so concurrent state changes are not lost.
            _state.update { it.copy(subscription = result.data, isLoadingSubscription = false) }
        }
        is ApiResultNetworkError -> {
            AppLog.e(result.error, "Settings: Network error loading subscription")
            _state.update { it.copy(isLoadingSubscription = false) }
        }
        is ApiResultHttpError -> {
            AppLog.w("Settings: API error ${result.code}: ${result.message}")
            _state.update { it.copy(isLoadingSubscription = false) }
        }
        is ApiResultUnknownError -> {
            AppLog.e(result.error, "Settings: Unknown error loading subscription")
            _state.update { it.copy(isLoadingSubscription = false) }
        }
    }
}
