/*
 * Converts a map of event parameters into an Android Bundle and logs it under the given event name
 * through the injected Firebase Analytics instance.
 */
package unnamed;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public final class AnalyticsLogger {
    public final FirebaseAnalytics analytics;

    @Inject
    public AnalyticsLogger(FirebaseAnalytics firebaseAnalytics) {
        this.analytics = firebaseAnalytics;
    }

    public final void logEvent(String eventName, Map params) {
        Bundle bundle = new Bundle();
        // Keys are cast to String, so a non-String key throws ClassCastException. Values of any
        // other type, including null and Float, are skipped.
        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, ((Number) value).intValue());
            } else if (value instanceof Long) {
                bundle.putLong(key, ((Number) value).longValue());
            } else if (value instanceof Double) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, ((Boolean) value).booleanValue());
            }
        }
        // An empty map still logs the event, with an empty bundle.
        this.analytics.logEvent(eventName, bundle);
    }
}
