/*
 * Stand-in for the ChottuLink deep-link SDK (com.chottulink.lib), which no registry serves. Only the members
 * the app calls: init, getAppLinkData and the listener/result types. With no ChottuLink service reachable from
 * this machine, a link is known only when the intent itself carries a ChottuLink URL; the lookup of a deferred
 * (install-time) link finds none.
 */
package com.chottulink.lib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class ChottuLink {
    private static String apiKey;

    private ChottuLink() {
    }

    public static void init(Context context, String key) {
        apiKey = key;
    }

    /** Looks up the link the app was opened with; the result (possibly null) is ready when this returns. */
    public static Task getAppLinkData(Intent intent) {
        if (apiKey == null) {
            return new Task(null, new IllegalStateException("ChottuLink.init was not called"));
        }
        Uri data = intent == null ? null : intent.getData();
        boolean own = data != null && data.getHost() != null && data.getHost().endsWith("chottu.link");
        return new Task(own ? new AppLinkData(data) : null, null);
    }

    public interface OnSuccessListener {
        void onSuccess(Object result);
    }

    public interface OnFailureListener {
        void onFailure(Exception exception);
    }

    public static final class AppLinkData {
        private final Uri shortLink;

        public AppLinkData(Uri shortLink) {
            this.shortLink = shortLink;
        }

        public Uri getShortLink() {
            return shortLink;
        }
    }

    /** A finished lookup: calls each listener added for its outcome. */
    public static final class Task {
        private final AppLinkData result;
        private final Exception error;

        Task(AppLinkData result, Exception error) {
            this.result = result;
            this.error = error;
        }

        public Task addOnSuccessListener(OnSuccessListener listener) {
            if (error == null) {
                listener.onSuccess(result);
            }
            return this;
        }

        public Task addOnFailureListener(OnFailureListener listener) {
            if (error != null) {
                listener.onFailure(error);
            }
            return this;
        }
    }
}
