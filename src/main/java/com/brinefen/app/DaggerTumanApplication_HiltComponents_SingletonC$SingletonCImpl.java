/*
 * Builds the application-wide object graph. The constructor stores the ApplicationContextModule
 * and then runs four initialize steps that fill every provider field; most wrap a numbered
 * SingletonProvider in DoubleCheck, so each binding is created on its first get() and reused after
 * that. The injection methods and accessors below read those fields, so they can only work once
 * construction has finished. The application, the boot receiver and the notification action
 * receiver get their members here, workers are reached through a HiltWorkerFactory built from a
 * name-to-factory map, and child activity-retained and service components are built with a
 * reference back to this instance.
 */
package com.brinefen.app;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.brinefen.app.data.repository.TrafficRulesRepository;
import com.brinefen.app.domain.model.BuildInfo;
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
import com.brinefen.app.platform.vpn.detection.LimitedNetworkDetector;
import com.brinefen.app.platform.vpn.detection.NetworkMonitoringService;
import com.brinefen.app.platform.vpn.detection.ProxiedHttpPinger;
import com.brinefen.app.platform.vpn.log.LogMaintenanceService;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

import unnamed.AnalyticsLogger;
import unnamed.ContextHolder;
import unnamed.AppLifecycleObserver;
import unnamed.AppSettings;
import unnamed.BackendConfigPoller;
import unnamed.BinaryInstaller;
import unnamed.ByeDpiManager;
import unnamed.CircularLogBuffer;
import unnamed.DeepLinkHandler;
import unnamed.DevOptionsPreferences;
import unnamed.DeviceApi;
import unnamed.DeviceIdProvider;
import unnamed.PlayIntegrityTokenProvider;
import unnamed.DnsCryptConfigWriter;
import unnamed.DnsCryptManager;
import unnamed.DnsHealthMonitor;
import unnamed.DnsProbe;
import unnamed.FeedbackApi;
import unnamed.FeedbackSubmitterImpl;
import unnamed.RedirectResolver;
import unnamed.LibboxManager;
import unnamed.LogExporter;
import unnamed.LogFileManager;
import unnamed.MetricsClient;
import unnamed.NotificationPrefsStore;
import unnamed.OnboardingPreferences;
import unnamed.PortAvailabilityChecker;
import unnamed.ProcessManager;
import unnamed.RatingPreferences;
import unnamed.RedirectConnectionFactoryImpl;
import unnamed.ReferralPreferences;
import unnamed.RemoteConfigDefaults;
import unnamed.RemoteConfigFetcher;
import unnamed.RemoteConfigPreferences;
import unnamed.ReportApi;
import unnamed.ReportContactPreferences;
import unnamed.ReportRepository;
import unnamed.ReportRepositoryImpl;
import unnamed.SecretKeyHolder;
import unnamed.SelectorRepository;
import unnamed.SignatureVerifier;
import unnamed.ConfigFetcher;
import unnamed.SingboxConfigGenerator;
import unnamed.RulesDownloader;
import unnamed.SingboxFilesInitializer;
import unnamed.RulesSettings;
import unnamed.SingboxFilesWorkScheduler;
import unnamed.SubscriptionPrefs;
import unnamed.SubscriptionRepositoryImpl;
import unnamed.TileStateUpdater;
import unnamed.TrafficRuleStore;
import unnamed.TurboModeManager;
import unnamed.UpdateConfigDataSource;
import unnamed.UpdateCooldownPreferences;
import unnamed.VpnDemoLimitTracker;
import unnamed.VpnNotificationManager;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.work.ListenableWorker;
import com.brinefen.app.platform.battery.VpnHeartbeatWorker_AssistedFactory;
import com.brinefen.app.platform.notification.push.NotificationActionReceiver;
import com.brinefen.app.platform.vpn.BootReceiver;
import com.brinefen.app.platform.vpn.BootReceiver_MembersInjector;
import com.brinefen.app.platform.vpn.VpnRestartWorker_AssistedFactory;
import dagger.internal.MapBuilder;
import unnamed.AndroidStringProvider;
import unnamed.SupportApi;
import unnamed.BatteryGuideProvider;
import unnamed.BatteryOptChecker;
import unnamed.BatteryOptPreferences;
import unnamed.DismissNotificationAction;
import unnamed.NotificationActionHandler;
import unnamed.ReloadVpnNotificationAction;
import unnamed.VpnWatchdogAlarm;

