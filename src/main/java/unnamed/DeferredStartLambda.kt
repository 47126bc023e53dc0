/*
 * Runs `callback` against a scope, either directly on its raw scope or through `start` in deferred
 * or immediate mode. An immediate start on an unstarted scope syncs the store's tracker first.
 */
package unnamed

private suspend fun performStart(
    scope: StartScope,
    useStart: Boolean,
    deferred: Boolean,
    store: SubmitStore,
    callback: (Any?) -> Any?
): Any? {
    if (!useStart) {
        return callback((scope as RawScopeAccess).rawScope())
    }

    val mode = if (deferred) StartMode.DEFERRED else StartMode.IMMEDIATE
    if (!deferred && !scope.isStarted()) {
        store.tracker().sync()
    }

    val result = scope.start(mode) { callback(it) }

    return if (deferred) {
        result
    } else {
        // Afterwards, if the scope is still unstarted, a refresh is launched asynchronously.
        if (!scope.isStarted()) {
            val tracker = store.tracker()
            tracker.refresher.refreshAsync(tracker.beforeRefresh, tracker.afterRefresh)
        }
        result
    }
}
