/*
 * Registers ServiceC as a subcomponent and binds ServiceComponentBuilder to
 * ServiceComponentBuilderImpl, which the root's service builder entry point hands out.
 */
package com.brinefen.app;

import dagger.Binds;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;


@dagger.Module(
    subcomponents = TumanApplication_HiltComponents$ServiceC.class
)
@DisableInstallInCheck
abstract interface TumanApplication_HiltComponents$ServiceCBuilderModule {
  @Binds
  ServiceComponentBuilder bind(ServiceComponentBuilderImpl builder);
}
