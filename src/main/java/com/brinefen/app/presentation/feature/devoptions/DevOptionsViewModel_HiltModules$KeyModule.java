/*
 * Adds DevOptionsViewModel to the key set held at the activity-retained level, which Hilt consults
 * before using its own map. The returned true is a presence marker only.
 */
package com.brinefen.app.presentation.feature.devoptions;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class DevOptionsViewModel_HiltModules$KeyModule {
  private DevOptionsViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(DevOptionsViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
