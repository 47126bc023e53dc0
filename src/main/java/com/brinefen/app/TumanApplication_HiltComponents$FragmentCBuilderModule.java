/*
 * Registers FragmentC as a subcomponent and binds FragmentComponentBuilder to
 * FragmentViewBuilderImpl, so activity components create fragment components through it.
 */
package com.brinefen.app;

import dagger.Binds;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;


@dagger.Module(
    subcomponents = TumanApplication_HiltComponents$FragmentC.class
)
@DisableInstallInCheck
abstract interface TumanApplication_HiltComponents$FragmentCBuilderModule {
  @Binds
  FragmentComponentBuilder bind(FragmentViewBuilderImpl builder);
}
