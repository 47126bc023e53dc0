/*
 * Registers ViewModelC as a subcomponent and binds ViewModelComponentBuilder to
 * ViewModelComponentBuilderImpl, so activity-retained components can create view model components.
 */
package com.brinefen.app;

import dagger.Binds;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;


@dagger.Module(
    subcomponents = TumanApplication_HiltComponents$ViewModelC.class
)
@DisableInstallInCheck
abstract interface TumanApplication_HiltComponents$ViewModelCBuilderModule {
  @Binds
  ViewModelComponentBuilder bind(ViewModelComponentBuilderImpl builder);
}
