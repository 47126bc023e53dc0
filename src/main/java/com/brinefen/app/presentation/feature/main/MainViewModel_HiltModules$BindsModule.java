/*
 * Exposes MainViewModel as a ViewModel entry in the Hilt view-model map of the ViewModel
 * component, keyed lazily by class, so Hilt can create it with injected arguments.
 */
package com.brinefen.app.presentation.feature.main;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class MainViewModel_HiltModules$BindsModule {
  private MainViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(MainViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(MainViewModel vm);
}
