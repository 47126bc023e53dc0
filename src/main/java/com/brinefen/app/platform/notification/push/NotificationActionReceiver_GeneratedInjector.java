/*
 * Entry point on the singleton component through which NotificationActionReceiver gets its
 * injected fields.
 */
package com.brinefen.app.platform.notification.push;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = NotificationActionReceiver.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface NotificationActionReceiver_GeneratedInjector {
  /**
   * The system creates the receiver itself, so this call must fill its fields before they are
   * read.
   */
  void injectNotificationActionReceiver(NotificationActionReceiver broadcastReceiver);
}
