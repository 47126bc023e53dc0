/*
 * Forwards activity lifecycle events to an injected visibility tracker: each resume reports the
 * app as foreground, each pause reports it as background, and the other callbacks do nothing. The
 * tracker is cast to VisibilityTrackerImpl on every call, so it must be that implementation or a
 * ClassCastException is thrown.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import javax.inject.Inject;

public final class ActivityLifecycleTracker
implements Application.ActivityLifecycleCallbacks {
    public final VisibilityTracker tracker;

    @Inject
    public ActivityLifecycleTracker(VisibilityTracker visibilityTracker) {
        this.tracker = visibilityTracker;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    /**
     * Activity switches in Android pause the old activity before resuming the new one, so the
     * tracker sees background then foreground.
     */
    @Override
    public final void onActivityPaused(Activity activity) {
        ((VisibilityTrackerImpl)this.tracker).onBackground();
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        ((VisibilityTrackerImpl)this.tracker).onForeground();
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }
}
