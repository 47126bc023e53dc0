/*
 * Produces a Snapshot by loading the repository's stored snapshot into a holder, letting the
 * registry's pending initializers update it through an InitializerDataUpdater, then packaging the
 * final value with its hash and the repository's count.
 */
package unnamed

class PagedFetchContinuation(
    private val repository: SnapshotRepository,
    private val loader: InitializerRegistry
) : suspend () -> Snapshot {
    override suspend fun invoke(): Snapshot {
        var cached: Any? = null
        var version = 0
        val complete = cg1.a()
        val readyCheck = ModifierState()
        val resolved = ValueHolder()
        resolved.value = repository.loadSnapshot(true).value
        val setup = InitializerDataUpdater(complete, readyCheck, resolved, repository)
        // Pending initializers run once and are then dropped
        (loader.pending as List<suspend (InitializerDataUpdater) -> Any?>?)?.forEach { it(setup) }
        loader.pending = null
        complete.a()
        try {
            readyCheck.done = true
        } finally {
            complete.m(null)
        }
        cached = resolved.value
        // The hash of a null value becomes 0.
        version = cached?.hashCode() ?: 0
        return Snapshot(cached, version, repository.countProvider().get())
    }
}
