package unnamed

import kotlinx.coroutines.CoroutineScope

/** Runs [block] through [AccessState.refresh], passing [restart] on. */
suspend fun <R> CoroutineScope.refreshAccess(
    access: AccessState,
    restart: Boolean,
    block: suspend () -> R
) = access.refresh(restart) { block() }
