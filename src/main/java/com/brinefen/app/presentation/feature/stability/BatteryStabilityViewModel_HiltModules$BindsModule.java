/*
 * Puts BatteryStabilityViewModel into the view-model component's map under a lazy class key, so
 * Hilt's view-model factory can build it on request.
 */
package com.brinefen.app.presentation.feature.stability;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class BatteryStabilityViewModel_HiltModules$BindsModule {
  /**
   * Never instantiated; only the abstract binding is used.
   */
  private BatteryStabilityViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @HiltViewModelMap
  @LazyClassKey(BatteryStabilityViewModel.class)
  public abstract ViewModel binds(BatteryStabilityViewModel vm);
}
