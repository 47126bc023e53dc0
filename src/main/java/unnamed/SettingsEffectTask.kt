/*
 * Dispatches one settings-screen coroutine job chosen by caseIndex. Cases 0 and 1 collect flows,
 * most other cases emit a one-shot effect on the view model's effect flow, and case 10 unlinks the
 * device. Case 10 wraps a repository call between setting and clearing the loading flag in the UI
 * state. Any index outside 0 to 13 emits the default effect.
 */
package unnamed

import com.brinefen.app.presentation.feature.settings.SettingsViewModel
import kotlinx.coroutines.CoroutineScope

class SettingsEffectTask(
    val caseIndex: Int,
    val viewModel: SettingsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val n = viewModel
        when (caseIndex) {
            0 -> {
                val c = (n.subscriptionRepository as SubscriptionRepositoryImpl).localSource
                val data = (DataStoreAccessor.getDataStore(c.context) as PreferencesDataStoreHolder).delegate.data
                // DataStore's data flow does not complete, so this branch keeps running until the
                // calling scope is cancelled.
                data.collect(PreferencesMappingCollector(SettingsSubscriptionCollector(n), c, 1))
            }
            // Collecting a state flow never completes.
            1 -> n.vpnTelegramDelegate.stateFlow.source.collect(ViewModelStateCollector(n, 5))
            2 -> n._effects.emit(SettingsEffect2)
            3 -> n._effects.emit(SettingsEffect3)
            4 -> n._effects.emit(SettingsEffect4)
            5 -> n._effects.emit(SettingsEffect5)
            6 -> n._effects.emit(SettingsEffect6)
            7 -> {
                // Appends the device id to a fixed string; cases 8 and 12 emit the bare id
                // instead.
                val s = "https://t.me/sampleservicehelper/app?startapp=screen_referral-device_" +
                        n.deviceIdProvider.getDeviceId()
                n._effects.emit(SettingsEffect7(s))
            }
            8 -> {
                val s = n.deviceIdProvider.getDeviceId()
                n._effects.emit(SettingsEffect8(s))
            }
            9 -> n._effects.emit(SettingsEffect9)
            10 -> {
                var value: SettingsUiState
                // The compare-and-set loop retries if another writer changed the state between the
                // read and the write, so a concurrent update is not overwritten.
                do {
                    value = n._state.value
                } while (!n._state.compareAndSet(value, value.copy(isLoading = true)))

                val repository = n.subscriptionRepository as SubscriptionRepositoryImpl
                val e = ScopeBuilder.runScoped(SubscriptionRepositoryTask(repository, null, 2)) as ApiResult
                // Only SubscriptionSuccess triggers a refresh; each of the three failure results
                // is logged and surfaces the same SettingsEffect10.
                when (e) {
                    is SubscriptionSuccess -> {
                        AppLog.i("Settings: Device unlinked successfully")
                        n.subscriptionRepository.refresh()
                    }
                    is ApiResultNetworkError -> {
                        AppLog.e(e.throwable, "Settings: Network error unlinking device")
                        n._effects.emit(SettingsEffect10())
                    }
                    is ApiResultHttpError -> {
                        AppLog.w("Settings: API error unlinking: " + e.message)
                        n._effects.emit(SettingsEffect10())
                    }
                    is ApiResultUnknownError -> {
                        AppLog.e(e.throwable, "Settings: Unknown error unlinking")
                        n._effects.emit(SettingsEffect10())
                    }
                }

                var value2: SettingsUiState
                // Uses the same retry loop to reset the loading flag after the result has been
                // handled.
                do {
                    value2 = n._state.value
                } while (!n._state.compareAndSet(value2, value2.copy(isLoading = false)))
            }
            11 -> n.vpnDemoInteractor.stopDemo()
            12 -> {
                val s = n.deviceIdProvider.getDeviceId()
                n._effects.emit(SettingsEffect8(s))
            }
            13 -> {
                AppLog.i("Settings: Refreshing subscription on resume...")
                n.subscriptionRepository.refresh()
            }
            else -> n._effects.emit(SettingsEffect14)
        }
    }
}
