/*
 * Builds one of ten feature view models on demand, choosing the type by the index fixed at
 * construction. Each get() call reads every constructor argument from the singleton component's
 * providers, so whether two view models share an argument depends on how those providers are
 * scoped, not on this class. The view model component supplies only the SavedStateHandle, used by
 * MainViewModel and TrafficRulesViewModel. The application Context comes from the singleton
 * component's ApplicationContextModule. Nothing is cached here, so each get() returns a new view
 * model.
 */
package com.brinefen.app;

import com.brinefen.app.presentation.feature.advancedsettings.AdvancedSettingsViewModel;
import com.brinefen.app.presentation.feature.devoptions.DevOptionsViewModel;
import com.brinefen.app.presentation.feature.main.MainViewModel;
import com.brinefen.app.presentation.feature.settings.SettingsViewModel;
import com.brinefen.app.presentation.feature.stability.BatteryStabilityViewModel;
import com.brinefen.app.presentation.feature.supportlogs.SendSupportLogsViewModel;
import com.brinefen.app.presentation.feature.trafficrules.TrafficRulesViewModel;
import com.brinefen.app.presentation.feature.tvreport.TvReportViewModel;
import com.brinefen.app.presentation.feature.update.UpdateViewModel;
import com.brinefen.app.presentation.feature.welcome.WelcomeViewModel;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Provider;

// Creates the view model selected by index from the singleton and view model components.
public final class FeatureViewModelProvider implements Provider<Object> {
    /**
     * Source of every constructor argument except the SavedStateHandle, and it is read again on
     * every get() call.
     */
    public final DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl
            singletonComponent;

    /**
     * Used only to obtain the SavedStateHandle passed in cases 2 and 4.
     */
    public final DaggerTumanApplication_HiltComponents_SingletonC$ViewModelCImpl viewModelComponent;

    /**
     * Picks the case in get(); valid values are 0 to 9. Any other value is accepted here but fails
     * only when get() is called.
     */
    public final int index;

    /**
     * Stores the three values without checks; a null component only fails, with a
     * NullPointerException, once get() reaches a case that reads it.
     */
    public FeatureViewModelProvider(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl singletonComponent,
            DaggerTumanApplication_HiltComponents_SingletonC$ViewModelCImpl viewModelComponent,
            int index) {
        this.singletonComponent = singletonComponent;
        this.viewModelComponent = viewModelComponent;
        this.index = index;
    }

    @Override
    public Object get() {
        // The case numbers are the only link between index and view model type, so renumbering a
        // case changes which view model an existing caller receives.
        switch (index) {
            case 0: // com.brinefen.app.presentation.feature.advancedsettings.AdvancedSettingsViewModel
            // Arguments are passed in the constructor's parameter order: settings repository, log
            // exporter, report repository, then report contact preferences.
            return new AdvancedSettingsViewModel(
                    singletonComponent.settingsRepositoryImplProvider.get(),
                    singletonComponent.logExporterProvider.get(),
                    singletonComponent.bindReportRepositoryProvider.get(),
                    singletonComponent.reportContactPreferencesProvider.get());

            case 1: // com.brinefen.app.presentation.feature.devoptions.DevOptionsViewModel
            // Needs only the dev options preferences, the same provider also passed to
            // MainViewModel.
            return new DevOptionsViewModel(
                    singletonComponent.devOptionsPreferencesProvider.get());

            case 2: // com.brinefen.app.presentation.feature.main.MainViewModel
            // Takes 18 arguments. The Context is read through the static
            // getApplicationContextModule accessor rather than a provider field, and the
            // SavedStateHandle from the view model component is the 16th argument.
            return new MainViewModel(
                    ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent)),
                    singletonComponent.androidPermissionCheckerProvider.get(),
                    singletonComponent.vpnServiceManagerProvider.get(),
                    singletonComponent.subscriptionRepositoryImplProvider.get(),
                    singletonComponent.userRepositoryImplProvider.get(),
                    singletonComponent.subscriptionExpiryMonitorProvider.get(),
                    singletonComponent.deviceIdProvider.get(),
                    singletonComponent.referralPreferencesProvider.get(),
                    singletonComponent.networkMonitoringServiceProvider.get(),
                    singletonComponent.turboModeRepositoryProvider.get(),
                    singletonComponent.analyticsTrackerProvider.get(),
                    singletonComponent.feedbackRepositoryImplProvider.get(),
                    singletonComponent.ratingPreferencesProvider.get(),
                    singletonComponent.devOptionsPreferencesProvider.get(),
                    singletonComponent.provideBuildInfoProvider.get(),
                    DaggerTumanApplication_HiltComponents_SingletonC$ViewModelCImpl.savedStateHandle(viewModelComponent),
                    singletonComponent.vpnDemoInteractorImplProvider.get(),
                    singletonComponent.vpnDemoLimitTrackerProvider.get());

