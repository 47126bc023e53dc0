/*
 * Single-method interface that exposes a ki1 through getNavigationEventDispatcher.
 */
package unnamed;

public interface NavigationEventDispatcherOwner {
    ki1 getNavigationEventDispatcher();
}
