/*
 * Adds BatteryStabilityViewModel's class to the activity-retained key set, which marks it as a
 * view model Hilt may create.
 */
package com.brinefen.app.presentation.feature.stability;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class BatteryStabilityViewModel_HiltModules$KeyModule {
  private BatteryStabilityViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(BatteryStabilityViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // Only the key matters, and the boolean value carries no meaning.
    return true;
  }
}
