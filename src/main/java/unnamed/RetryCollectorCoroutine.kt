package unnamed

import android.content.Intent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.atomic.AtomicInteger

suspend fun retryDeferredLink(handler: DeepLinkHandler, intent: Intent, callback: DeepLinkCallback, attempt: Int) {
    // Waits two seconds, then retries with the attempt number raised by one.
    delay(2000L)
    handler.attemptDeferredLink(intent, callback, attempt + 1)
}

suspend fun collectFlow(
    flows: Array<Flow<Any?>>,
    index: Int,
    doneCount: AtomicInteger,
    outputFlow: DelaySource
) {
    // Runs even on failure or cancellation, so a failed collector still counts as finished.
    try {
        flows[index].collect(ThrottledEmitter(outputFlow, index))
    } finally {
        // The last collector to finish closes the output.
        val finished = doneCount.decrementAndGet()
        if (finished == 0) outputFlow.closed(null)
    }
}
