/*
 * Registers ViewWithFragmentC as a subcomponent and binds ViewWithFragmentComponentBuilder to the
 * ViewWithFragmentBuilder binding, so fragment components can create it.
 */
package com.brinefen.app;

import dagger.Binds;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;


@dagger.Module(
    subcomponents = TumanApplication_HiltComponents$ViewWithFragmentC.class
)
@DisableInstallInCheck
abstract interface TumanApplication_HiltComponents$ViewWithFragmentCBuilderModule {
  @Binds
  ViewWithFragmentComponentBuilder bind(ViewWithFragmentBuilder builder);
}
