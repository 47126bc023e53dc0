/*
 * Declares the subcomponent between the singleton root and each activity component; each
 * @ActivityRetainedScoped binding gets one instance per component, and its activity and view model
 * children share that instance. It receives the saved-state holder through
 * ActivityRetainedServiceBuilderImpl. Its interfaces let callers get an activity component builder
 * and the retained lifecycle.
 */
package com.brinefen.app;

import com.brinefen.app.presentation.feature.advancedsettings.AdvancedSettingsViewModel_HiltModules$KeyModule;
import com.brinefen.app.presentation.feature.devoptions.DevOptionsViewModel_HiltModules$KeyModule;
import com.brinefen.app.presentation.feature.main.MainViewModel_HiltModules$KeyModule;
import com.brinefen.app.presentation.feature.settings.SettingsViewModel_HiltModules$KeyModule;
import com.brinefen.app.presentation.feature.stability.BatteryStabilityViewModel_HiltModules$KeyModule;
import com.brinefen.app.presentation.feature.supportlogs.SendSupportLogsViewModel_HiltModules$KeyModule;
import com.brinefen.app.presentation.feature.trafficrules.TrafficRulesViewModel_HiltModules$KeyModule;
import com.brinefen.app.presentation.feature.tvreport.TvReportViewModel_HiltModules$KeyModule;
import com.brinefen.app.presentation.feature.update.UpdateViewModel_HiltModules$KeyModule;
import com.brinefen.app.presentation.feature.welcome.WelcomeViewModel_HiltModules$KeyModule;

import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The ActivityC and ViewModelC builder modules make this component the parent of both, so activity
 * and view model components can see its bindings. The ten KeyModule entries, one per view model,
 * pair with the ten BindsModule entries in ViewModelC, and the keys listed here decide which view
 * models the Hilt factory can create.
 */
@Subcomponent(
    modules = {
      HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
      HiltWrapper_ActivitySavedStateHandleModule.class,
      TumanApplication_HiltComponents$ActivityCBuilderModule.class,
      TumanApplication_HiltComponents$ViewModelCBuilderModule.class,
      AdvancedSettingsViewModel_HiltModules$KeyModule.class,
      DevOptionsViewModel_HiltModules$KeyModule.class,
      MainViewModel_HiltModules$KeyModule.class,
      SettingsViewModel_HiltModules$KeyModule.class,
      BatteryStabilityViewModel_HiltModules$KeyModule.class,
      SendSupportLogsViewModel_HiltModules$KeyModule.class,
      TrafficRulesViewModel_HiltModules$KeyModule.class,
      TvReportViewModel_HiltModules$KeyModule.class,
      UpdateViewModel_HiltModules$KeyModule.class,
      WelcomeViewModel_HiltModules$KeyModule.class
    }
)
@ActivityRetainedScoped
public abstract class TumanApplication_HiltComponents$ActivityRetainedC implements ActivityRetainedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    GeneratedComponent {
}
