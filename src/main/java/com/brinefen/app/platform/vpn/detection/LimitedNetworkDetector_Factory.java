/*
 * Builds LimitedNetworkDetector instances for Dagger: get() pulls a ProxiedHttpPinger and a
 * VpnNetworkConfig from the two stored providers and passes them to newInstance, which calls the
 * constructor. No scope is listed in @ScopeMetadata, so each get() call yields a new detector and
 * asks both providers again.
 */
package com.brinefen.app.platform.vpn.detection;

import com.brinefen.app.platform.vpn.VpnNetworkConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LimitedNetworkDetector_Factory implements Factory<LimitedNetworkDetector> {
  public final Provider<ProxiedHttpPinger> pingerProvider;

  public final Provider<VpnNetworkConfig> configProvider;

  public LimitedNetworkDetector_Factory(Provider<ProxiedHttpPinger> pingerProvider,
      Provider<VpnNetworkConfig> configProvider) {
    this.pingerProvider = pingerProvider;
    this.configProvider = configProvider;
  }

  @Override
  public LimitedNetworkDetector get() {
    // The pinger is fetched before the config, matching the order of the constructor's parameters.
    return newInstance(pingerProvider.get(), configProvider.get());
  }

  public static LimitedNetworkDetector_Factory create(Provider<ProxiedHttpPinger> pingerProvider,
      Provider<VpnNetworkConfig> configProvider) {
    return new LimitedNetworkDetector_Factory(pingerProvider, configProvider);
  }

  public static LimitedNetworkDetector newInstance(ProxiedHttpPinger pinger,
      VpnNetworkConfig config) {
    return new LimitedNetworkDetector(pinger, config);
  }
}
