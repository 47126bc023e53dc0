/*
 * Dagger factory that builds a VpnServiceManager from the application Context, the VpnStatusHub, a
 * VpnStopReasonStore and a VpnSessionTracker. create stores the four providers, get fetches one
 * value from each and newInstance calls the constructor; the resulting manager is itself a
 * dependency of SubscriptionExpiryMonitor_Factory.
 */
package com.brinefen.app.platform.vpn;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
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
public final class VpnServiceManager_Factory implements Factory<VpnServiceManager> {
  public final Provider<Context> contextProvider;

  public final Provider<VpnStatusHub> vpnStatusHubProvider;

  // VpnStopReasonStore and VpnSessionTracker are also injected into SmartVpnService, where they
  // arrive as Lazy fields instead.
  public final Provider<VpnStopReasonStore> vpnStopReasonStoreProvider;

  public final Provider<VpnSessionTracker> vpnSessionTrackerProvider;

  public VpnServiceManager_Factory(Provider<Context> contextProvider,
      Provider<VpnStatusHub> vpnStatusHubProvider,
      Provider<VpnStopReasonStore> vpnStopReasonStoreProvider,
      Provider<VpnSessionTracker> vpnSessionTrackerProvider) {
    this.contextProvider = contextProvider;
    this.vpnStatusHubProvider = vpnStatusHubProvider;
    this.vpnStopReasonStoreProvider = vpnStopReasonStoreProvider;
    this.vpnSessionTrackerProvider = vpnSessionTrackerProvider;
  }

  @Override
  public VpnServiceManager get() {
    // Fetches all four dependencies before constructing, left to right starting with the Context;
    // a new manager results on each call.
    return newInstance(contextProvider.get(), vpnStatusHubProvider.get(), vpnStopReasonStoreProvider.get(), vpnSessionTrackerProvider.get());
  }

  public static VpnServiceManager_Factory create(Provider<Context> contextProvider,
      Provider<VpnStatusHub> vpnStatusHubProvider,
      Provider<VpnStopReasonStore> vpnStopReasonStoreProvider,
      Provider<VpnSessionTracker> vpnSessionTrackerProvider) {
    return new VpnServiceManager_Factory(contextProvider, vpnStatusHubProvider, vpnStopReasonStoreProvider, vpnSessionTrackerProvider);
  }

  public static VpnServiceManager newInstance(Context context, VpnStatusHub vpnStatusHub,
      VpnStopReasonStore vpnStopReasonStore, VpnSessionTracker vpnSessionTracker) {
    return new VpnServiceManager(context, vpnStatusHub, vpnStopReasonStore, vpnSessionTracker);
  }
}
