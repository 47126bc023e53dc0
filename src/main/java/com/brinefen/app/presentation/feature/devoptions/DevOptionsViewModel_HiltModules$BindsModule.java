/*
 * Binds DevOptionsViewModel into the map of Hilt view models inside the ViewModel component, keyed
 * lazily by its class. This lets Hilt's ViewModel factory construct it with its injected
 * dependencies.
 */
package com.brinefen.app.presentation.feature.devoptions;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class DevOptionsViewModel_HiltModules$BindsModule {
  private DevOptionsViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(DevOptionsViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(DevOptionsViewModel vm);
}
