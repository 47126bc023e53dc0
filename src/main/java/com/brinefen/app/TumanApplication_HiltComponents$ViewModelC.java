/*
 * Declares the view-model-scoped subcomponent, a child of ActivityRetainedC, so a @ViewModelScoped
 * binding gets one instance per component and can use activity-retained and singleton bindings.
 * Its only exposed entry point is the view model factories entry point, through which the Hilt
 * view model factory gets the map of view model providers it creates instances from.
 */
package com.brinefen.app;

import com.brinefen.app.presentation.feature.advancedsettings.AdvancedSettingsViewModel_HiltModules$BindsModule;
import com.brinefen.app.presentation.feature.devoptions.DevOptionsViewModel_HiltModules$BindsModule;
import com.brinefen.app.presentation.feature.main.MainViewModel_HiltModules$BindsModule;
import com.brinefen.app.presentation.feature.settings.SettingsViewModel_HiltModules$BindsModule;
import com.brinefen.app.presentation.feature.stability.BatteryStabilityViewModel_HiltModules$BindsModule;
import com.brinefen.app.presentation.feature.supportlogs.SendSupportLogsViewModel_HiltModules$BindsModule;
import com.brinefen.app.presentation.feature.trafficrules.TrafficRulesViewModel_HiltModules$BindsModule;
import com.brinefen.app.presentation.feature.tvreport.TvReportViewModel_HiltModules$BindsModule;
import com.brinefen.app.presentation.feature.update.UpdateViewModel_HiltModules$BindsModule;
import com.brinefen.app.presentation.feature.welcome.WelcomeViewModel_HiltModules$BindsModule;

import dagger.Subcomponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Each of the ten BindsModule entries supplies one view model's provider to that map and matches a
 * KeyModule installed in ActivityRetainedC. If either side is dropped, the Hilt factory can no
 * longer supply that view model.
 */
@Subcomponent(
    modules = {
      HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
      AdvancedSettingsViewModel_HiltModules$BindsModule.class,
      DevOptionsViewModel_HiltModules$BindsModule.class,
      MainViewModel_HiltModules$BindsModule.class,
      SettingsViewModel_HiltModules$BindsModule.class,
      BatteryStabilityViewModel_HiltModules$BindsModule.class,
      SendSupportLogsViewModel_HiltModules$BindsModule.class,
      TrafficRulesViewModel_HiltModules$BindsModule.class,
      TvReportViewModel_HiltModules$BindsModule.class,
      UpdateViewModel_HiltModules$BindsModule.class,
      WelcomeViewModel_HiltModules$BindsModule.class
    }
)
@ViewModelScoped
public abstract class TumanApplication_HiltComponents$ViewModelC implements ViewModelComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    GeneratedComponent {
}
