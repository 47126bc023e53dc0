/*
 * Entry point installed in the activity component that injects MainActivity's fields; ActivityC
 * implements it, so any activity component instance can do that injection.
 */
package com.brinefen.app;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MainActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity unsafeCastedMainActivity);
}
