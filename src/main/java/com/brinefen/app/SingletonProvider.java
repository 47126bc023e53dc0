/*
 * Maps an integer id to one object of the app's dependency graph. get() switches on providerId,
 * which is fixed at construction, and either calls a constructor or calls a module's provide
 * method. Each dependency comes from another provider held by singletonComponent, so resolving one
 * id can first run other providers' get() calls. Ids 0 and 7 return factories that keep this
 * provider, which lets them reach the component later when a worker is created. get() itself
 * stores no result, so repeated calls with the same id build new objects unless the holder of this
 * provider reuses them.
 */
package com.brinefen.app;

import android.content.Context;
import android.net.ConnectivityManager;

import com.brinefen.app.data.repository.TrafficRulesRepository;
import com.brinefen.app.di.BackendConfigModule;
import com.brinefen.app.di.BuildInfoModule;
import com.brinefen.app.di.CoroutineModule;
import com.brinefen.app.di.DnsCryptModule;
import com.brinefen.app.di.FirebaseModule;
import com.brinefen.app.di.LoggingModule;
import com.brinefen.app.di.NetworkModule;
import com.brinefen.app.platform.vpn.ComponentHealthChecker;
import com.brinefen.app.platform.vpn.MetricsTracker;
import com.brinefen.app.platform.vpn.SubscriptionExpiryMonitor;
import com.brinefen.app.platform.vpn.VpnComponentCoordinator;
import com.brinefen.app.platform.vpn.VpnDemoInteractorImpl;
import com.brinefen.app.platform.vpn.VpnNetworkConfig;
import com.brinefen.app.platform.vpn.VpnServiceManager;
import com.brinefen.app.platform.vpn.VpnSessionTracker;
import com.brinefen.app.platform.vpn.VpnStateMachine;
import com.brinefen.app.platform.vpn.VpnStatusHub;
import com.brinefen.app.platform.vpn.VpnStopReasonStore;
import com.brinefen.app.platform.vpn.detection.NetworkMonitoringService;
import com.brinefen.app.platform.vpn.log.LogMaintenanceService;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.io.File;

import unnamed.AnalyticsLogger;
import unnamed.VpnNotificationManager;
import unnamed.AppSettings;
import unnamed.BackendConfigPoller;
import unnamed.BinaryInstaller;
import unnamed.ByeDpiManager;
import unnamed.ClashApiClient;
import unnamed.ConfigFetcher;
import unnamed.ContextHolder;
import unnamed.DeepLinkHandler;
import unnamed.DevOptionsPreferences;
import unnamed.DeviceIdProvider;
import unnamed.DnsCryptManager;
import unnamed.FeedbackSubmitterImpl;
import unnamed.AppLifecycleObserver;
import unnamed.LibboxManager;
import unnamed.LogExporter;
import unnamed.TileStateUpdater;
import unnamed.AndroidStringProvider;
import unnamed.BatteryGuideProvider;
import unnamed.BatteryOptChecker;
import unnamed.BatteryOptPreferences;
import unnamed.VpnWatchdogAlarm;
import com.brinefen.app.platform.battery.VpnHeartbeatWorker_AssistedFactory_Impl;
import com.brinefen.app.platform.vpn.VpnRestartWorker_AssistedFactory_Impl;
import com.brinefen.app.platform.vpn.VpnRestartWorker_Factory;
import unnamed.NotificationPrefsStore;
import unnamed.OnboardingPreferences;
import unnamed.PlayIntegrityTokenProvider;
import unnamed.PortAvailabilityChecker;
import unnamed.ProcessManager;
import unnamed.RatingPreferences;
import unnamed.RedirectConnectionFactoryImpl;
import unnamed.RedirectResolver;
import unnamed.ReferralPreferences;
import unnamed.RemoteConfigDefaults;
import unnamed.RemoteConfigFetcher;
import unnamed.ReportContactPreferences;
import unnamed.ReportRepositoryImpl;
import unnamed.RulesDownloader;
import unnamed.RulesSettings;
import unnamed.SingboxConfigGenerator;
import unnamed.SingboxFilesInitializer;
import unnamed.SingboxFilesWorkScheduler;
import unnamed.SubscriptionPrefs;
import unnamed.SubscriptionRepositoryImpl;
import unnamed.TrafficRuleStore;
import unnamed.TurboModeManager;
import unnamed.UpdateConfigDataSource;
import unnamed.UpdateCooldownPreferences;
import unnamed.VpnDemoLimitTracker;

