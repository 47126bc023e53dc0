/*
 * Entry point installed in the singleton component that injects TumanApplication's fields;
 * SingletonC implements it, so the root component does that injection.
 */
package com.brinefen.app;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TumanApplication.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface TumanApplication_GeneratedInjector {
  void injectTumanApplication(TumanApplication unsafeCastedTumanApplication);
}
