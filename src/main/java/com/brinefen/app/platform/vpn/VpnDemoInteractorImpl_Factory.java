/*
 * Dagger factory that builds VpnDemoInteractorImpl objects from a Context and a VpnStatusHub; get
 * fetches both from the providers stored by create and hands them to newInstance.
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
public final class VpnDemoInteractorImpl_Factory implements Factory<VpnDemoInteractorImpl> {
  public final Provider<Context> contextProvider;

  public final Provider<VpnStatusHub> vpnStatusHubProvider;

  public VpnDemoInteractorImpl_Factory(Provider<Context> contextProvider,
      Provider<VpnStatusHub> vpnStatusHubProvider) {
    this.contextProvider = contextProvider;
    this.vpnStatusHubProvider = vpnStatusHubProvider;
  }

  @Override
  public VpnDemoInteractorImpl get() {
    // No instance is kept here; every call yields a new interactor from freshly fetched
    // dependencies.
    return newInstance(contextProvider.get(), vpnStatusHubProvider.get());
  }

  public static VpnDemoInteractorImpl_Factory create(Provider<Context> contextProvider,
      Provider<VpnStatusHub> vpnStatusHubProvider) {
    return new VpnDemoInteractorImpl_Factory(contextProvider, vpnStatusHubProvider);
  }

  public static VpnDemoInteractorImpl newInstance(Context context, VpnStatusHub vpnStatusHub) {
    return new VpnDemoInteractorImpl(context, vpnStatusHub);
  }
}
