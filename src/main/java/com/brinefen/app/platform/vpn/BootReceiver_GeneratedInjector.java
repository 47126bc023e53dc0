/*
 * Entry point on the singleton component for injecting BootReceiver, which the system constructs
 * outside Dagger.
 */
package com.brinefen.app.platform.vpn;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BootReceiver.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface BootReceiver_GeneratedInjector {
  /**
   * Sets BootReceiver's injected fields, as the members injector describes.
   */
  void injectBootReceiver(BootReceiver broadcastReceiver);
}
