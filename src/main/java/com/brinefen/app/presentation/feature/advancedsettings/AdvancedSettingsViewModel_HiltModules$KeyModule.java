/*
 * Records AdvancedSettingsViewModel in the activity-retained key set that Hilt checks to decide
 * whether a requested view model is one it builds. The value true only marks presence and carries
 * no other meaning.
 */
package com.brinefen.app.presentation.feature.advancedsettings;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class AdvancedSettingsViewModel_HiltModules$KeyModule {
  private AdvancedSettingsViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(AdvancedSettingsViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
