/*
 * Contract for building VpnRestartWorker from the context and parameters that WorkManager supplies
 * at run time.
 */
package com.brinefen.app.platform.vpn;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.assisted.AssistedFactory;

import androidx.hilt.work.WorkerAssistedFactory;

@AssistedFactory
public interface VpnRestartWorker_AssistedFactory extends WorkerAssistedFactory<VpnRestartWorker> {
  /**
   * Both arguments come from the caller, and the remaining dependencies are injected.
   */
  @Override
  VpnRestartWorker create(Context appContext, WorkerParameters params);
}
