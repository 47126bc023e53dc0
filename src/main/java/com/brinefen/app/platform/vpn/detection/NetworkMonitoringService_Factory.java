/*
 * Supplies NetworkMonitoringService objects to Dagger by pulling a LimitedNetworkDetector and a
 * VpnComponentCoordinator from its two providers and handing them to the constructor through
 * newInstance. The factory itself keeps nothing between calls. The Singleton scope recorded in
 * @ScopeMetadata is left to the component that uses this factory.
 */
package com.brinefen.app.platform.vpn.detection;

import com.brinefen.app.platform.vpn.VpnComponentCoordinator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkMonitoringService_Factory implements Factory<NetworkMonitoringService> {
  public final Provider<LimitedNetworkDetector> detectorProvider;

  public final Provider<VpnComponentCoordinator> coordinatorProvider;

  public NetworkMonitoringService_Factory(Provider<LimitedNetworkDetector> detectorProvider,
      Provider<VpnComponentCoordinator> coordinatorProvider) {
    this.detectorProvider = detectorProvider;
    this.coordinatorProvider = coordinatorProvider;
  }

  @Override
  public NetworkMonitoringService get() {
    // There is no caching here: two get() calls return two distinct services, each built from
    // whatever the providers hand back at that moment.
    return newInstance(detectorProvider.get(), coordinatorProvider.get());
  }

  public static NetworkMonitoringService_Factory create(
      Provider<LimitedNetworkDetector> detectorProvider,
      Provider<VpnComponentCoordinator> coordinatorProvider) {
    return new NetworkMonitoringService_Factory(detectorProvider, coordinatorProvider);
  }

  public static NetworkMonitoringService newInstance(LimitedNetworkDetector detector,
      VpnComponentCoordinator coordinator) {
    return new NetworkMonitoringService(detector, coordinator);
  }
}
