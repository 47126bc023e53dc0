package com.brinefen.app.platform.vpn;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import unnamed.AppDataStore;
import unnamed.AppLifecycleTracker;

/**
 * Unscoped: each get call builds a fresh worker, so no worker state carries over between runs.
 */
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
  public final Provider<AppDataStore> dataStoreProvider;

  public final Provider<AppLifecycleTracker> appLifecycleTrackerProvider;

  public VpnRestartWorker_Factory(Provider<AppDataStore> dataStoreProvider,
      Provider<AppLifecycleTracker> appLifecycleTrackerProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.appLifecycleTrackerProvider = appLifecycleTrackerProvider;
  }

  // The data store and lifecycle tracker are fetched on every call; whether they are shared
  // depends on their own scopes.
  public VpnRestartWorker get(Context appContext, WorkerParameters params) {
    return newInstance(appContext, params, dataStoreProvider.get(), appLifecycleTrackerProvider.get());
  }

  public static VpnRestartWorker_Factory create(Provider<AppDataStore> dataStoreProvider,
      Provider<AppLifecycleTracker> appLifecycleTrackerProvider) {
    return new VpnRestartWorker_Factory(dataStoreProvider, appLifecycleTrackerProvider);
  }

  public static VpnRestartWorker newInstance(Context appContext, WorkerParameters params,
      AppDataStore dataStore, AppLifecycleTracker appLifecycleTracker) {
    return new VpnRestartWorker(appContext, params, dataStore, appLifecycleTracker);
  }
}
