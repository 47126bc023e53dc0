/*
 * Builds VpnRestartWorker by combining the run-time context and worker parameters with two
 * dependencies taken from providers. The assisted factory implementation calls get for each
 * worker, create wires in the providers, and newInstance performs the construction. It does not
 * implement Dagger's Factory, because the context and parameters cannot come from the object
 * graph.
 */
package com.brinefen.app.platform.vpn;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import unnamed.BatteryOptPreferences;
import unnamed.VpnNotificationManager;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VpnRestartWorker_Factory {
  // Both providers are read on every get, so the bindings' own scopes decide whether workers share
  // these objects.
  public final Provider<BatteryOptPreferences> batteryOptPreferencesProvider;

  public final Provider<VpnNotificationManager> vpnNotificationManagerProvider;

  public VpnRestartWorker_Factory(Provider<BatteryOptPreferences> batteryOptPreferencesProvider,
      Provider<VpnNotificationManager> vpnNotificationManagerProvider) {
    this.batteryOptPreferencesProvider = batteryOptPreferencesProvider;
    this.vpnNotificationManagerProvider = vpnNotificationManagerProvider;
  }

  public VpnRestartWorker get(Context appContext, WorkerParameters params) {
    // Dependencies are resolved here rather than when the factory is built, so each worker gets
    // whatever its providers return at that moment.
    return newInstance(appContext, params, batteryOptPreferencesProvider.get(), vpnNotificationManagerProvider.get());
  }

  public static VpnRestartWorker_Factory create(Provider<BatteryOptPreferences> batteryOptPreferencesProvider,
      Provider<VpnNotificationManager> vpnNotificationManagerProvider) {
    return new VpnRestartWorker_Factory(batteryOptPreferencesProvider, vpnNotificationManagerProvider);
  }

  // The argument order follows the worker's constructor and must change whenever that constructor
  // does.
  public static VpnRestartWorker newInstance(Context appContext, WorkerParameters params,
      BatteryOptPreferences batteryOptPreferences, VpnNotificationManager vpnNotificationManager) {
    return new VpnRestartWorker(appContext, params, batteryOptPreferences, vpnNotificationManager);
  }
}
