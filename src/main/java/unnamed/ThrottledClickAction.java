/*
 * Click handler that drops repeat clicks. It runs onClick only when more than 400 ms have passed
 * since the time held in lastClickTime, and records the new time first. All three kinds run the
 * same check.
 */
package unnamed;

import androidx.compose.runtime.MutableLongState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ThrottledClickAction implements Function0<Unit> {
    public final int kind;
    /**
     * Shared state: handlers built on the same MutableLongState throttle each other.
     */
    public final MutableLongState lastClickTime;
    public final Function0<Unit> onClick;

    public ThrottledClickAction(MutableLongState mutableLongState, Function0<Unit> actionCallback, int kind) {
        this.kind = kind;
        this.lastClickTime = mutableLongState;
        this.onClick = actionCallback;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        MutableLongState mutableLongState = this.lastClickTime;
        switch (this.kind) {
            case 0:
                long currentTimeMillis = System.currentTimeMillis();
                // Example: after a click at 1000 ms, a click at 1300 or at exactly 1400 is ignored
                // and leaves the stored time as it is, while one at 1401 runs. The time is stored
                // before onClick runs, so a throwing onClick still counts as a click.
                if (currentTimeMillis - mutableLongState.getLongValue() > 400) {
                    mutableLongState.setLongValue(currentTimeMillis);
                    this.onClick.invoke();
                }
                return unit;
            case 1:
                long currentTimeMillis2 = System.currentTimeMillis();
                if (currentTimeMillis2 - mutableLongState.getLongValue() > 400) {
                    mutableLongState.setLongValue(currentTimeMillis2);
                    this.onClick.invoke();
                }
                return unit;
            default:
                long currentTimeMillis3 = System.currentTimeMillis();
                if (currentTimeMillis3 - mutableLongState.getLongValue() > 400) {
                    mutableLongState.setLongValue(currentTimeMillis3);
                    this.onClick.invoke();
                }
                return unit;
        }
    }
}
