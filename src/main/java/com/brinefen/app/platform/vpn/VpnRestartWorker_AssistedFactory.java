package com.brinefen.app.platform.vpn;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.assisted.AssistedFactory;

import unnamed.AssistedWorkerFactory;
import unnamed.BaseWorker;

@AssistedFactory
public interface VpnRestartWorker_AssistedFactory extends AssistedWorkerFactory {
  /**
   * The return type is BaseWorker, so callers going through this interface see only the base type.
   */
  @Override
  BaseWorker create(Context appContext, WorkerParameters params);
}
