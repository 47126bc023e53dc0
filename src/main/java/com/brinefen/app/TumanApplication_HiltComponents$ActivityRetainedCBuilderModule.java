/*
 * Registers ActivityRetainedC as a subcomponent and binds ActivityRetainedComponentBuilder to
 * ActivityRetainedServiceBuilderImpl, the builder that requires a SavedStateHandleHolder.
 */
package com.brinefen.app;

import dagger.Binds;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;


@dagger.Module(
    subcomponents = TumanApplication_HiltComponents$ActivityRetainedC.class
)
@DisableInstallInCheck
abstract interface TumanApplication_HiltComponents$ActivityRetainedCBuilderModule {
  @Binds
  ActivityRetainedComponentBuilder bind(ActivityRetainedServiceBuilderImpl builder);
}
