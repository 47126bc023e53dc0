/*
 * Creates heartbeat workers. The caller supplies the context and the WorkerParameters, and
 * BatteryOptPreferences comes from the stored provider.
 */
package com.brinefen.app.platform.battery;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import unnamed.BatteryOptPreferences;

@DaggerGenerated
public final class VpnHeartbeatWorker_AssistedFactory_Impl implements VpnHeartbeatWorker_AssistedFactory {
  public final Provider<BatteryOptPreferences> batteryOptPreferencesProvider;

  public VpnHeartbeatWorker_AssistedFactory_Impl(Provider<BatteryOptPreferences> batteryOptPreferencesProvider) {
    this.batteryOptPreferencesProvider = batteryOptPreferencesProvider;
  }

  @Override
  public VpnHeartbeatWorker create(Context appContext, WorkerParameters params) {
    // get is called once per created worker, so each worker receives whatever the provider yields
    // at that moment.
    return new VpnHeartbeatWorker(appContext, params, batteryOptPreferencesProvider.get());
  }

  public static Provider<VpnHeartbeatWorker_AssistedFactory> createFactoryProvider(
      Provider<BatteryOptPreferences> batteryOptPreferencesProvider) {
    // InstanceFactory wraps one factory object, so every get on the returned provider yields that
    // same instance.
    return InstanceFactory.create(new VpnHeartbeatWorker_AssistedFactory_Impl(batteryOptPreferencesProvider));
  }
}
