/*
 * Lets WorkManager's Hilt worker factory create a VpnHeartbeatWorker from the runtime context and
 * parameters.
 */
package com.brinefen.app.platform.battery;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.WorkerParameters;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface VpnHeartbeatWorker_AssistedFactory extends WorkerAssistedFactory<VpnHeartbeatWorker> {
  @Override
  VpnHeartbeatWorker create(Context appContext, WorkerParameters params);
}
