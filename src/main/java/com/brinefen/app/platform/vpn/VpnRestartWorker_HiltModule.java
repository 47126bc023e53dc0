/*
 * Adds the restart worker's assisted factory to the singleton-level map of worker factories, which
 * WorkManager's Hilt factory uses to create VpnRestartWorker by class name.
 */
package com.brinefen.app.platform.vpn;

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
    topLevelClass = VpnRestartWorker.class
)
public interface VpnRestartWorker_HiltModule {
  /**
   * If the worker class is renamed or moved without updating this key, the worker can no longer be
   * built through this route.
   */
  @Binds
  @IntoMap
  @StringKey("com.brinefen.app.platform.vpn.VpnRestartWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(VpnRestartWorker_AssistedFactory factory);
}
