package unnamed;

import android.net.Uri;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Launched for a ChottuLink link: kind 0 is a deferred link found after install, kind 1 an App Link
 * opened directly. Either way the referral code in the link is submitted.
 */
public final class HandleDeepLinkSuccess implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final DeepLinkHandler handler;
    private final Uri link;
    private final int kind;

    public HandleDeepLinkSuccess(DeepLinkHandler handler, Uri link, Continuation<?> completion, int kind) {
        this.handler = handler;
        this.link = link;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        AppLog.d("ChottuLink %s link: %s", kind == 0 ? "deferred" : "app", link);
        return handler.submitReferralCode(link.toString(), continuation);
    }
}
