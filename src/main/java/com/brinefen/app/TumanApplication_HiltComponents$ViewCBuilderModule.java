/*
 * Registers ViewC as a subcomponent and binds ViewComponentBuilder to ViewComponentBuilderImpl, so
 * activity components can create view components.
 */
package com.brinefen.app;

import dagger.Binds;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;


@dagger.Module(
    subcomponents = TumanApplication_HiltComponents$ViewC.class
)
@DisableInstallInCheck
abstract interface TumanApplication_HiltComponents$ViewCBuilderModule {
  @Binds
  ViewComponentBuilder bind(ViewComponentBuilderImpl builder);
}
