/*
 * Dagger members injector that fills twenty dependency fields of SmartVpnService with Lazy
 * wrappers. The constructor or create stores one provider per field; injectMembers wraps each
 * provider in DoubleCheck.lazy and hands the result to the matching static inject method, which
 * assigns it straight to the service's field. No dependency is built during injection: a value is
 * first obtained when the service calls get on a field's Lazy, and that Lazy returns the same
 * object on later calls. The target fields must stay visible from this package for the direct
 * assignments to compile.
 */
package com.brinefen.app.platform.vpn;

import com.brinefen.app.platform.vpn.detection.NetworkMonitoringService;
import com.brinefen.app.platform.vpn.log.LogMaintenanceService;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import unnamed.BatteryOptPreferences;
import unnamed.ConfigFetcher;
import unnamed.NotificationPreferences;
import unnamed.RemoteConfigFetcher;
import unnamed.RulesDownloader;
import unnamed.SelectorRepository;
import unnamed.SingboxConfigGenerator;
import unnamed.TurboModeManager;
import unnamed.VpnNotificationManager;
import unnamed.VpnWatchdogAlarm;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class SmartVpnService_MembersInjector implements MembersInjector<SmartVpnService> {
  // VpnComponentCoordinator_Factory builds this type, and the health-checker and metrics factories
  // also take one as input.
  public final Provider<VpnComponentCoordinator> vpnComponentCoordinatorProvider;

  // The same VpnStatusHub type is also a constructor input of VpnServiceManager and
  // VpnDemoInteractorImpl.
  public final Provider<VpnStatusHub> vpnStatusHubProvider;

  // Building a MetricsTracker through its factory also needs a VpnComponentCoordinator and an
  // AppLifecycleObserver.
  public final Provider<MetricsTracker> metricsTrackerProvider;

  // Building a ComponentHealthChecker through its factory also needs a coordinator and a
  // DnsCryptManager, so the first get on this Lazy can pull those in too.
  public final Provider<ComponentHealthChecker> componentHealthCheckerProvider;

  // VpnNetworkConfig is also one of the coordinator's six constructor inputs.
  public final Provider<VpnNetworkConfig> vpnNetworkConfigProvider;

  public final Provider<VpnNotificationManager> vpnNotificationManagerProvider;

  // Typed NotificationPreferences despite the name; its Lazy is stored in the service's
  // settingsRepository field.
  public final Provider<NotificationPreferences> settingsRepositoryProvider;

  // Supplies a SingboxConfigGenerator, which ends up in the singboxConfigBuilder field.
  public final Provider<SingboxConfigGenerator> singboxConfigBuilderProvider;

  // Supplies a ConfigFetcher, stored in the singboxConfigProvider field.
  public final Provider<ConfigFetcher> singboxConfigProviderProvider;

  // NetworkMonitoringService comes from the detection subpackage.
  public final Provider<NetworkMonitoringService> networkMonitoringServiceProvider;

  // Supplies a TurboModeManager for the field named turboModeRepository.
  public final Provider<TurboModeManager> turboModeRepositoryProvider;

  // Supplies a SelectorRepository for the field named clashApiClient.
  public final Provider<SelectorRepository> clashApiClientProvider;

  // LogMaintenanceService comes from the log subpackage.
  public final Provider<LogMaintenanceService> logMaintenanceServiceProvider;

  // VpnStateMachine_Factory takes no inputs and makes a new machine on each get; whether the
  // service shares one depends on this provider.
  public final Provider<VpnStateMachine> vpnStateMachineProvider;

  // VpnSessionTracker is also a constructor input of VpnServiceManager.
  public final Provider<VpnSessionTracker> vpnSessionTrackerProvider;

  // VpnStopReasonStore is also a constructor input of VpnServiceManager.
  public final Provider<VpnStopReasonStore> vpnStopReasonStoreProvider;

  // Supplies a RulesDownloader for the field named singboxFilesDataSource.
  public final Provider<RulesDownloader> singboxFilesDataSourceProvider;

  // Supplies a RemoteConfigFetcher for the field named remoteConfigDataSource.
  public final Provider<RemoteConfigFetcher> remoteConfigDataSourceProvider;

  public final Provider<BatteryOptPreferences> batteryOptPreferencesProvider;

  public final Provider<VpnWatchdogAlarm> vpnWatchdogAlarmProvider;

  // Stores the twenty providers without calling any of them. Arguments are positional, but every
  // provider has a distinct type argument, so passing two in the wrong order fails to compile
  // rather than miswiring a field.
  public SmartVpnService_MembersInjector(Provider<VpnComponentCoordinator> vpnComponentCoordinatorProvider,
      Provider<VpnStatusHub> vpnStatusHubProvider,
      Provider<MetricsTracker> metricsTrackerProvider,
      Provider<ComponentHealthChecker> componentHealthCheckerProvider,
      Provider<VpnNetworkConfig> vpnNetworkConfigProvider,
      Provider<VpnNotificationManager> vpnNotificationManagerProvider,
      Provider<NotificationPreferences> settingsRepositoryProvider,
      Provider<SingboxConfigGenerator> singboxConfigBuilderProvider,
      Provider<ConfigFetcher> singboxConfigProviderProvider,
      Provider<NetworkMonitoringService> networkMonitoringServiceProvider,
      Provider<TurboModeManager> turboModeRepositoryProvider,
      Provider<SelectorRepository> clashApiClientProvider,
      Provider<LogMaintenanceService> logMaintenanceServiceProvider,
      Provider<VpnStateMachine> vpnStateMachineProvider,
      Provider<VpnSessionTracker> vpnSessionTrackerProvider,
      Provider<VpnStopReasonStore> vpnStopReasonStoreProvider,
      Provider<RulesDownloader> singboxFilesDataSourceProvider,
      Provider<RemoteConfigFetcher> remoteConfigDataSourceProvider,
      Provider<BatteryOptPreferences> batteryOptPreferencesProvider,
      Provider<VpnWatchdogAlarm> vpnWatchdogAlarmProvider) {
    this.vpnComponentCoordinatorProvider = vpnComponentCoordinatorProvider;
    this.vpnStatusHubProvider = vpnStatusHubProvider;
    this.metricsTrackerProvider = metricsTrackerProvider;
    this.componentHealthCheckerProvider = componentHealthCheckerProvider;
    this.vpnNetworkConfigProvider = vpnNetworkConfigProvider;
    this.vpnNotificationManagerProvider = vpnNotificationManagerProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.singboxConfigBuilderProvider = singboxConfigBuilderProvider;
    this.singboxConfigProviderProvider = singboxConfigProviderProvider;
    this.networkMonitoringServiceProvider = networkMonitoringServiceProvider;
    this.turboModeRepositoryProvider = turboModeRepositoryProvider;
    this.clashApiClientProvider = clashApiClientProvider;
    this.logMaintenanceServiceProvider = logMaintenanceServiceProvider;
    this.vpnStateMachineProvider = vpnStateMachineProvider;
    this.vpnSessionTrackerProvider = vpnSessionTrackerProvider;
    this.vpnStopReasonStoreProvider = vpnStopReasonStoreProvider;
    this.singboxFilesDataSourceProvider = singboxFilesDataSourceProvider;
    this.remoteConfigDataSourceProvider = remoteConfigDataSourceProvider;
    this.batteryOptPreferencesProvider = batteryOptPreferencesProvider;
    this.vpnWatchdogAlarmProvider = vpnWatchdogAlarmProvider;
  }

  // Same as the constructor, returned as the MembersInjector interface; adding a dependency means
  // adding it here, to the constructor, to injectMembers and as a new static inject method.
  public static MembersInjector<SmartVpnService> create(
      Provider<VpnComponentCoordinator> vpnComponentCoordinatorProvider,
      Provider<VpnStatusHub> vpnStatusHubProvider,
      Provider<MetricsTracker> metricsTrackerProvider,
      Provider<ComponentHealthChecker> componentHealthCheckerProvider,
      Provider<VpnNetworkConfig> vpnNetworkConfigProvider,
      Provider<VpnNotificationManager> vpnNotificationManagerProvider,
      Provider<NotificationPreferences> settingsRepositoryProvider,
      Provider<SingboxConfigGenerator> singboxConfigBuilderProvider,
      Provider<ConfigFetcher> singboxConfigProviderProvider,
      Provider<NetworkMonitoringService> networkMonitoringServiceProvider,
      Provider<TurboModeManager> turboModeRepositoryProvider,
      Provider<SelectorRepository> clashApiClientProvider,
      Provider<LogMaintenanceService> logMaintenanceServiceProvider,
      Provider<VpnStateMachine> vpnStateMachineProvider,
      Provider<VpnSessionTracker> vpnSessionTrackerProvider,
      Provider<VpnStopReasonStore> vpnStopReasonStoreProvider,
      Provider<RulesDownloader> singboxFilesDataSourceProvider,
      Provider<RemoteConfigFetcher> remoteConfigDataSourceProvider,
      Provider<BatteryOptPreferences> batteryOptPreferencesProvider,
      Provider<VpnWatchdogAlarm> vpnWatchdogAlarmProvider) {
    return new SmartVpnService_MembersInjector(vpnComponentCoordinatorProvider, vpnStatusHubProvider, metricsTrackerProvider, componentHealthCheckerProvider, vpnNetworkConfigProvider, vpnNotificationManagerProvider, settingsRepositoryProvider, singboxConfigBuilderProvider, singboxConfigProviderProvider, networkMonitoringServiceProvider, turboModeRepositoryProvider, clashApiClientProvider, logMaintenanceServiceProvider, vpnStateMachineProvider, vpnSessionTrackerProvider, vpnStopReasonStoreProvider, singboxFilesDataSourceProvider, remoteConfigDataSourceProvider, batteryOptPreferencesProvider, vpnWatchdogAlarmProvider);
  }

  // Makes a new DoubleCheck.lazy wrapper per provider on every call, so each service instance gets
  // its own Lazy objects. Within one Lazy the first get calls the provider once and caches the
  // result; a repeated call on the same instance replaces the earlier wrappers with uncached ones.
  // Whether two Lazies share an object depends on the provider behind them. The order of these
  // lines does not matter, since none of them calls a provider.
  @Override
  public void injectMembers(SmartVpnService instance) {
    injectVpnComponentCoordinator(instance, DoubleCheck.lazy(vpnComponentCoordinatorProvider));
    injectVpnStatusHub(instance, DoubleCheck.lazy(vpnStatusHubProvider));
    injectMetricsTracker(instance, DoubleCheck.lazy(metricsTrackerProvider));
    injectComponentHealthChecker(instance, DoubleCheck.lazy(componentHealthCheckerProvider));
    injectVpnNetworkConfig(instance, DoubleCheck.lazy(vpnNetworkConfigProvider));
    injectVpnNotificationManager(instance, DoubleCheck.lazy(vpnNotificationManagerProvider));
    injectSettingsRepository(instance, DoubleCheck.lazy(settingsRepositoryProvider));
    injectSingboxConfigBuilder(instance, DoubleCheck.lazy(singboxConfigBuilderProvider));
    injectSingboxConfigProvider(instance, DoubleCheck.lazy(singboxConfigProviderProvider));
    injectNetworkMonitoringService(instance, DoubleCheck.lazy(networkMonitoringServiceProvider));
    injectTurboModeRepository(instance, DoubleCheck.lazy(turboModeRepositoryProvider));
    injectClashApiClient(instance, DoubleCheck.lazy(clashApiClientProvider));
    injectLogMaintenanceService(instance, DoubleCheck.lazy(logMaintenanceServiceProvider));
    injectVpnStateMachine(instance, DoubleCheck.lazy(vpnStateMachineProvider));
    injectVpnSessionTracker(instance, DoubleCheck.lazy(vpnSessionTrackerProvider));
    injectVpnStopReasonStore(instance, DoubleCheck.lazy(vpnStopReasonStoreProvider));
    injectSingboxFilesDataSource(instance, DoubleCheck.lazy(singboxFilesDataSourceProvider));
    injectRemoteConfigDataSource(instance, DoubleCheck.lazy(remoteConfigDataSourceProvider));
    injectBatteryOptPreferences(instance, DoubleCheck.lazy(batteryOptPreferencesProvider));
    injectVpnWatchdogAlarm(instance, DoubleCheck.lazy(vpnWatchdogAlarmProvider));
  }

  // Assigns the Lazy directly to the field named in InjectedFieldSignature; being public and
  // static, these setters can also be called on their own, for example to place a different object
  // in one field without touching the rest.
  @InjectedFieldSignature("com.brinefen.app.platform.vpn.SmartVpnService.vpnComponentCoordinator")
  public static void injectVpnComponentCoordinator(SmartVpnService instance,
      Lazy<VpnComponentCoordinator> vpnComponentCoordinator) {
    instance.vpnComponentCoordinator = vpnComponentCoordinator;
  }

  @InjectedFieldSignature("com.brinefen.app.platform.vpn.SmartVpnService.vpnStatusHub")
  public static void injectVpnStatusHub(SmartVpnService instance,
      Lazy<VpnStatusHub> vpnStatusHub) {
    instance.vpnStatusHub = vpnStatusHub;
  }

  @InjectedFieldSignature("com.brinefen.app.platform.vpn.SmartVpnService.metricsTracker")
  public static void injectMetricsTracker(SmartVpnService instance,
      Lazy<MetricsTracker> metricsTracker) {
    instance.metricsTracker = metricsTracker;
  }

  @InjectedFieldSignature("com.brinefen.app.platform.vpn.SmartVpnService.componentHealthChecker")
  public static void injectComponentHealthChecker(SmartVpnService instance,
      Lazy<ComponentHealthChecker> componentHealthChecker) {
    instance.componentHealthChecker = componentHealthChecker;
  }

  @InjectedFieldSignature("com.brinefen.app.platform.vpn.SmartVpnService.vpnNetworkConfig")
  public static void injectVpnNetworkConfig(SmartVpnService instance,
      Lazy<VpnNetworkConfig> vpnNetworkConfig) {
    instance.vpnNetworkConfig = vpnNetworkConfig;
  }

  @InjectedFieldSignature("com.brinefen.app.platform.vpn.SmartVpnService.vpnNotificationManager")
  public static void injectVpnNotificationManager(SmartVpnService instance,
      Lazy<VpnNotificationManager> vpnNotificationManager) {
    instance.vpnNotificationManager = vpnNotificationManager;
  }

  @InjectedFieldSignature("com.brinefen.app.platform.vpn.SmartVpnService.settingsRepository")
  public static void injectSettingsRepository(SmartVpnService instance,
      Lazy<NotificationPreferences> settingsRepository) {
    instance.settingsRepository = settingsRepository;
  }

  @InjectedFieldSignature("com.brinefen.app.platform.vpn.SmartVpnService.singboxConfigBuilder")
  public static void injectSingboxConfigBuilder(SmartVpnService instance,
      Lazy<SingboxConfigGenerator> singboxConfigBuilder) {
    instance.singboxConfigBuilder = singboxConfigBuilder;
  }

  @InjectedFieldSignature("com.brinefen.app.platform.vpn.SmartVpnService.singboxConfigProvider")
  public static void injectSingboxConfigProvider(SmartVpnService instance,
      Lazy<ConfigFetcher> singboxConfigProvider) {
    instance.singboxConfigProvider = singboxConfigProvider;
  }

  @InjectedFieldSignature("com.brinefen.app.platform.vpn.SmartVpnService.networkMonitoringService")
  public static void injectNetworkMonitoringService(SmartVpnService instance,
      Lazy<NetworkMonitoringService> networkMonitoringService) {
    instance.networkMonitoringService = networkMonitoringService;
  }

  @InjectedFieldSignature("com.brinefen.app.platform.vpn.SmartVpnService.turboModeRepository")
  public static void injectTurboModeRepository(SmartVpnService instance,
      Lazy<TurboModeManager> turboModeRepository) {
    instance.turboModeRepository = turboModeRepository;
  }

  @InjectedFieldSignature("com.brinefen.app.platform.vpn.SmartVpnService.clashApiClient")
  public static void injectClashApiClient(SmartVpnService instance,
      Lazy<SelectorRepository> clashApiClient) {
    instance.clashApiClient = clashApiClient;
  }

  @InjectedFieldSignature("com.brinefen.app.platform.vpn.SmartVpnService.logMaintenanceService")
  public static void injectLogMaintenanceService(SmartVpnService instance,
      Lazy<LogMaintenanceService> logMaintenanceService) {
    instance.logMaintenanceService = logMaintenanceService;
  }

  @InjectedFieldSignature("com.brinefen.app.platform.vpn.SmartVpnService.vpnStateMachine")
  public static void injectVpnStateMachine(SmartVpnService instance,
      Lazy<VpnStateMachine> vpnStateMachine) {
    instance.vpnStateMachine = vpnStateMachine;
  }

  @InjectedFieldSignature("com.brinefen.app.platform.vpn.SmartVpnService.vpnSessionTracker")
  public static void injectVpnSessionTracker(SmartVpnService instance,
      Lazy<VpnSessionTracker> vpnSessionTracker) {
    instance.vpnSessionTracker = vpnSessionTracker;
  }

  @InjectedFieldSignature("com.brinefen.app.platform.vpn.SmartVpnService.vpnStopReasonStore")
  public static void injectVpnStopReasonStore(SmartVpnService instance,
      Lazy<VpnStopReasonStore> vpnStopReasonStore) {
    instance.vpnStopReasonStore = vpnStopReasonStore;
  }

  @InjectedFieldSignature("com.brinefen.app.platform.vpn.SmartVpnService.singboxFilesDataSource")
  public static void injectSingboxFilesDataSource(SmartVpnService instance,
      Lazy<RulesDownloader> singboxFilesDataSource) {
    instance.singboxFilesDataSource = singboxFilesDataSource;
  }

  @InjectedFieldSignature("com.brinefen.app.platform.vpn.SmartVpnService.remoteConfigDataSource")
  public static void injectRemoteConfigDataSource(SmartVpnService instance,
      Lazy<RemoteConfigFetcher> remoteConfigDataSource) {
    instance.remoteConfigDataSource = remoteConfigDataSource;
  }

  @InjectedFieldSignature("com.brinefen.app.platform.vpn.SmartVpnService.batteryOptPreferences")
  public static void injectBatteryOptPreferences(SmartVpnService instance,
      Lazy<BatteryOptPreferences> batteryOptPreferences) {
    instance.batteryOptPreferences = batteryOptPreferences;
  }

  @InjectedFieldSignature("com.brinefen.app.platform.vpn.SmartVpnService.vpnWatchdogAlarm")
  public static void injectVpnWatchdogAlarm(SmartVpnService instance,
      Lazy<VpnWatchdogAlarm> vpnWatchdogAlarm) {
    instance.vpnWatchdogAlarm = vpnWatchdogAlarm;
  }
}
