/*
 * Handles one attempt to fetch a deferred deep link and decides whether to deliver it, retry or
 * give up, with a limit of three attempts. A result with a short link launches
 * HandleDeepLinkSuccess in the given scope. An empty result or a failure launches
 * RetryCollectorCoroutine with the same handler, intent, scope and attempt number while the
 * attempt is below 3, and otherwise only logs.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.chottulink.lib.ChottuLink;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class DeferredLinkListener
implements ChottuLink.OnSuccessListener,
ChottuLink.OnFailureListener {
    public final int attempt;
    public final CoroutineScope scope;
    public final DeepLinkHandler handler;
    public final Intent intent;

    public DeferredLinkListener(int attempt, CoroutineScope scope, DeepLinkHandler deepLinkHandler, Intent intent) {
        this.attempt = attempt;
        this.scope = scope;
        this.handler = deepLinkHandler;
        this.intent = intent;
    }

    @Override
    public void onFailure(Exception exception) {
        int attempt = this.attempt;
        // Attempts 1 and 2 retry. At attempt 3 or later the failure is only logged. The attempt is
        // passed on unchanged, with 1 as the last argument to mark a failure.
        if (attempt < 3) {
            AppLog.w("Deferred deep link attempt %d failed: %s, retrying", attempt, exception.getMessage());
            DeepLinkHandler deepLinkHandler = this.handler;
            Intent intent = this.intent;
            CoroutineScope scope = this.scope;
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RetryCollectorCoroutine(deepLinkHandler, intent, scope, attempt, null, 1));
            return;
        }
        AppLog.w("No deferred deep link after %d attempts: %s", 3, exception.getMessage());
    }

    @Override
    public void onSuccess(Object object) {
        ChottuLink.AppLinkData data = (ChottuLink.AppLinkData)object;
        // Null data is treated the same as data without a short link.
        Uri shortLink = data != null ? data.getShortLink() : null;
        int attempt = this.attempt;
        CoroutineScope scope = this.scope;
        DeepLinkHandler deepLinkHandler = this.handler;
        if (shortLink != null) {
            AppLog.d("Deferred deep link found on attempt %d: %s", attempt, shortLink);
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HandleDeepLinkSuccess(deepLinkHandler, shortLink, null, 0));
        } else if (attempt < 3) {
            // The 2000 ms appears only in the message, and no delay is applied in this method. The
            // last argument 0 marks an empty result rather than a failure.
            AppLog.d("No deferred deep link on attempt %d, retrying in %d ms", attempt, 2000L);
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RetryCollectorCoroutine(deepLinkHandler, this.intent, scope, attempt, null, 0));
        } else {
            AppLog.d("No deferred deep link after %d attempts", 3);
        }
    }
}
