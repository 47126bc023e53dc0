/*
 * Hilt entry point installed in the service component; injection code casts that component to this
 * interface and calls its one method to fill a VpnQuickSettingsTile.
 */
package com.brinefen.app.platform.tile;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = VpnQuickSettingsTile.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface VpnQuickSettingsTile_GeneratedInjector {
  void injectVpnQuickSettingsTile(VpnQuickSettingsTile vpnQuickSettingsTile);
}
