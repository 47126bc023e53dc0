package com.brinefen.app.presentation.feature.trafficrules;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class TrafficRulesViewModel_HiltModules$KeyModule {
  /**
   * The private constructor prevents instantiation, because only the static provider matters.
   */
  private TrafficRulesViewModel_HiltModules$KeyModule() {
  }

  /**
   * The true value is a marker listing TrafficRulesViewModel in the key set. Nothing is constructed here.
   */
  @Provides
  @IntoMap
  @LazyClassKey(TrafficRulesViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
