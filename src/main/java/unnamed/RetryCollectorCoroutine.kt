package unnamed

import android.content.Intent
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The deferred-link retry that DeferredLinkListener launches; variant 0 follows "no link yet",
 * variant 1 a failed lookup, and both wait the same.
 */
class RetryCollectorCoroutine(
    private val handler: DeepLinkHandler,
    private val intent: Intent,
    private val callback: CoroutineScope,
    private val attempt: Int,
    completion: Continuation<*>?,
    private val variant: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = retryDeferredLink(handler, intent, callback, attempt)
}

suspend fun retryDeferredLink(handler: DeepLinkHandler, intent: Intent, callback: CoroutineScope, attempt: Int) {
    // Waits two seconds, then retries with the attempt number raised by one.
    delay(2000L)
    handler.attemptDeferredLink(intent, callback, attempt + 1)
}
