/*
 * Adds SendSupportLogsViewModel's class to the activity-retained key set, which marks it as a view
 * model Hilt may create.
 */
package com.brinefen.app.presentation.feature.supportlogs;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class SendSupportLogsViewModel_HiltModules$KeyModule {
  private SendSupportLogsViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(SendSupportLogsViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // Only the key matters, and the boolean value carries no meaning.
    return true;
  }
}
