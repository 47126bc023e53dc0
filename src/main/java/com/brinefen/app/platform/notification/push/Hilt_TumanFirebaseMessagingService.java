/*
 * Gives the messaging service a Hilt component built on first use and injects its fields once when
 * the service is created. componentManager() creates the manager under a lock,
 * generatedComponent() reads the component through it, and inject() casts that component to the
 * generated injector for this service.
 */
package com.brinefen.app.platform.notification.push;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TumanFirebaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public final ServiceComponentManager componentManager() {
    // The volatile read skips the lock once the manager is set; the second check inside the lock
    // stops two threads from each building a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public void inject() {
    // The flag makes later calls do nothing.
    if (!injected) {
      injected = true;
      ((TumanFirebaseMessagingService_GeneratedInjector) generatedComponent()).injectTumanFirebaseMessagingService(UnsafeCasts.<TumanFirebaseMessagingService>unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Fields are injected before FirebaseMessagingService.onCreate runs. A subclass that calls super.onCreate()
    // first can use them right after that call.
    inject();
    super.onCreate();
  }
}
