/*
 * Dagger factory producing MetricsTracker objects wired to a VpnComponentCoordinator and an
 * AppLifecycleObserver. create stores the two providers, get fetches one value from each, and
 * newInstance passes them straight to the constructor.
 */
package com.brinefen.app.platform.vpn;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import unnamed.AppLifecycleObserver;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class MetricsTracker_Factory implements Factory<MetricsTracker> {
  public final Provider<VpnComponentCoordinator> coordinatorProvider;

  public final Provider<AppLifecycleObserver> lifecycleObserverProvider;

  public MetricsTracker_Factory(Provider<VpnComponentCoordinator> coordinatorProvider,
      Provider<AppLifecycleObserver> lifecycleObserverProvider) {
    this.coordinatorProvider = coordinatorProvider;
    this.lifecycleObserverProvider = lifecycleObserverProvider;
  }

  @Override
  public MetricsTracker get() {
    // The coordinator provider is queried before the lifecycle observer, since Java evaluates
    // arguments left to right; each call yields a fresh tracker, and reuse under the Singleton
    // ScopeMetadata has to come from whatever wraps this factory.
    return newInstance(coordinatorProvider.get(), lifecycleObserverProvider.get());
  }

  public static MetricsTracker_Factory create(Provider<VpnComponentCoordinator> coordinatorProvider,
      Provider<AppLifecycleObserver> lifecycleObserverProvider) {
    return new MetricsTracker_Factory(coordinatorProvider, lifecycleObserverProvider);
  }

  public static MetricsTracker newInstance(VpnComponentCoordinator coordinator,
      AppLifecycleObserver lifecycleObserver) {
    return new MetricsTracker(coordinator, lifecycleObserver);
  }
}
