/*
 * Puts AdvancedSettingsViewModel into the ViewModel-scoped map of Hilt view models so that a
 * Hilt-aware ViewModel factory can build it. The key is the class itself, resolved lazily through
 * @LazyClassKey.
 */
package com.brinefen.app.presentation.feature.advancedsettings;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class AdvancedSettingsViewModel_HiltModules$BindsModule {
  private AdvancedSettingsViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(AdvancedSettingsViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(AdvancedSettingsViewModel vm);
}
