/*
 * Registers ActivityC as a subcomponent and makes requests for ActivityComponentBuilder resolve to
 * the ActivityBuilder binding, so parents can create activity components.
 */
package com.brinefen.app;

import dagger.Binds;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

import unnamed.ActivityBuilder;

@dagger.Module(
    subcomponents = TumanApplication_HiltComponents$ActivityC.class
)
@DisableInstallInCheck
abstract interface TumanApplication_HiltComponents$ActivityCBuilderModule {
  @Binds
  ActivityComponentBuilder bind(ActivityBuilder builder);
}
