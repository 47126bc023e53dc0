package com.brinefen.app.presentation.feature.update;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class UpdateViewModel_HiltModules$KeyModule {
  /**
   * The private constructor prevents instantiation, because only the static provider matters.
   */
  private UpdateViewModel_HiltModules$KeyModule() {
  }

  /**
   * The true value is a marker listing UpdateViewModel in the key set. Nothing is constructed here.
   */
  @Provides
  @IntoMap
  @LazyClassKey(UpdateViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
