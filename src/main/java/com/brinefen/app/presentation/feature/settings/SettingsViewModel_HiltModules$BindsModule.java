/*
 * Enters SettingsViewModel into the ViewModel component's map of Hilt view models, keyed by its
 * class via @LazyClassKey, so Hilt's factory can build it with injected arguments.
 */
package com.brinefen.app.presentation.feature.settings;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class SettingsViewModel_HiltModules$BindsModule {
  private SettingsViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(SettingsViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(SettingsViewModel vm);
}
