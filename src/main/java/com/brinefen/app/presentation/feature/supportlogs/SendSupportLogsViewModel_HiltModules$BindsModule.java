/*
 * Puts SendSupportLogsViewModel into the view-model component's map under a lazy class key, so
 * Hilt's view-model factory can build it on request.
 */
package com.brinefen.app.presentation.feature.supportlogs;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class SendSupportLogsViewModel_HiltModules$BindsModule {
  /**
   * Never instantiated; only the abstract binding is used.
   */
  private SendSupportLogsViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @HiltViewModelMap
  @LazyClassKey(SendSupportLogsViewModel.class)
  public abstract ViewModel binds(SendSupportLogsViewModel vm);
}
