/*
 * Entry point installed in the service component, so the messaging service's injected fields can
 * draw on bindings scoped to that component.
 */
package com.brinefen.app.platform.notification.push;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TumanFirebaseMessagingService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface TumanFirebaseMessagingService_GeneratedInjector {
  /**
   * Sets the service's injected fields; it must run before any of them are used.
   */
  void injectTumanFirebaseMessagingService(TumanFirebaseMessagingService service);
}
