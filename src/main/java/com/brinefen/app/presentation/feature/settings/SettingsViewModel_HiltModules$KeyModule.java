/*
 * Lists SettingsViewModel in the activity-retained key set that Hilt checks when a view model is
 * requested. The value true serves only as a marker of membership.
 */
package com.brinefen.app.presentation.feature.settings;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class SettingsViewModel_HiltModules$KeyModule {
  private SettingsViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(SettingsViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
