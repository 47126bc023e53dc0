/*
 * Suspend lambda whose behavior depends on kind. Kinds 0 and 1 store a boolean into a preferences
 * map under a developer-options or detailed-notifications key. Kind 2 enables or disables the
 * RescheduleReceiver component. Each invoke call binds its argument into a fresh instance through
 * create, then runs invokeSuspend on it at once.
 */
package unnamed;

import android.content.Context;

import androidx.work.impl.background.systemalarm.RescheduleReceiver;

public final class RescheduleCoroutine extends SuspendLambda2 implements TwoArgCallback {

    public boolean enabled;

    /**
     * Holds the preferences map for kinds 0 and 1, bound per call by create, and the Context for
     * kind 2, set at construction.
     */
    public Object payload;

    public final int kind;

    public RescheduleCoroutine(boolean enabled, SuspendContinuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.enabled = enabled;
    }

    /**
     * Leaves enabled false; create supplies the real flag for each call.
     */
    public RescheduleCoroutine(Context context, SuspendContinuation continuation) {
        super(2, continuation);
        this.kind = 2;
        this.payload = context;
    }

    @Override
    public SuspendContinuation create(Object value, SuspendContinuation continuation) {
        switch (kind) {
            case 0: {
                RescheduleCoroutine localized = new RescheduleCoroutine(enabled, continuation, 0);
                localized.payload = value;
                return localized;
            }
            case 1: {
                RescheduleCoroutine localized = new RescheduleCoroutine(enabled, continuation, 1);
                localized.payload = value;
                return localized;
            }
            // Kind 2 keeps its Context and takes the call argument as the flag. This is the
            // reverse of kinds 0 and 1, which keep the flag and take the argument as the map.
            default: {
                RescheduleCoroutine localized = new RescheduleCoroutine((Context) payload, continuation);
                localized.enabled = ((Boolean) value).booleanValue();
                return localized;
            }
        }
    }

    @Override
    public Object invoke(Object first, Object second) {
        switch (kind) {
            // Each call builds a separate instance, so concurrent invocations don't share the
            // bound payload.
            case 0: {
                ((RescheduleCoroutine) create((ResultMap) first, (SuspendContinuation) second)).invokeSuspend(UnitResult.INSTANCE);
                return UnitResult.INSTANCE;
            }
            case 1: {
                ((RescheduleCoroutine) create((ResultMap) first, (SuspendContinuation) second)).invokeSuspend(UnitResult.INSTANCE);
                return UnitResult.INSTANCE;
            }
            default: {
                Boolean flag = (Boolean) first;
                ((RescheduleCoroutine) create(flag, (SuspendContinuation) second)).invokeSuspend(UnitResult.INSTANCE);
                return UnitResult.INSTANCE;
            }
        }
    }

    @Override
    public Object invokeSuspend(Object result) {
        switch (kind) {
            case 0: {
                ResultMap prefs = (ResultMap) payload;
                ResultChecks.throwOnFailure(result);
                DevOptionsPreferences.getInstance();
                // The value written is the enabled flag captured at construction; the map argument
                // only selects where it goes.
                prefs.put(DevOptionsPreferences.devOptionsKey, enabled);
                return UnitResult.INSTANCE;
            }
            case 1: {
                ResultMap prefs = (ResultMap) payload;
                ResultChecks.throwOnFailure(result);
                prefs.put(NotificationPrefsStore.detailedNotificationsKey, enabled);
                return UnitResult.INSTANCE;
            }
            default: {
                ResultChecks.throwOnFailure(result);
                boolean isEnabled = enabled;
                final Context context = (Context) payload;
                Class receiverClass = RescheduleReceiver.class;
                // Switches the RescheduleReceiver component of the stored Context on or off
                // according to the flag.
                ComponentUtils.setComponentEnabled(context, receiverClass, isEnabled);
                return UnitResult.INSTANCE;
            }
        }
    }
}
