/*
 * Works out MainViewModel's subscription status in up to two suspending steps. It first reads the
 * cached subscription; if that subscription is present and active, it publishes it, handles any
 * pending connect and starts a background refresh without a network fetch. Otherwise it fetches
 * from the repository: a success publishes the mapped status and handles the pending connect,
 * while every failure kind logs and hands the cached value, which may be null or inactive, to
 * handleSubscriptionError. The subscription field keeps that cached value across the fetch
 * suspension, so the error paths still have it after resuming.
 */
package unnamed

import com.brinefen.app.domain.model.Subscription
import com.brinefen.app.presentation.feature.main.MainViewModel
import java.time.Instant

/**
 * Checks the cached subscription first and fetches it from the repository when it is missing or inactive.
 */
class SubscriptionCheckCoroutine(
    val viewModel: MainViewModel,
    completion: CoroutineContinuation
) : SuspendLambdaBase(2, completion), BinaryFunction {
    var subscription: Subscription? = null
    /**
     * 0 means not started, 1 means resumed after the cache read, and 2 means resumed after the
     * fetch.
     */
    var label: Int = 0

    override fun create(value: Any?, completion: CoroutineContinuation): CoroutineContinuation {
        return SubscriptionCheckCoroutine(viewModel, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The scope in p1 is not used by create; each invoke builds a fresh instance and runs it
        // from label 0.
        return (create(p1 as CoroutineScope2?, p2 as CoroutineContinuation) as SubscriptionCheckCoroutine)
            .invokeSuspend(UnitValue.INSTANCE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val state = label
        val unit = UnitValue.INSTANCE
        val model = viewModel
        val suspended: Any = SuspendMarker.COROUTINE_SUSPENDED
        var value = result
        val current: Subscription?
        if (state == 2) {
            // Resuming after the fetch restores the cached value saved before suspending, because
            // the failure handlers below need it.
            current = subscription
            ResultChecks.throwOnFailure(value)
        } else {
            if (state != 0) {
                if (state != 1) {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultChecks.throwOnFailure(value)
            } else {
                ResultChecks.throwOnFailure(value)
                AppLog.d("Checking subscription...")
                val repository = model.subscriptionRepository
                label = 1
                value = (repository as SubscriptionRepositoryImpl).getCachedSubscription(this)
                if (value === suspended) return suspended
            }
            current = value as Subscription?
            if (current != null && current.isActive()) {
                // An active cached subscription ends this run here; the fresh data is loaded only
                // by the background refresh.
                val logger = AppLog.tree
                val status = current.status
                val type = current.type
                logger.debug("Using cached subscription: $status, type=$type")
                val cachedStatus = CachedSubscriptionStatus(current)
                model.updateSubscriptionStatus(cachedStatus)
                model.handlePendingConnect(cachedStatus)
                model.refreshSubscriptionInBackground()
                return unit
            }
            val repository = model.subscriptionRepository
            // Saved before the suspending fetch so that the error handlers can still reach it
            // after resumption.
            subscription = current
            label = 2
            val fetched = (repository as SubscriptionRepositoryImpl).fetchSubscription(this)
            if (fetched === suspended) return suspended
            value = fetched
        }
        val response = value as ApiResult
        // A success publishes the status mapped from the fresh data, not the cached one.
        if (response is ApiSuccess) {
            val fresh = response.data as Subscription
            val logger = AppLog.tree
            val status = fresh.status
            val type = fresh.type
            val endsAt: Instant? = fresh.endsAt
            logger.debug("Subscription: $status, type=$type, ends=$endsAt")
            val uiStatus = model.mapToUiStatus(fresh)
            model.updateSubscriptionStatus(uiStatus)
            model.handlePendingConnect(uiStatus)
            return unit
        }
        if (response is NetworkFailure) {
            AppLog.e(response.error, "Network error checking subscription")
            model.handleSubscriptionError(current)
            return unit
        }
        if (response is ApiFailure) {
            val logger = AppLog.tree
            logger.error("API error " + response.code + ": " + response.message)
            model.handleSubscriptionError(current)
            return unit
        }
        if (response is UnknownFailure) {
            AppLog.e(response.error, "Unknown error checking subscription")
            model.handleSubscriptionError(current)
            return unit
        }
        // Reached only when the result is none of the four handled result types.
        WhenErrors.noBranchMatched()
        return null
    }
}
