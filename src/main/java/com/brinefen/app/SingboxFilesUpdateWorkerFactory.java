/*
 * Builds SingboxFilesUpdateWorker objects for androidx.hilt's worker factory. Each create call
 * pulls a singbox files initializer through the stored SingletonProvider's component.
 */
package com.brinefen.app;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.brinefen.app.platform.worker.SingboxFilesUpdateWorker;

import androidx.hilt.work.WorkerAssistedFactory;

public final class SingboxFilesUpdateWorkerFactory implements WorkerAssistedFactory<SingboxFilesUpdateWorker> {
  public final SingletonProvider factoryProvider;

  public SingboxFilesUpdateWorkerFactory(SingletonProvider factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SingboxFilesUpdateWorker create(Context context, WorkerParameters parameters) {
    // The initializer is requested anew on each create call, so each worker gets whatever that
    // provider returns at that moment.
    return new SingboxFilesUpdateWorker(context, parameters, factoryProvider.singletonComponent.singboxFilesInitializerProvider.get());
  }
}
