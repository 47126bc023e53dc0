/*
 * Groups one listener with two hash sets, active and completed, that start empty; nothing here
 * fills them.
 */
package unnamed;

import java.util.HashSet;

public final class ObserverRegistry {
    public final HashSet active = new HashSet();
    public final HashSet completed = new HashSet();
    public final ObserverInterface listener;

    public ObserverRegistry(ObserverInterface observerInterface) {
        this.listener = observerInterface;
    }
}
