/*
 * Implements the assisted factory by delegating to VpnRestartWorker_Factory, which adds the
 * injected dependencies to the caller's context and parameters. The static create methods wrap one
 * implementation in an instance provider, so every lookup returns that same factory object.
 */
package com.brinefen.app.platform.vpn;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VpnRestartWorker_AssistedFactory_Impl implements VpnRestartWorker_AssistedFactory {
  public final VpnRestartWorker_Factory factory;

  public VpnRestartWorker_AssistedFactory_Impl(VpnRestartWorker_Factory factory) {
    this.factory = factory;
  }

  @Override
  public VpnRestartWorker create(Context appContext, WorkerParameters params) {
    // Each call yields a new worker, and only this wrapper is shared.
    return factory.get(appContext, params);
  }

  public static Provider<VpnRestartWorker_AssistedFactory> create(
      VpnRestartWorker_Factory factory) {
    return InstanceFactory.create(new VpnRestartWorker_AssistedFactory_Impl(factory));
  }

  // Same as create, but typed to Dagger's internal Provider for callers that need that type.
  public static dagger.internal.Provider<VpnRestartWorker_AssistedFactory> createFactoryProvider(
      VpnRestartWorker_Factory factory) {
    return InstanceFactory.create(new VpnRestartWorker_AssistedFactory_Impl(factory));
  }
}
