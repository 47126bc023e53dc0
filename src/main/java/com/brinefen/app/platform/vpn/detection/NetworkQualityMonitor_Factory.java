/*
 * Creates NetworkQualityMonitor from a LimitedNetworkDetector obtained through a provider; per the
 * Singleton scope metadata, the component rather than this factory keeps the single scoped
 * monitor.
 */
package com.brinefen.app.platform.vpn.detection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NetworkQualityMonitor_Factory implements Factory<NetworkQualityMonitor> {
  public final Provider<LimitedNetworkDetector> detectorProvider;

  public NetworkQualityMonitor_Factory(Provider<LimitedNetworkDetector> detectorProvider) {
    this.detectorProvider = detectorProvider;
  }

  @Override
  public NetworkQualityMonitor get() {
    // The detector is fetched on each get, so whether monitors share one depends on the detector's
    // own binding.
    return newInstance(detectorProvider.get());
  }

  public static NetworkQualityMonitor_Factory create(
      Provider<LimitedNetworkDetector> detectorProvider) {
    return new NetworkQualityMonitor_Factory(detectorProvider);
  }

  // A direct construction path that skips the provider altogether.
  public static NetworkQualityMonitor newInstance(LimitedNetworkDetector detector) {
    return new NetworkQualityMonitor(detector);
  }
}