import java.util.Collections;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.Json;
import retrofit2.Retrofit;

/**
 * Singleton component implementation.
 */
final class DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl
    extends TumanApplication_HiltComponents$SingletonC {

  /**
   * Each provider field is assigned once in one of the initialize methods and is then read by the
   * injection and accessor methods. A field's name need not match its element type; this one, for
   * example, holds an AnalyticsLogger provider.
   */
  Provider<AnalyticsLogger> analyticsTrackerProvider;

  /**
   * Holds a ContextHolder provider, whatever the field name says.
   */
  Provider<ContextHolder> androidPermissionCheckerProvider;

  Provider<AppLifecycleObserver> appLifecycleObserverProvider;

  Provider<BackendConfigPoller> backendConfigPollerProvider;

  Provider<BinaryInstaller> binaryInstallerProvider;

  /**
   * Caches the ReportRepository binding; its delegate is the same SingletonProvider object stored
   * in reportRepositoryImplProvider.
   */
  Provider<ReportRepository> bindReportRepositoryProvider;

  Provider<AppSettings> byeDpiArgumentsProvider;

  Provider<ByeDpiManager> byeDpiManagerProvider;

  Provider<SelectorRepository> clashApiClientProvider;

  Provider<ComponentHealthChecker> componentHealthCheckerProvider;

  /**
   * Read only by mapOfStringAndProviderOfWorkerAssistedFactoryOf, where it is the value for the
   * ConfigUpdateWorker class name.
   */
  Provider<ConfigUpdateWorkerFactory> configUpdateWorker_AssistedFactoryProvider;

  Provider<DeepLinkHandler> deepLinkHandlerProvider;

  Provider<DevOptionsPreferences> devOptionsPreferencesProvider;

  Provider<DeviceIdProvider> deviceIdProvider;

  Provider<PlayIntegrityTokenProvider> deviceIntegrityCheckerImplProvider;

  Provider<DnsCryptManager> dnsCryptProxyManagerProvider;

  Provider<FeedbackSubmitterImpl> feedbackRepositoryImplProvider;

  Provider<RedirectResolver> httpRedirectCheckerProvider;

  Provider<LibboxManager> libboxEngineProvider;

  Provider<LogExporter> logExporterProvider;

  Provider<LogMaintenanceService> logMaintenanceServiceProvider;

  Provider<MetricsTracker> metricsTrackerProvider;

  Provider<NetworkMonitoringService> networkMonitoringServiceProvider;

  Provider<PortAvailabilityChecker> portAvailabilityCheckerProvider;

  Provider<ProcessManager> processRunnerProvider;

  /**
   * The application scope handed to TumanApplication during injection; like the other DoubleCheck
   * fields it yields one shared instance for the whole component.
   */
  Provider<CoroutineScope> provideApplicationScopeProvider;

  Provider<BuildInfo> provideBuildInfoProvider;

  Provider<CircularLogBuffer> provideCircularLogBufferProvider;

  Provider<SignatureVerifier> provideConfigSignatureVerifierProvider;

  Provider<DnsCryptConfigWriter> provideDnsCryptConfigWriterProvider;

  Provider<DnsProbe> provideDnsProbeProvider;

  Provider<FeedbackApi> provideFeedbackApiProvider;

  Provider<FirebaseAnalytics> provideFirebaseAnalyticsProvider;

  Provider<Json> provideJsonProvider;

  Provider<LogFileManager> provideLogFileManagerProvider;

  Provider<MetricsClient> provideMetricsClientProvider;

  Provider<OkHttpClient> provideOkHttpClientProvider;

  Provider<RedirectConnectionFactoryImpl> provideRedirectConnectionFactoryProvider;

  Provider<RemoteConfigPreferences> provideRemoteConfigPreferencesProvider;

  Provider<ReportApi> provideReportApiProvider;

  Provider<Retrofit> provideRetrofitProvider;

  Provider<SecretKeyHolder> provideTransportDecryptorProvider;

  Provider<DeviceApi> provideTumanApiProvider;

  Provider<VpnSessionTracker> provideVpnSessionTrackerProvider;

  Provider<VpnStopReasonStore> provideVpnStopReasonStoreProvider;

  Provider<RatingPreferences> ratingPreferencesProvider;

  Provider<ReferralPreferences> referralPreferencesProvider;

  Provider<RemoteConfigFetcher> remoteConfigDataSourceProvider;

  Provider<RemoteConfigDefaults> remoteConfigDefaultsProvider;

  Provider<ReportContactPreferences> reportContactPreferencesProvider;

  /**
   * Stored without its own caching wrapper, so a get() on this field does not go through the
   * DoubleCheck cache that bindReportRepositoryProvider keeps.
   */
  Provider<ReportRepositoryImpl> reportRepositoryImplProvider;

  Provider<NotificationPrefsStore> settingsRepositoryImplProvider;

  Provider<SingboxConfigGenerator> singboxConfigBuilderProvider;

  Provider<ConfigFetcher> singboxConfigProvider;

  Provider<RulesDownloader> singboxFilesDataSourceProvider;

  Provider<SingboxFilesInitializer> singboxFilesInitializerProvider;

  Provider<RulesSettings> singboxFilesPreferencesProvider;

  /**
   * Value for the SingboxFilesUpdateWorker key in the worker factory map.
   */
  Provider<SingboxFilesUpdateWorkerFactory> singboxFilesUpdateWorker_AssistedFactoryProvider;

  Provider<SingboxFilesWorkScheduler> singboxFilesWorkSchedulerProvider;

  Provider<SubscriptionExpiryMonitor> subscriptionExpiryMonitorProvider;

  Provider<SubscriptionPrefs> subscriptionPreferencesProvider;

  Provider<SubscriptionRepositoryImpl> subscriptionRepositoryImplProvider;

  Provider<TileStateUpdater> tileStateUpdaterProvider;

  Provider<BatteryOptPreferences> batteryOptPreferencesProvider;

  Provider<VpnWatchdogAlarm> vpnWatchdogAlarmProvider;

  /**
   * Value for the VpnRestartWorker key in the worker factory map.
   */
  Provider<VpnRestartWorker_AssistedFactory> vpnRestartWorker_AssistedFactoryProvider;

  /**
   * Value for the VpnHeartbeatWorker key in the worker factory map.
   */
  Provider<VpnHeartbeatWorker_AssistedFactory> vpnHeartbeatWorker_AssistedFactoryProvider;

  Provider<BatteryOptChecker> batteryOptimizationCheckerProvider;

  /**
   * Together with androidStringProviderProvider, the only fields holding a bare SingletonProvider
   * with no caching wrapper; any reuse of instances depends on SingletonProvider alone.
   */
  Provider<BatteryGuideProvider> batteryGuideProviderProvider;

  Provider<AndroidStringProvider> androidStringProviderProvider;

  Provider<SupportApi> provideSupportApiProvider;

  Provider<TrafficRuleStore> trafficRulesDataSourceProvider;

  Provider<TrafficRulesRepository> trafficRulesRepositoryProvider;

  Provider<TurboModeManager> turboModeRepositoryProvider;

  Provider<UpdateConfigDataSource> updateConfigDataSourceProvider;

  Provider<UpdateCooldownPreferences> updateCooldownPreferencesProvider;

  Provider<OnboardingPreferences> userRepositoryImplProvider;

  Provider<VpnComponentCoordinator> vpnComponentCoordinatorProvider;

  Provider<VpnDemoInteractorImpl> vpnDemoInteractorImplProvider;

  Provider<VpnDemoLimitTracker> vpnDemoLimitTrackerProvider;

  Provider<VpnNetworkConfig> vpnNetworkConfigProvider;

  Provider<VpnNotificationManager> vpnNotificationManagerProvider;

  Provider<VpnServiceManager> vpnServiceManagerProvider;

  /**
   * Handed to BootReceiver as a Lazy, so the state machine is not created when the receiver is
   * injected.
   */
  Provider<VpnStateMachine> vpnStateMachineProvider;

  Provider<VpnStatusHub> vpnStatusHubProvider;

  /**
   * Field initializers run before the constructor body, so this reference is already set when the
   * initialize methods pass it to every SingletonProvider.
   */
  private final DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this;

  /**
   * Kept so the nested component classes can reach it through getApplicationContextModule.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * Every provider field is null until all four initialize calls have returned; any get() made
   * earlier would dereference an unset field.
   */
  public DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    initialize(applicationContextModuleParam);
    initialize2(applicationContextModuleParam);
    initialize3(applicationContextModuleParam);
    initialize4(applicationContextModuleParam);
  }

  /**
   * Static accessor that lets other classes reach the private module field of a given component
   * instance.
   */
  public static ApplicationContextModule getApplicationContextModule(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl impl) {
    return impl.applicationContextModule;
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationContextModule applicationContextModuleParam) {
    // The integer passed to each SingletonProvider is the only thing that tells these instances
    // apart. It does not follow field order: id 1 is assigned after ids 2 to 6, and id 0 after
    // that.
    this.provideOkHttpClientProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 2));
    this.provideTransportDecryptorProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 3));
    this.provideConfigSignatureVerifierProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 4));
    this.deviceIdProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 5));
    this.provideRemoteConfigPreferencesProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 6));
    this.remoteConfigDataSourceProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 1));
    // SingleCheck keeps the first result without locking, so two threads racing on the first get()
    // may each build a factory, and either one can end up stored.
    this.configUpdateWorker_AssistedFactoryProvider = SingleCheck.provider(new SingletonProvider(singletonCImpl, 0));
    this.singboxFilesPreferencesProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 10));
    this.singboxFilesDataSourceProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 9));
    this.singboxFilesInitializerProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 8));
    this.singboxFilesUpdateWorker_AssistedFactoryProvider = SingleCheck.provider(new SingletonProvider(singletonCImpl, 7));
    this.vpnStatusHubProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 13));
    this.provideVpnStopReasonStoreProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 14));
    this.provideVpnSessionTrackerProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 15));
    this.vpnServiceManagerProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 12));
    this.provideApplicationScopeProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 16));
    this.backendConfigPollerProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 11));
    this.remoteConfigDefaultsProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 17));
    this.singboxFilesWorkSchedulerProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 18));
    this.settingsRepositoryImplProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 19));
    this.provideCircularLogBufferProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 20));
    this.provideLogFileManagerProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 21));
    this.provideJsonProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 26));
    this.provideRetrofitProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 25));
    this.provideTumanApiProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 24));
  }

  @SuppressWarnings("unchecked")
  private void initialize2(final ApplicationContextModule applicationContextModuleParam) {
    this.subscriptionPreferencesProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 27));
    this.deviceIntegrityCheckerImplProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 28));
    // Ids here do not run in sequence either: the subscription repository uses id 23, assigned
    // after ids 27 and 28.
    this.subscriptionRepositoryImplProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 23));
    this.vpnDemoInteractorImplProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 29));
    this.subscriptionExpiryMonitorProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 22));
    this.tileStateUpdaterProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 30));
    this.appLifecycleObserverProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 31));
    this.ratingPreferencesProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 33));
    this.devOptionsPreferencesProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 32));
    this.userRepositoryImplProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 34));
    this.referralPreferencesProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 36));
    this.deepLinkHandlerProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 35));
    this.provideFirebaseAnalyticsProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 38));
    this.analyticsTrackerProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 37));
    this.logExporterProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 39));
    this.provideReportApiProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 41));
    // The implementation provider is also the delegate of the interface binding.
    this.bindReportRepositoryProvider = DoubleCheck.provider((Provider) (reportRepositoryImplProvider = new SingletonProvider(singletonCImpl, 40)));
    this.reportContactPreferencesProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 42));
    this.androidPermissionCheckerProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 43));
    this.vpnNetworkConfigProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 45));
    this.binaryInstallerProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 49));
    this.processRunnerProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 48));
    this.provideDnsCryptConfigWriterProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 50));
    this.provideMetricsClientProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 51));
  }

  @SuppressWarnings("unchecked")
  private void initialize3(final ApplicationContextModule applicationContextModuleParam) {
    this.provideDnsProbeProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 52));
    this.dnsCryptProxyManagerProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 47));
    this.byeDpiArgumentsProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 54));
    this.byeDpiManagerProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 53));
    this.libboxEngineProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 55));
    this.trafficRulesDataSourceProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 58));
    this.trafficRulesRepositoryProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 57));
    this.singboxConfigProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 59));
    this.singboxConfigBuilderProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 56));
    this.portAvailabilityCheckerProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 60));
    this.vpnComponentCoordinatorProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 46));
    this.networkMonitoringServiceProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 44));
    this.clashApiClientProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 62));
    this.turboModeRepositoryProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 61));
    this.provideFeedbackApiProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 64));
    this.feedbackRepositoryImplProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 63));
    this.provideBuildInfoProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 65));
    this.vpnDemoLimitTrackerProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 66));
    this.provideRedirectConnectionFactoryProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 68));
    this.httpRedirectCheckerProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 67));
    this.updateConfigDataSourceProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 69));
    this.updateCooldownPreferencesProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 70));
    this.metricsTrackerProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 71));
    this.componentHealthCheckerProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 72));
    this.vpnNotificationManagerProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 73));
  }

  @SuppressWarnings("unchecked")
  private void initialize4(final ApplicationContextModule applicationContextModuleParam) {
    this.logMaintenanceServiceProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 74));
    this.vpnStateMachineProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 75));
    this.batteryOptPreferencesProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 76));
    this.vpnWatchdogAlarmProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 77));
    this.vpnRestartWorker_AssistedFactoryProvider = SingleCheck.provider(new SingletonProvider(singletonCImpl, 78));
    this.vpnHeartbeatWorker_AssistedFactoryProvider = SingleCheck.provider(new SingletonProvider(singletonCImpl, 79));
    this.batteryOptimizationCheckerProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 80));
    // No DoubleCheck or SingleCheck wrapper here, so each get() goes straight to the
    // SingletonProvider and this field keeps no instance of its own.
    this.batteryGuideProviderProvider = new SingletonProvider(singletonCImpl, 81);
    this.androidStringProviderProvider = new SingletonProvider(singletonCImpl, 82);
    this.provideSupportApiProvider = DoubleCheck.provider(new SingletonProvider(singletonCImpl, 83));
  }

  /**
   * Each get() on a DoubleCheck provider builds its singleton on the first call, so injecting the
   * application eagerly creates these twelve objects and everything they depend on. The worker
   * factory, by contrast, is newly built by hiltWorkerFactory each time. Returns the same instance
   * it was given.
   */
  private TumanApplication injectTumanApplication2(TumanApplication instance) {
    instance.workerFactory = hiltWorkerFactory();
    instance.backendConfigPoller = backendConfigPollerProvider.get();
    instance.remoteConfigDataSource = remoteConfigDataSourceProvider.get();
    instance.remoteConfigDefaultsProvider = remoteConfigDefaultsProvider.get();
    instance.singboxFilesWorkScheduler = singboxFilesWorkSchedulerProvider.get();
    instance.settingsRepository = settingsRepositoryImplProvider.get();
    instance.circularLogBuffer = provideCircularLogBufferProvider.get();
    instance.logFileManager = provideLogFileManagerProvider.get();
    instance.applicationScope = provideApplicationScopeProvider.get();
    instance.subscriptionExpiryMonitor = subscriptionExpiryMonitorProvider.get();
    instance.tileStateUpdater = tileStateUpdaterProvider.get();
    instance.appLifecycleObserver = appLifecycleObserverProvider.get();
    instance.devOptionsPreferences = devOptionsPreferencesProvider.get();
    return instance;
  }

  /**
   * Builds a new DnsHealthMonitor on every call, but its three constructor arguments are the
   * shared instances from the cached providers.
   */
  public DnsHealthMonitor dnsCryptHealthChecker() {
    return new DnsHealthMonitor(processRunnerProvider.get(),provideMetricsClientProvider.get(),provideDnsProbeProvider.get());
  }

  /**
   * An empty set means no binding contributes a value for this Hilt flag.
   */
  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    return Collections.emptySet();
  }

  /**
   * Creates a new factory and a new map on each call. The providers inside are the shared fields,
   * so factories already made are reused.
   */
  public HiltWorkerFactory hiltWorkerFactory() {
    return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
  }

  @Override
  public void injectTumanApplication(TumanApplication tumanApplication) {
    injectTumanApplication2(tumanApplication);
  }

  /**
   * Each call creates a new detector and a new ProxiedHttpPinger; only the VpnNetworkConfig is the
   * shared instance.
   */
  public LimitedNetworkDetector limitedNetworkDetector() {
    return new LimitedNetworkDetector(new ProxiedHttpPinger(),vpnNetworkConfigProvider.get());
  }

  /**
   * The map is sized for its four entries. Keys are fully qualified worker class names matched as
   * exact strings, so a worker whose class name is missing or spelled differently gets no assisted
   * factory from this map. The raw Provider casts let each typed factory provider fit the wildcard
   * value type.
   */
  public Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf() {
    return MapBuilder.<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>>newMapBuilder(4)
        .put("com.brinefen.app.platform.worker.ConfigUpdateWorker", (Provider) configUpdateWorker_AssistedFactoryProvider)
        .put("com.brinefen.app.platform.worker.SingboxFilesUpdateWorker", (Provider) singboxFilesUpdateWorker_AssistedFactoryProvider)
        .put("com.brinefen.app.platform.vpn.VpnRestartWorker", (Provider) vpnRestartWorker_AssistedFactoryProvider)
        .put("com.brinefen.app.platform.battery.VpnHeartbeatWorker", (Provider) vpnHeartbeatWorker_AssistedFactoryProvider)
        .build();
  }

  @Override
  public void injectBootReceiver(BootReceiver broadcastReceiver) {
    // DoubleCheck.lazy wraps a provider that already caches, so when the receiver finally calls
    // get() it receives the same VpnStateMachine singleton used elsewhere.
    BootReceiver_MembersInjector.injectVpnStateMachine(broadcastReceiver, DoubleCheck.lazy(vpnStateMachineProvider));
  }

  /** The push action handlers keyed by action id, as NotificationActionHandlersModule binds them. */
  @Override
  public void injectNotificationActionReceiver(NotificationActionReceiver broadcastReceiver) {
    // A new map and new handler objects are built on every injection; only the VpnServiceManager
    // passed to the reload handler is the shared instance, and it is created here at injection
    // time if it did not exist yet.
    broadcastReceiver.handlers = MapBuilder.<String, NotificationActionHandler>newMapBuilder(2)
        .put("dismiss", new DismissNotificationAction())
        .put("reload_vpn", new ReloadVpnNotificationAction(vpnServiceManagerProvider.get()))
        .build();
  }

  /**
   * This accessor and the two below return the component's cached singletons, creating each one on
   * its first call.
   */
  @Override
  public BatteryOptPreferences batteryOptPreferences() {
    return batteryOptPreferencesProvider.get();
  }

  @Override
  public VpnWatchdogAlarm vpnWatchdogAlarm() {
    return vpnWatchdogAlarmProvider.get();
  }

  @Override
  public BatteryOptChecker batteryOptimizationChecker() {
    return batteryOptimizationCheckerProvider.get();
  }

  /**
   * Each call returns a new builder bound to this component, so every activity-retained component
   * it builds shares these singletons.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedServiceBuilderImpl(singletonCImpl);
  }

  /**
   * Each call returns a new builder bound to this component, so every service component it builds
   * shares these singletons.
   */
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceComponentBuilderImpl(singletonCImpl);
  }
}