/**
 * One class serves many bindings: the object returned depends only on providerId, so each instance
 * stands for exactly one binding.
 */
public final class SingletonProvider implements Provider {
  /**
   * This component supplies every dependency read in get(), through its provider fields, its
   * context module and methods such as limitedNetworkDetector(). The field is final and is only
   * read here.
   */
  public final DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl singletonComponent;

  /**
   * Valid values are 0 to 83; nothing checks the id until get() runs, so a bad id only shows up on
   * the first call.
   */
  public final int providerId;

  public SingletonProvider(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl singletonComponent,
      int providerId) {
    this.singletonComponent = singletonComponent;
    this.providerId = providerId;
  }

  @Override
  public final Object get() {
    // Constructor and module arguments are evaluated left to right, so each dependency's get()
    // finishes before the object for this id is built. A dependency that throws aborts this call
    // as well.
    switch (providerId) {
      case 0: // com.brinefen.app.ConfigUpdateWorkerFactory
      // The factory receives this provider rather than a built worker, so it can look up worker
      // dependencies through singletonComponent each time it creates one.
      return new ConfigUpdateWorkerFactory(this);

      case 1: // unnamed.RemoteConfigFetcher
      // Five dependencies are resolved in order: HTTP client, transport decryptor, signature
      // verifier, device id source and remote config preferences.
      return new RemoteConfigFetcher(singletonComponent.provideOkHttpClientProvider.get(), singletonComponent.provideTransportDecryptorProvider.get(), singletonComponent.provideConfigSignatureVerifierProvider.get(), singletonComponent.deviceIdProvider.get(), singletonComponent.provideRemoteConfigPreferencesProvider.get());

      case 2: // okhttp3.OkHttpClient
      // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
      // a null binding fails here and not later at its point of use.
      return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient());

      case 3: // unnamed.SecretKeyHolder
      return Preconditions.checkNotNullFromProvides(BackendConfigModule.INSTANCE.provideTransportDecryptor());

      case 4: // unnamed.SignatureVerifier
      return Preconditions.checkNotNullFromProvides(BackendConfigModule.INSTANCE.provideConfigSignatureVerifier());

      case 5: // unnamed.DeviceIdProvider
      // The application Context is fetched through the component's ApplicationContextModule. Most
      // cases that need a Context repeat this same two-step lookup.
      return new DeviceIdProvider(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent)));

      case 6: // unnamed.ConfigService
      // Unlike case 5, the Context goes into a module method rather than a constructor, which is
      // why the result is wrapped in the null check.
      return Preconditions.checkNotNullFromProvides(BackendConfigModule.INSTANCE.provideRemoteConfigPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent))));

      case 7: // com.brinefen.app.SingboxFilesUpdateWorkerFactory
      // This follows the same pattern as case 0: SingboxFilesUpdateWorkerFactory.create later
      // reads singboxFilesInitializerProvider through this provider's singletonComponent field.
      return new SingboxFilesUpdateWorkerFactory(this);

      case 8: // unnamed.SingboxFilesInitializer
      // The singbox files data source provider read here is also read by BackendConfigPoller in
      // case 11 and SingboxConfigGenerator in case 56.
      return new SingboxFilesInitializer(singletonComponent.singboxFilesDataSourceProvider.get());

      case 9: // unnamed.RulesDownloader
      // Alongside the Context, this takes the same HTTP client, signature verifier and device id
      // providers as RemoteConfigFetcher in case 1, plus singbox files preferences.
      return new RulesDownloader(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent)), singletonComponent.provideOkHttpClientProvider.get(), singletonComponent.provideConfigSignatureVerifierProvider.get(), singletonComponent.deviceIdProvider.get(), singletonComponent.singboxFilesPreferencesProvider.get());

      case 10: // unnamed.RulesSettings
      return new RulesSettings(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent)));

      case 11: // unnamed.BackendConfigPoller
      // This combines the remote config and singbox files data sources with the VPN service
      // manager and the application coroutine scope. All four must resolve before the poller
      // exists.
      return new BackendConfigPoller(singletonComponent.remoteConfigDataSourceProvider.get(), singletonComponent.singboxFilesDataSourceProvider.get(), singletonComponent.vpnServiceManagerProvider.get(), singletonComponent.provideApplicationScopeProvider.get());

      case 12: // com.brinefen.app.platform.vpn.VpnServiceManager
      // The status hub provider read here also feeds VpnDemoInteractorImpl in case 29, so both
      // objects receive what that provider returns.
      return new VpnServiceManager(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent)), singletonComponent.vpnStatusHubProvider.get(), singletonComponent.provideVpnStopReasonStoreProvider.get(), singletonComponent.provideVpnSessionTrackerProvider.get());

      case 13: // com.brinefen.app.platform.vpn.VpnStatusHub
      // This case has no dependencies, so it cannot fail on a lookup.
      return new VpnStatusHub();

      case 14: { // com.brinefen.app.platform.vpn.VpnStopReasonStore
        // The Context is held in a local only so its private files directory can be read with
        // getFilesDir().
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent));
        // Constructing a java.io.File does not touch the disk, so vpn_stop_info.json need not
        // exist when the store is created.
        return Preconditions.checkNotNullFromProvides(new VpnStopReasonStore(new File(context.getFilesDir(), "vpn_stop_info.json")));
      }

      case 15: { // com.brinefen.app.platform.vpn.VpnSessionTracker
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent));
        // This parallels case 14 but uses vpn_session_info.json, so the two stores point at
        // separate files in the same directory.
        return Preconditions.checkNotNullFromProvides(new VpnSessionTracker(new File(context.getFilesDir(), "vpn_session_info.json")));
      }

      case 16: // unnamed.CoroutineScope2
      // Cases 11, 22, 23 and 30 take their scope from provideApplicationScopeProvider.
      return Preconditions.checkNotNullFromProvides(CoroutineModule.INSTANCE.provideApplicationScope());

      case 17: // unnamed.RemoteConfigDefaults
      return new RemoteConfigDefaults(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent)));

      case 18: // unnamed.SingboxFilesWorkScheduler
      return new SingboxFilesWorkScheduler(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent)));

      case 19: // unnamed.NotificationPrefsStore
      return new NotificationPrefsStore(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent)));

      case 20: // circular log buffer
      // LogExporter in case 39 reads a circular log buffer and a log file manager through the
      // component's two logging providers.
      return Preconditions.checkNotNullFromProvides(LoggingModule.INSTANCE.provideCircularLogBuffer());

      case 21: // unnamed.LogFiles
      return Preconditions.checkNotNullFromProvides(LoggingModule.INSTANCE.provideLogFileManager(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent))));

      case 22: // com.brinefen.app.platform.vpn.SubscriptionExpiryMonitor
      // All four arguments are resolved first, so building this monitor can trigger construction
      // of the subscription repository and its network stack beforehand.
      return new SubscriptionExpiryMonitor(singletonComponent.subscriptionRepositoryImplProvider.get(), singletonComponent.vpnServiceManagerProvider.get(), singletonComponent.vpnDemoInteractorImplProvider.get(), singletonComponent.provideApplicationScopeProvider.get());

      case 23: // unnamed.SubscriptionRepositoryImpl
      // provideTumanApi, as in case 24, needs a Retrofit instance. Case 25 builds that instance
      // from the OkHttp client and JSON serializer, so a failure anywhere in that chain can
      // surface here.
      return new SubscriptionRepositoryImpl(singletonComponent.provideTumanApiProvider.get(), singletonComponent.deviceIdProvider.get(), singletonComponent.subscriptionPreferencesProvider.get(), singletonComponent.deviceIntegrityCheckerImplProvider.get(), singletonComponent.provideApplicationScopeProvider.get());

      case 24: // unnamed.DeviceApi
      // Cases 41, 64 and 83 also build their API objects from the same provideRetrofitProvider.
      return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTumanApi(singletonComponent.provideRetrofitProvider.get()));

      case 25: // Retrofit instance
      // The OkHttp client and the JSON serializer are both resolved before
      // NetworkModule.provideRetrofit is called.
      return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofit(singletonComponent.provideOkHttpClientProvider.get(), singletonComponent.provideJsonProvider.get()));

      case 26: // JSON serializer
      return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideJson());

      case 27: // unnamed.SubscriptionPrefs
      return new SubscriptionPrefs(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent)));

      case 28: // unnamed.PlayIntegrityTokenProvider
      return new PlayIntegrityTokenProvider(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent)));

      case 29: // com.brinefen.app.platform.vpn.VpnDemoInteractorImpl
      // This shares vpnStatusHubProvider with VpnServiceManager in case 12.
      return new VpnDemoInteractorImpl(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent)), singletonComponent.vpnStatusHubProvider.get());

      case 30: // unnamed.TileStateUpdater
      // Beyond the Context, the tile updater needs the VPN service manager and the application
      // scope, both resolved before construction.
      return new TileStateUpdater(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent)), singletonComponent.vpnServiceManagerProvider.get(), singletonComponent.provideApplicationScopeProvider.get());

      case 31: // unnamed.AppLifecycleObserver
      // Built with no arguments. MetricsTracker in case 71 reads an observer through
      // appLifecycleObserverProvider.
      return new AppLifecycleObserver();

      case 32: // unnamed.DevOptionsPreferences
      // ratingPreferencesProvider is resolved before the developer options object is constructed,
      // so a failure there prevents it.
      return new DevOptionsPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent)), singletonComponent.ratingPreferencesProvider.get());

      case 33: // unnamed.RatingPreferences
      return new RatingPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent)));

      case 34: // unnamed.OnboardingPreferences
      return new OnboardingPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent)));

      case 35: // unnamed.DeepLinkHandler
      // The referral preferences provider is resolved before DeepLinkHandler is constructed.
      return new DeepLinkHandler(singletonComponent.referralPreferencesProvider.get());

      case 36: // unnamed.ReferralPreferences
      return new ReferralPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent)));

      case 37: // unnamed.AnalyticsLogger
      // This wraps the FirebaseAnalytics object from provideFirebaseAnalyticsProvider; case 38
      // shows FirebaseModule building one from the application Context.
      return new AnalyticsLogger(singletonComponent.provideFirebaseAnalyticsProvider.get());

      case 38: // com.google.firebase.analytics.FirebaseAnalytics
      return Preconditions.checkNotNullFromProvides(FirebaseModule.INSTANCE.provideFirebaseAnalytics(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent))));

      case 39: // unnamed.LogExporter
      // The log file manager and circular buffer providers are resolved after the Context and
      // before the exporter is constructed.
      return new LogExporter(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent)), singletonComponent.provideLogFileManagerProvider.get(), singletonComponent.provideCircularLogBufferProvider.get());

      case 40: // unnamed.ReportRepositoryImpl
      // This pairs the report API with the shared device id source. FeedbackSubmitterImpl in case
      // 63 has the same two-argument shape, using the feedback API.
      return new ReportRepositoryImpl(singletonComponent.provideReportApiProvider.get(), singletonComponent.deviceIdProvider.get());

      case 41: // unnamed.ReportApi
      return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideReportApi(singletonComponent.provideRetrofitProvider.get()));

      case 42: // unnamed.ReportContactPreferences
      return new ReportContactPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent)));

      case 43: // unnamed.ContextHolder
      return new ContextHolder(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent)));

      case 44: // com.brinefen.app.platform.vpn.detection.NetworkMonitoringService
      // limitedNetworkDetector() is a component method rather than a provider field, so the
      // detector comes straight from that method call.
      return new NetworkMonitoringService(singletonComponent.limitedNetworkDetector(), singletonComponent.vpnComponentCoordinatorProvider.get());

      case 45: // com.brinefen.app.platform.vpn.VpnNetworkConfig
      return new VpnNetworkConfig();

      case 46: // com.brinefen.app.platform.vpn.VpnComponentCoordinator
      // This gathers the DnsCrypt, ByeDPI and libbox managers, the config builder, the port
      // checker and the network config into one coordinator. Cases 44, 71 and 72 read the
      // coordinator through vpnComponentCoordinatorProvider.
      return new VpnComponentCoordinator(singletonComponent.dnsCryptProxyManagerProvider.get(), singletonComponent.byeDpiManagerProvider.get(), singletonComponent.libboxEngineProvider.get(), singletonComponent.singboxConfigBuilderProvider.get(), singletonComponent.portAvailabilityCheckerProvider.get(), singletonComponent.vpnNetworkConfigProvider.get());

      case 47: // unnamed.DnsCryptManager
      // dnsCryptHealthChecker(), like limitedNetworkDetector() in case 44, is called directly on
      // the component instead of through a provider.
      return new DnsCryptManager(singletonComponent.processRunnerProvider.get(), singletonComponent.provideDnsCryptConfigWriterProvider.get(), singletonComponent.dnsCryptHealthChecker());

      case 48: // unnamed.ProcessManager
      return new ProcessManager(singletonComponent.binaryInstallerProvider.get());

      case 49: // unnamed.BinaryInstaller
      return new BinaryInstaller(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent)));

      case 50: // unnamed.AppPaths
      // DnsCryptManager in case 47 reads the config writer from
      // provideDnsCryptConfigWriterProvider.
      return Preconditions.checkNotNullFromProvides(DnsCryptModule.INSTANCE.provideDnsCryptConfigWriter(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent))));

      case 51: // DnsCrypt metrics client
      // Neither the metrics client here nor the DNS probe in case 52 takes arguments; both come
      // from DnsCryptModule alone.
      return Preconditions.checkNotNullFromProvides(DnsCryptModule.INSTANCE.provideMetricsClient());

      case 52: // DnsCrypt DNS probe
      return Preconditions.checkNotNullFromProvides(DnsCryptModule.INSTANCE.provideDnsProbe());

      case 53: // unnamed.ByeDpiManager
      // ByeDpiManager and DnsCryptManager in case 47 both read processRunnerProvider, so they
      // receive whatever process runner it supplies.
      return new ByeDpiManager(singletonComponent.processRunnerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent)), singletonComponent.vpnNetworkConfigProvider.get(), singletonComponent.byeDpiArgumentsProvider.get());

      case 54: // unnamed.AppSettings
      // BackendConfigPoller (11), ConfigFetcher (59), UpdateConfigDataSource (69) and
      // BatteryGuideProvider (81) also read remoteConfigDataSourceProvider.
      return new AppSettings(singletonComponent.remoteConfigDataSourceProvider.get());

      case 55: // unnamed.LibboxManager
      return new LibboxManager(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent)));

      case 56: // unnamed.SingboxConfigGenerator
      // The generator needs the Context, network config, singbox files data source, traffic rules
      // repository and singbox config. Any of these failing to resolve stops it from being built.
      return new SingboxConfigGenerator(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent)), singletonComponent.vpnNetworkConfigProvider.get(), singletonComponent.singboxFilesDataSourceProvider.get(), singletonComponent.trafficRulesRepositoryProvider.get(), singletonComponent.singboxConfigProvider.get());

      case 57: // com.brinefen.app.data.repository.TrafficRulesRepository
      // The repository wraps the object from trafficRulesDataSourceProvider.
      return new TrafficRulesRepository(singletonComponent.trafficRulesDataSourceProvider.get());

      case 58: // unnamed.TrafficRuleStore
      return new TrafficRuleStore(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent)));

      case 59: // unnamed.ConfigFetcher
      return new ConfigFetcher(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent)), singletonComponent.remoteConfigDataSourceProvider.get());

      case 60: // unnamed.PortAvailabilityChecker
      return new PortAvailabilityChecker();

      case 61: // unnamed.TurboModeManager
      return new TurboModeManager(singletonComponent.clashApiClientProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent)));

      case 62: // unnamed.ClashApiClient
      // vpnNetworkConfigProvider is also read by VpnComponentCoordinator (46), ByeDpiManager (53)
      // and SingboxConfigGenerator (56).
      return new ClashApiClient(singletonComponent.vpnNetworkConfigProvider.get());

      case 63: // unnamed.FeedbackSubmitterImpl
      return new FeedbackSubmitterImpl(singletonComponent.provideFeedbackApiProvider.get(), singletonComponent.deviceIdProvider.get());

      case 64: // feedback API
      return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideFeedbackApi(singletonComponent.provideRetrofitProvider.get()));

      case 65: // com.brinefen.app.domain.model.BuildInfo
      return Preconditions.checkNotNullFromProvides(BuildInfoModule.INSTANCE.provideBuildInfo());

      case 66: // unnamed.VpnDemoLimitTracker
      return new VpnDemoLimitTracker(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent)));

      case 67: // unnamed.RedirectResolver
      // The resolver gets its connection factory from provideRedirectConnectionFactoryProvider;
      // case 68 shows one built over the ConnectivityManager.
      return new RedirectResolver(singletonComponent.provideRedirectConnectionFactoryProvider.get());

      case 68: { // unnamed.RedirectConnectionFactoryImpl
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent));
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. The returned service is
        // cast to ConnectivityManager before being passed on.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        return Preconditions.checkNotNullFromProvides(new RedirectConnectionFactoryImpl(connectivityManager));
      }

      case 69: // unnamed.UpdateConfigDataSource
      return new UpdateConfigDataSource(singletonComponent.remoteConfigDataSourceProvider.get());

      case 70: // unnamed.UpdateCooldownPreferences
      return new UpdateCooldownPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent)));

      case 71: // com.brinefen.app.platform.vpn.MetricsTracker
      // Both MetricsTracker and ComponentHealthChecker in case 72 read the shared coordinator
      // provider.
      return new MetricsTracker(singletonComponent.vpnComponentCoordinatorProvider.get(), singletonComponent.appLifecycleObserverProvider.get());

      case 72: // com.brinefen.app.platform.vpn.ComponentHealthChecker
      // Besides the coordinator, the health checker takes the DnsCrypt manager directly from
      // dnsCryptProxyManagerProvider.
      return new ComponentHealthChecker(singletonComponent.vpnComponentCoordinatorProvider.get(), singletonComponent.dnsCryptProxyManagerProvider.get());

      case 73: // unnamed.VpnNotificationManager
      return new VpnNotificationManager(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent)));

      case 74: // com.brinefen.app.platform.vpn.log.LogMaintenanceService
      return new LogMaintenanceService();

      case 75: // com.brinefen.app.platform.vpn.VpnStateMachine
      return new VpnStateMachine();

      case 76: // unnamed.BatteryOptPreferences
      return new BatteryOptPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent)));

      case 77: // unnamed.VpnWatchdogAlarm
      return new VpnWatchdogAlarm(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent)));

      case 78: // com.brinefen.app.platform.vpn.VpnRestartWorker_AssistedFactory
      // Providers, not instances, go to VpnRestartWorker_Factory, so resolving battery preferences
      // and the notification manager is left to that factory instead of happening here.
      return new VpnRestartWorker_AssistedFactory_Impl(new VpnRestartWorker_Factory(singletonComponent.batteryOptPreferencesProvider, singletonComponent.vpnNotificationManagerProvider));

      case 79: // com.brinefen.app.platform.battery.VpnHeartbeatWorker_AssistedFactory
      // This likewise passes the battery preferences provider itself rather than a resolved value.
      return new VpnHeartbeatWorker_AssistedFactory_Impl(singletonComponent.batteryOptPreferencesProvider);

      case 80: // unnamed.BatteryOptChecker
      return new BatteryOptChecker(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent)));

      case 81: // unnamed.BatteryGuideProvider
      // This reads the same JSON serializer provider that Retrofit uses in case 25, plus the
      // remote config data source.
      return new BatteryGuideProvider(singletonComponent.provideJsonProvider.get(), singletonComponent.remoteConfigDataSourceProvider.get());

      case 82: // unnamed.AndroidStringProvider
      return new AndroidStringProvider(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent)));

      case 83: // unnamed.SupportApi
      // This is built from the shared Retrofit provider, like the report API in case 41 and the
      // feedback API in case 64.
      return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSupportApi(singletonComponent.provideRetrofitProvider.get()));

      // An id outside 0 to 83 throws AssertionError carrying that id. This can only happen if
      // provider creation and this switch disagree.
      default: throw new AssertionError(providerId);
    }
  }
}
