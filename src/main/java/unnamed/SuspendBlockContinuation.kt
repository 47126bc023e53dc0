/*
 * Runs a suspend action chosen by kind: 0 returns the cached subscription, and any other value
 * passes a FetchSubscriptionContinuation to b40.t and returns Unit.
 */
package unnamed

class SuspendBlockContinuation(
    private val owner: SubscriptionRepositoryImpl,
    private val kind: Int
) : suspend (i10) -> Any? {
    override suspend fun invoke(scope: i10): Any? {
        return when (kind) {
            0 -> owner.source.readCachedSubscription()
            else -> {
                b40.t(FetchSubscriptionContinuation(owner))
                Unit
            }
        }
    }
}
