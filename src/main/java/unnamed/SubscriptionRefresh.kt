/*
 * Fetches the subscription from the repository once, suspending if needed, and then hands the
 * outcome to a local handler. An active subscription replaces the subscription state in the view
 * model's state flow; anything else is only logged.
 */
package unnamed

import com.brinefen.app.domain.model.Subscription
import com.brinefen.app.presentation.feature.main.MainViewModel
import kotlinx.coroutines.flow.update

/**
 * Background refresh of the subscription; the state is updated only for an active subscription.
 *
 * @param viewModel [MainViewModel]
 */
class SubscriptionRefresh(
    private val viewModel: MainViewModel,
    completion: Continuation<*>?
) : SuspendLambda2(2, completion),
    (CoroutineScope2, Continuation<Unit>) -> Any? {

    // Resume point: 0 before the repository call, 1 after it
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        SubscriptionRefresh(viewModel, completion)

    override fun invoke(scope: CoroutineScope2, completion: Continuation<Unit>): Any? =
        (create(scope, completion) as SubscriptionRefresh).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        // A success whose subscription is inactive leaves the state untouched, and it logs only
        // its status.
        fun subscription(it: SubscriptionResult) {
            if (it is SubscriptionSuccess) {
                val subscription = it.value as Subscription

                AppLog.i("Background refresh: ${subscription.status}")

                if (subscription.isActive) {
                    fun state(it: ExpiredUiState): ExpiredUiState {
                        return it.copy(
                            subscriptionState = ActiveSubscriptionState(subscription)
                        )
                    }

                    // update reapplies the copy if the flow changed in the meantime, so other
                    // fields of the state are kept.
                    viewModel._state.update { state(it) }
                }
            } else AppLog.i("Background refresh failed, keeping cached state")
        }

        val obj: Any?
        when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                val repository = viewModel.subscriptionRepository
                // Label is set before the call, so that on resumption the fetched value arrives as
                // result in branch 1.
                label = 1
                obj = (repository as SubscriptionRepositoryImpl).fetchSubscription(this)

                if (obj === CoroutineSingletons.COROUTINE_SUSPENDED) return obj
            }
            1 -> {
                ResultKt.throwOnFailure(result)
                obj = result
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }

        // Both paths meet here: obj is either the value returned directly or the value delivered
        // on resumption.
        subscription(obj as SubscriptionResult)

        return Unit
    }
}
