/*
 * Dagger factory that builds a ComponentHealthChecker from a VpnComponentCoordinator and a
 * DnsCryptManager. A caller gets it through create with both providers; each get then pulls one
 * value from each provider and passes them to newInstance, which only calls the constructor.
 */
package com.brinefen.app.platform.vpn;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import unnamed.DnsCryptManager;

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
public final class ComponentHealthChecker_Factory implements Factory<ComponentHealthChecker> {
  public final Provider<VpnComponentCoordinator> coordinatorProvider;

  public final Provider<DnsCryptManager> dnsCryptManagerProvider;

  public ComponentHealthChecker_Factory(Provider<VpnComponentCoordinator> coordinatorProvider,
      Provider<DnsCryptManager> dnsCryptManagerProvider) {
    this.coordinatorProvider = coordinatorProvider;
    this.dnsCryptManagerProvider = dnsCryptManagerProvider;
  }

  @Override
  public ComponentHealthChecker get() {
    // Nothing is cached here: every call fetches both dependencies anew and returns a new checker,
    // so Singleton reuse, recorded only as ScopeMetadata, rests on whatever wraps this factory.
    return newInstance(coordinatorProvider.get(), dnsCryptManagerProvider.get());
  }

  public static ComponentHealthChecker_Factory create(
      Provider<VpnComponentCoordinator> coordinatorProvider,
      Provider<DnsCryptManager> dnsCryptManagerProvider) {
    return new ComponentHealthChecker_Factory(coordinatorProvider, dnsCryptManagerProvider);
  }

  public static ComponentHealthChecker newInstance(VpnComponentCoordinator coordinator,
      DnsCryptManager dnsCryptManager) {
    return new ComponentHealthChecker(coordinator, dnsCryptManager);
  }
}