            case 3: // com.brinefen.app.presentation.feature.settings.SettingsViewModel
            // All four arguments are a subset of MainViewModel's, taken from the same providers.
            return new SettingsViewModel(
                    singletonComponent.subscriptionRepositoryImplProvider.get(),
                    singletonComponent.deviceIdProvider.get(),
                    singletonComponent.vpnDemoInteractorImplProvider.get(),
                    singletonComponent.vpnDemoLimitTrackerProvider.get());

            case 4: // com.brinefen.app.presentation.feature.trafficrules.TrafficRulesViewModel
            // The SavedStateHandle comes first here but near the end for MainViewModel; each case
            // follows its own constructor's parameter order, and swapping two arguments of the
            // same type would still compile.
            return new TrafficRulesViewModel(
                    DaggerTumanApplication_HiltComponents_SingletonC$ViewModelCImpl.savedStateHandle(viewModelComponent),
                    singletonComponent.trafficRulesRepositoryProvider.get(),
                    singletonComponent.vpnServiceManagerProvider.get(),
                    singletonComponent.httpRedirectCheckerProvider.get(),
                    ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent)));

            case 5: // com.brinefen.app.presentation.feature.tvreport.TvReportViewModel
            // Uses the log exporter, report repository and report contact preferences from case 0,
            // without the settings repository.
            return new TvReportViewModel(
                    singletonComponent.logExporterProvider.get(),
                    singletonComponent.bindReportRepositoryProvider.get(),
                    singletonComponent.reportContactPreferencesProvider.get());

            case 6: // com.brinefen.app.presentation.feature.update.UpdateViewModel
            // Build info and the analytics tracker come from the same providers that MainViewModel
            // uses.
            return new UpdateViewModel(
                    singletonComponent.updateConfigDataSourceProvider.get(),
                    singletonComponent.updateCooldownPreferencesProvider.get(),
                    singletonComponent.provideBuildInfoProvider.get(),
                    singletonComponent.analyticsTrackerProvider.get());

            case 7: // com.brinefen.app.presentation.feature.welcome.WelcomeViewModel
            // Like MainViewModel, takes the Context through ApplicationContextModule, followed by
            // five singleton-provided arguments.
            return new WelcomeViewModel(
                    ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonComponent)),
                    singletonComponent.subscriptionRepositoryImplProvider.get(),
                    singletonComponent.userRepositoryImplProvider.get(),
                    singletonComponent.deviceIdProvider.get(),
                    singletonComponent.referralPreferencesProvider.get(),
                    singletonComponent.vpnDemoInteractorImplProvider.get());

            case 8: // com.brinefen.app.presentation.feature.stability.BatteryStabilityViewModel
            // Only case whose arguments are the battery checker, guide provider and string
            // provider.
            return new BatteryStabilityViewModel(
                    singletonComponent.batteryOptimizationCheckerProvider.get(),
                    singletonComponent.batteryGuideProviderProvider.get(),
                    singletonComponent.androidStringProviderProvider.get());

            case 9: // com.brinefen.app.presentation.feature.supportlogs.SendSupportLogsViewModel
            // The log exporter is also used in cases 0 and 5, and the device id in cases 2, 3 and
            // 7.
            return new SendSupportLogsViewModel(
                    singletonComponent.logExporterProvider.get(),
                    singletonComponent.provideSupportApiProvider.get(),
                    singletonComponent.deviceIdProvider.get());

            // Reached for any index outside 0 to 9; the bad index is carried in the error.
            default: throw new AssertionError(index);
        }
    }
}
