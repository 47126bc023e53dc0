/*
 * Turns an incoming Intent into a saved referral code. handleAppLink checks the URI host. For the
 * website host it takes the code from the ref query parameter or a /ref/<code> path segment and
 * saves it in a coroutine. For ChottuLink hosts it passes the URI to HandleDeepLinkSuccess. In
 * every other case it falls back to attemptDeferredLink, which asks the ChottuLink library for
 * deferred link data. submitReferralCode pulls a code from a /r/<code> link and saves it through
 * the same ReferralPreferences.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.chottulink.lib.ChottuLink;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class DeepLinkHandler {
    public final ReferralPreferences referralRepository;

    @Inject
    public DeepLinkHandler(ReferralPreferences referralRepository) {
        this.referralRepository = referralRepository;
    }

    public final void attemptDeferredLink(Intent intent, CoroutineScope coroutineScope, int attempt) {
        // Logs the attempt against a fixed total of 3. The same DeferredLinkListener type handles
        // both success and failure and receives the attempt number, scope, handler and intent.
        AppLog.i("ChottuLink deferred deep link attempt %d/%d", attempt, 3);
        ChottuLink.getAppLinkData(intent).addOnSuccessListener(new DeferredLinkListener(attempt, coroutineScope, this, intent))
                .addOnFailureListener(new DeferredLinkListener(attempt, coroutineScope, this, intent));
    }

    public final void handleAppLink(Intent intent, CoroutineScope coroutineScope) {
        Uri data = intent.getData();
        if (data != null) {
            String host = data.getHost();
            if (host != null) {
                // Only an exact host match counts. Any other host falls through to the ChottuLink
                // suffix test and, failing that, to the deferred lookup.
                if (host.equals("app-site.example")) {
                    AppLog.i("Website App Link received: %s", data);
                    String queryParameter = data.getQueryParameter("ref");
                    String path = data.getPath();
                    // The query parameter wins; the path is used only when ref is missing or
                    // blank. Example: path /ref/ABC/x gives ABC, while path /ref/ gives a blank
                    // segment and so no code.
                    if (queryParameter == null || StringsKt.isBlank(queryParameter)) {
                        if (path != null) {
                            int indexOfString = StringsKt.indexOf(path, "/ref/", 0, false);
                            if (indexOfString != -1) {
                                // 5 is the length of "/ref/", so rest starts just after it.
                                // Passing rest as the default to substringBefore keeps the whole
                                // tail when no further slash follows.
                                String rest = path.substring(indexOfString + 5);
                                queryParameter = StringsKt.substringBefore(rest, '/', rest);
                                if (StringsKt.isBlank(queryParameter)) {
                                    queryParameter = null;
                                }
                            } else {
                                queryParameter = null;
                            }
                        } else {
                            queryParameter = null;
                        }
                    }
                    if (queryParameter != null) {
                        String code = queryParameter;
                        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
                            AppLog.i("Referral code extracted from website link: %s", code);
                            return referralRepository.saveReferralCode(code, continuation);
                        });
                        return;
                    }
                    // A website link with no code returns here and does not try the deferred
                    // lookup.
                    return;
                }
                if (StringsKt.endsWith(host, "chottu.link", false)) {
                    AppLog.i("ChottuLink App Link received: %s", data);
                    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HandleDeepLinkSuccess(this, data, null, 1));
                    return;
                }
            }
        }
        // Reached when the intent has no data URI, the URI has no host, or the host matches
        // neither case.
        attemptDeferredLink(intent, coroutineScope, 1);
    }

    /**
     * Returns COROUTINE_SUSPENDED if saving suspends, otherwise Unit. A null link, or one with no
     * non-blank /r/ segment, saves nothing. Example: a link ending in /r/XYZ/extra yields XYZ.
     */
    public final Object submitReferralCode(String link, Continuation<? super Unit> continuation) {
        String code = null;
        if (link != null) {
            int indexOfString = StringsKt.indexOf(link, "/r/", 0, false);
            if (indexOfString != -1) {
                // 3 is the length of "/r/"; substringBefore then cuts the code at the next slash,
                // or keeps the rest if there is none.
                String substring = link.substring(indexOfString + 3);
                String substringBefore = StringsKt.substringBefore(substring, '/', substring);
                if (!StringsKt.isBlank(substringBefore)) {
                    code = substringBefore;
                }
            }
        }
        if (code != null) {
            AppLog.i("Referral code extracted: %s", code);
            Object submit = this.referralRepository.saveReferralCode(code, continuation);
            if (submit == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return submit;
            }
        }
        return Unit.INSTANCE;
    }
}
