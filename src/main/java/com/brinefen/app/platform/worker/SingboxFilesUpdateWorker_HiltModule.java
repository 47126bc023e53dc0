/*
 * Adds SingboxFilesUpdateWorkerFactory to the singleton-level map of worker factories that Hilt's
 * WorkManager integration consults when it must create SingboxFilesUpdateWorker.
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
import com.brinefen.app.SingboxFilesUpdateWorkerFactory;

@dagger.Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = SingboxFilesUpdateWorker.class
)
public interface SingboxFilesUpdateWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.brinefen.app.platform.worker.SingboxFilesUpdateWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(SingboxFilesUpdateWorkerFactory factory);
}
