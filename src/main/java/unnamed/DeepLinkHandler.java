package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.chottulink.lib.ChottuLink;

import javax.inject.Inject;

/**
 * Turns incoming links into referral code submissions or ChottuLink lookups.
 */
public final class DeepLinkHandler {
    public static final DeepLinkCompanion Companion = new DeepLinkCompanion();
    public final ReferralApi referralApi;

    @Inject
    public DeepLinkHandler(ReferralApi referralApi) {
        referralApi.getClass();
        this.referralApi = referralApi;
    }

    /**
     * i is the attempt number, and the log message gives 3 as the limit. The same listener class
     * handles both success and failure.
     */
    public final void attemptDeferredLink(Intent intent, CoroutineScope coroutineScope, int i) {
        AppLog.i("ChottuLink deferred deep link attempt %d/%d", Integer.valueOf(i), 3);
        ChottuLink.getAppLinkData(intent).addOnSuccessListener(new DeferredLinkListener(i, coroutineScope, this, intent))
                .addOnFailureListener(new DeferredLinkListener(i, coroutineScope, this, intent));
    }

    /**
     * Website links with a referral code launch a submission. Website links without one do nothing
     * more. ChottuLink hosts are resolved. Everything else, including intents without data, starts
     * deferred attempt 1.
     */
    public final void handleAppLink(Intent intent, CoroutineScope coroutineScope) {
        Uri data = intent.getData();
        if (data != null) {
            String host = data.getHost();
            if (host != null) {
                if (host.equals("app-site.example")) {
                    AppLog.i("Website App Link received: %s", data);
                    DeepLinkCompanion deepLinkCompanion = Companion;
                    String queryParameter = data.getQueryParameter("ref");
                    String path = data.getPath();
                    deepLinkCompanion.getClass();
                    // The "ref" query parameter wins. Otherwise the code is taken from the path:
                    // "/ref/ABC/x" gives "ABC", and a blank segment gives null.
                    if (queryParameter == null || NavRouteUtils.isBlank(queryParameter)) {
                        if (path != null) {
                            int indexOfString = NavRouteUtils.indexOfString(path, "/ref/", 0, false, 6);
                            if (indexOfString != -1) {
                                queryParameter = NavRouteUtils.substringBefore(path.substring(indexOfString + 5), '/');
                                if (NavRouteUtils.isBlank(queryParameter)) {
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
                        BuildersKt.launch(coroutineScope, null, null, new ResumableBlock(queryParameter, this, null, 13), 3);
                        return;
                    }
                    return;
                }
                // Any host ending in "chottu.link" matches, so subdomains are accepted too.
                if (StringsKt2.endsWith(host, "chottu.link", false)) {
                    AppLog.i("ChottuLink App Link received: %s", data);
                    BuildersKt.launch(coroutineScope, null, null, new HandleDeepLinkSuccess(this, data, null, 1), 3);
                    return;
                }
            }
        }
        attemptDeferredLink(intent, coroutineScope, 1);
    }

    public final Object submitReferralCode(String str, SuspendLambda2 suspendLambda2) {
        Companion.getClass();
        String str2 = null;
        if (str != null) {
            int indexOfString = NavRouteUtils.indexOfString(str, "/r/", 0, false, 6);
            if (indexOfString != -1) {
                String substring = str.substring(indexOfString + 3);
                String substringBefore = NavRouteUtils.substringBefore(substring, '/');
                if (!NavRouteUtils.isBlank(substringBefore)) {
                    str2 = substringBefore;
                }
            }
        }
        if (str2 != null) {
            AppLog.i("Referral code extracted: %s", str2);
            Object submit = ((ReferralApiImpl) this.referralApi).submit(str2, suspendLambda2);
            // COROUTINE_SUSPENDED must be passed back so that the caller suspends instead of
            // finishing early.
            if (submit == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return submit;
            }
        }
        return Unit.instance;
    }
}
