/*
 * Dagger factory that assembles a VpnComponentCoordinator from six collaborators, among them
 * DnsCryptManager, ByeDpiManager, LibboxManager and a VpnNetworkConfig. create stores one provider
 * for each, get fetches them in constructor order and newInstance calls the constructor. The
 * coordinator it builds is an input to the ComponentHealthChecker and MetricsTracker factories and
 * to SmartVpnService's members injector.
 */
package com.brinefen.app.platform.vpn;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import unnamed.ByeDpiManager;
import unnamed.DnsCryptManager;
import unnamed.LibboxManager;
import unnamed.PortAvailabilityChecker;
import unnamed.SingboxConfigGenerator;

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
public final class VpnComponentCoordinator_Factory implements Factory<VpnComponentCoordinator> {
  public final Provider<DnsCryptManager> dnsCryptManagerProvider;

  public final Provider<ByeDpiManager> byeDpiManagerProvider;

  public final Provider<LibboxManager> libboxManagerProvider;

  // Typed SingboxConfigGenerator, the same type SmartVpnService's members injector supplies for
  // its singboxConfigBuilder field.
  public final Provider<SingboxConfigGenerator> configGeneratorProvider;

  public final Provider<PortAvailabilityChecker> portCheckerProvider;

  // VpnNetworkConfig's own factory takes no inputs; the same type is also injected into
  // SmartVpnService directly.
  public final Provider<VpnNetworkConfig> vpnNetworkConfigProvider;

  public VpnComponentCoordinator_Factory(Provider<DnsCryptManager> dnsCryptManagerProvider,
      Provider<ByeDpiManager> byeDpiManagerProvider, Provider<LibboxManager> libboxManagerProvider,
      Provider<SingboxConfigGenerator> configGeneratorProvider, Provider<PortAvailabilityChecker> portCheckerProvider,
      Provider<VpnNetworkConfig> vpnNetworkConfigProvider) {
    this.dnsCryptManagerProvider = dnsCryptManagerProvider;
    this.byeDpiManagerProvider = byeDpiManagerProvider;
    this.libboxManagerProvider = libboxManagerProvider;
    this.configGeneratorProvider = configGeneratorProvider;
    this.portCheckerProvider = portCheckerProvider;
    this.vpnNetworkConfigProvider = vpnNetworkConfigProvider;
  }

  @Override
  public VpnComponentCoordinator get() {
    // Six provider calls from left to right, starting with DnsCryptManager; if one throws, the
    // later providers are not called and nothing is built. Each successful call returns a new
    // coordinator.
    return newInstance(dnsCryptManagerProvider.get(), byeDpiManagerProvider.get(), libboxManagerProvider.get(), configGeneratorProvider.get(), portCheckerProvider.get(), vpnNetworkConfigProvider.get());
  }

  public static VpnComponentCoordinator_Factory create(Provider<DnsCryptManager> dnsCryptManagerProvider,
      Provider<ByeDpiManager> byeDpiManagerProvider, Provider<LibboxManager> libboxManagerProvider,
      Provider<SingboxConfigGenerator> configGeneratorProvider, Provider<PortAvailabilityChecker> portCheckerProvider,
      Provider<VpnNetworkConfig> vpnNetworkConfigProvider) {
    return new VpnComponentCoordinator_Factory(dnsCryptManagerProvider, byeDpiManagerProvider, libboxManagerProvider, configGeneratorProvider, portCheckerProvider, vpnNetworkConfigProvider);
  }

  // Takes ready dependencies instead of providers, so a coordinator can be built where they are
  // already in hand; argument order matches the constructor.
  public static VpnComponentCoordinator newInstance(DnsCryptManager dnsCryptManager, ByeDpiManager byeDpiManager,
      LibboxManager libboxManager, SingboxConfigGenerator configGenerator, PortAvailabilityChecker portChecker,
      VpnNetworkConfig vpnNetworkConfig) {
    return new VpnComponentCoordinator(dnsCryptManager, byeDpiManager, libboxManager, configGenerator, portChecker, vpnNetworkConfig);
  }
}
