/*
 * Injects the app's services. Every binding is read from the singleton component, which is the
 * only parent this component stores. The VPN service gets its dependencies through a members
 * injector built from twenty singleton providers. The quick-settings tile gets two instances read
 * at injection time. The messaging service gets a permission gate built on the application
 * context.
 */
package com.brinefen.app;

import android.app.Service;

import com.brinefen.app.platform.notification.push.TumanFirebaseMessagingService;
import com.brinefen.app.platform.tile.VpnQuickSettingsTile;
import com.brinefen.app.platform.vpn.SmartVpnService;
import com.brinefen.app.platform.vpn.SmartVpnService_MembersInjector;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import unnamed.NotificationPermissionGateImpl;

/**
 * Service component implementation: injects the VPN service, the quick-settings tile and the
 * messaging service from the singleton component.
 */
final class DaggerTumanApplication_HiltComponents_SingletonC$ServiceCImpl
    extends TumanApplication_HiltComponents$ServiceC {
  /**
   * The single ancestor; every binding below is read from it.
   */
  private final DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  DaggerTumanApplication_HiltComponents_SingletonC$ServiceCImpl(
      DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      Service serviceParam) {
    this.singletonCImpl = singletonCImpl;
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public void injectSmartVpnService(SmartVpnService smartVpnService) {
    // Arguments are positional, so their order must match the parameters of
    // SmartVpnService_MembersInjector.create. The raw Provider casts erase the generic type so
    // that providers declared with another type argument can be passed. A new injector is created
    // on every call.
    SmartVpnService_MembersInjector.create(
        singletonCImpl.vpnComponentCoordinatorProvider,
        singletonCImpl.vpnStatusHubProvider,
        singletonCImpl.metricsTrackerProvider,
        singletonCImpl.componentHealthCheckerProvider,
        singletonCImpl.vpnNetworkConfigProvider,
        singletonCImpl.vpnNotificationManagerProvider,
        (dagger.internal.Provider) singletonCImpl.settingsRepositoryImplProvider,
        (dagger.internal.Provider) singletonCImpl.singboxConfigBuilderProvider,
        (dagger.internal.Provider) singletonCImpl.singboxConfigProvider,
        singletonCImpl.networkMonitoringServiceProvider,
        (dagger.internal.Provider) singletonCImpl.turboModeRepositoryProvider,
        singletonCImpl.clashApiClientProvider,
        singletonCImpl.logMaintenanceServiceProvider,
        singletonCImpl.vpnStateMachineProvider,
        singletonCImpl.provideVpnSessionTrackerProvider,
        singletonCImpl.provideVpnStopReasonStoreProvider,
        (dagger.internal.Provider) singletonCImpl.singboxFilesDataSourceProvider,
        singletonCImpl.remoteConfigDataSourceProvider,
        singletonCImpl.batteryOptPreferencesProvider,
        singletonCImpl.vpnWatchdogAlarmProvider).injectMembers(smartVpnService);
  }

  @Override
  public void injectVpnQuickSettingsTile(VpnQuickSettingsTile vpnQuickSettingsTile) {
    // Both values are read once, when the tile is injected.
    vpnQuickSettingsTile.vpnServiceManager = singletonCImpl.vpnServiceManagerProvider.get();
    vpnQuickSettingsTile.applicationScope = singletonCImpl.provideApplicationScopeProvider.get();
  }

  @Override
  public void injectTumanFirebaseMessagingService(TumanFirebaseMessagingService service) {
    // A new NotificationPermissionGateImpl is built on each injection rather than taken from a
    // provider; it wraps the application context from the singleton's context module.
    service.notificationPermissionGate = new NotificationPermissionGateImpl(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonCImpl)));
  }
}
