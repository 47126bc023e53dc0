/*
 * Hilt entry point on the service component; Hilt_SmartVpnService.inject casts the component to
 * this interface and calls its one method to fill a SmartVpnService's fields.
 */
package com.brinefen.app.platform.vpn;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SmartVpnService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface SmartVpnService_GeneratedInjector {
  void injectSmartVpnService(SmartVpnService smartVpnService);
}
