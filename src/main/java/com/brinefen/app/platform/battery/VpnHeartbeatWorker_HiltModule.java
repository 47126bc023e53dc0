/*
 * Registers the heartbeat worker's assisted factory in the singleton-level map that Hilt's
 * WorkManager integration reads, so WorkManager can build VpnHeartbeatWorker with injected
 * dependencies.
 */
package com.brinefen.app.platform.battery;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

@dagger.Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = VpnHeartbeatWorker.class
)
public interface VpnHeartbeatWorker_HiltModule {
  /**
   * The key must be the worker's exact fully qualified class name, since workers are looked up by
   * that name.
   */
  @Binds
  @IntoMap
  @StringKey("com.brinefen.app.platform.battery.VpnHeartbeatWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(VpnHeartbeatWorker_AssistedFactory factory);
}
