package unnamed;

import androidx.compose.runtime.MutableLongState;

/**
 * Drops clicks that come within 400 ms of the last accepted one.
 */
public final class ThrottledClickAction implements ContentBlock {
    public final int kind;
    public final MutableLongState lastClickTime;
    public final ActionCallback onClick;

    public ThrottledClickAction(MutableLongState mutableLongState, ActionCallback actionCallback, int i) {
        this.kind = i;
        this.lastClickTime = mutableLongState;
        this.onClick = actionCallback;
    }

    @Override // unnamed.ContentBlock
    public final Object invoke() {
        ClickEvent clickEvent = ClickEvent.instance;
        Unit unit = Unit.instance;
        MutableLongState mutableLongState = this.lastClickTime;
        switch (this.kind) {
            case 0:
                long currentTimeMillis = System.currentTimeMillis();
                // A click must be more than 400 ms after the last one. For example, with clicks at
                // 1000 and 1300 ms the second is dropped, while a click at 1401 ms is passed on.
                if (currentTimeMillis - mutableLongState.getLongValue() > 400) {
                    // The time is stored before onClick runs, so a click raised during the
                    // callback is throttled too.
                    mutableLongState.setLongValue(currentTimeMillis);
                    this.onClick.invoke(clickEvent);
                }
                return unit;
            case 1:
                long currentTimeMillis2 = System.currentTimeMillis();
                if (currentTimeMillis2 - mutableLongState.getLongValue() > 400) {
                    mutableLongState.setLongValue(currentTimeMillis2);
                    this.onClick.invoke(clickEvent);
                }
                return unit;
            default:
                long currentTimeMillis3 = System.currentTimeMillis();
                if (currentTimeMillis3 - mutableLongState.getLongValue() > 400) {
                    mutableLongState.setLongValue(currentTimeMillis3);
                    // This kind passes UnitInstance to onClick instead of ClickEvent.
                    this.onClick.invoke(UnitInstance.instance);
                }
                return unit;
        }
    }
}
