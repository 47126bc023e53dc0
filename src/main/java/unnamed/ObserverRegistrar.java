/*
 * Keeps an observer in a shared list while a lifecycle is started, adding it on ON_START and
 * removing it on ON_STOP. The contains checks keep it from appearing twice.
 */
package unnamed;

import java.util.List;

public final class ObserverRegistrar implements LifecycleObserverInterface {

    public final boolean alwaysRegister;
    public final List observers;
    public final StackEntry observer;

    public ObserverRegistrar(boolean alwaysRegister, List observers, StackEntry observer) {
        this.alwaysRegister = alwaysRegister;
        this.observers = observers;
        this.observer = observer;
    }

    @Override
    public void onStateChanged(LifecycleHolder lifecycleHolder, LifecycleEvent event) {
        if (alwaysRegister && !observers.contains(observer)) {
            observers.add(observer);
        }
        if (event == LifecycleEvent.ON_START && !observers.contains(observer)) {
            observers.add(observer);
        }
        // With alwaysRegister set, ON_STOP still removes the observer, but the next event of any
        // kind adds it back first.
        if (event == LifecycleEvent.ON_STOP) {
            observers.remove(observer);
        }
    }
}
