/*
 * Declares the service-scoped subcomponent, reached from the root through its builder module, with
 * one instance per component of each @ServiceScoped binding. It implements the injectors for the
 * quick settings tile, the VPN service and the messaging service.
 */
package com.brinefen.app;

import com.brinefen.app.platform.notification.push.TumanFirebaseMessagingService_GeneratedInjector;
import com.brinefen.app.platform.tile.VpnQuickSettingsTile_GeneratedInjector;
import com.brinefen.app.platform.vpn.SmartVpnService_GeneratedInjector;

import dagger.Subcomponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent
@ServiceScoped
public abstract class TumanApplication_HiltComponents$ServiceC implements VpnQuickSettingsTile_GeneratedInjector,
    SmartVpnService_GeneratedInjector,
    TumanFirebaseMessagingService_GeneratedInjector,
    ServiceComponent,
    GeneratedComponent {
}
