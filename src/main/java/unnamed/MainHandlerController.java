/*
 * Controller over an AppMeasurementHost. It builds a retry action, an engagement tracker and an
 * activity holder, each bound to this instance, and lazily creates a handler on the main looper.
 */
package unnamed;

import android.os.Looper;

public final class MainHandlerController extends ControllerBase {
    public MainHandler handler;
    public boolean enabled = true;
    public final RetryAction retryAction = new RetryAction(this, 8);
    public final EngagementTracker stateListener = new EngagementTracker(this);
    public final ActivityHolder networkCallback = new ActivityHolder(this);

    public MainHandlerController(AppMeasurementHost host) {
        super(host);
    }

    @Override
    public final boolean isEnabled() {
        // Reports disabled whatever the enabled field holds.
        return false;
    }

    public final void ensureHandler() {
        // reset runs on every call; the handler is built only on the first call and reused
        // afterwards.
        reset();
        if (this.handler == null) {
            this.handler = new MainHandler(Looper.getMainLooper(), 2);
        }
    }
}
