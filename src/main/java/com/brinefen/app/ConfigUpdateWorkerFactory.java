/*
 * Builds ConfigUpdateWorker instances for the Hilt worker factory: the caller supplies the context
 * and parameters, and each create() call asks the singleton component's provider for the remote
 * config data source.
 */
package com.brinefen.app;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.brinefen.app.platform.worker.ConfigUpdateWorker;

import androidx.hilt.work.WorkerAssistedFactory;

/** Creates {@link ConfigUpdateWorker} instances with their injected dependencies. */
public final class ConfigUpdateWorkerFactory implements WorkerAssistedFactory<ConfigUpdateWorker> {
  public final SingletonProvider dependencies;

  public ConfigUpdateWorkerFactory(SingletonProvider dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public ConfigUpdateWorker create(Context appContext, WorkerParameters params) {
    return new ConfigUpdateWorker(appContext, params, this.dependencies.singletonComponent.remoteConfigDataSourceProvider.get());
  }
}
