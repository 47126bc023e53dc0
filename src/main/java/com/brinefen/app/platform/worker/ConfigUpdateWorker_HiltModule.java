/*
 * Adds ConfigUpdateWorkerFactory to the singleton-level map of worker factories, which Hilt's
 * WorkManager integration searches when it must build ConfigUpdateWorker.
 */
package com.brinefen.app.platform.worker;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import com.brinefen.app.ConfigUpdateWorkerFactory;

@dagger.Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = ConfigUpdateWorker.class
)
public interface ConfigUpdateWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.brinefen.app.platform.worker.ConfigUpdateWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(ConfigUpdateWorkerFactory factory);
}
