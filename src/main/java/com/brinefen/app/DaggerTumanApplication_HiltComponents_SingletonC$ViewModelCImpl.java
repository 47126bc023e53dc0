/*
 * Serves the dependencies of one view model. It keeps the singleton component and the
 * SavedStateHandle supplied for that view model. It also builds a map from each of ten view-model
 * classes to a FeatureViewModelProvider, each given the singleton component, this component and a
 * distinct case number from 0 to 9. Other classes in the package read the handle through the
 * static savedStateHandle accessor, and the assisted map is always empty.
 */
package com.brinefen.app;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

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

import dagger.hilt.android.ViewModelLifecycle;
import dagger.internal.MapBuilder;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * View-model component implementation: one per view model; its map gives Hilt's factory a
 * FeatureViewModelProvider per view-model class (the case numbers of FeatureViewModelProvider).
 */
final class DaggerTumanApplication_HiltComponents_SingletonC$ViewModelCImpl
    extends TumanApplication_HiltComponents$ViewModelC {
  private final DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  private final DaggerTumanApplication_HiltComponents_SingletonC$ViewModelCImpl viewModelCImpl = this;

  /**
   * The handle belongs to the one view model this component serves; outside this class it can be
   * read only through the static accessor below.
   */
  private final SavedStateHandle savedStateHandle;

  DaggerTumanApplication_HiltComponents_SingletonC$ViewModelCImpl(
      DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerTumanApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
      SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
    this.singletonCImpl = singletonCImpl;
    this.savedStateHandle = savedStateHandleParam;
  }

  /**
   * Package-private static accessor; a caller holding this component can read the private handle
   * through it.
   */
  static SavedStateHandle savedStateHandle(DaggerTumanApplication_HiltComponents_SingletonC$ViewModelCImpl impl) {
    return impl.savedStateHandle;
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
    // Case numbers follow the put order, from 0 to 9. For example, a request for MainViewModel
    // finds the provider built with case 2. Every call builds a new map and ten new providers, and
    // the raw Provider cast fits each one to the declared Provider<ViewModel> value type.
    return MapBuilder.<Class<?>, Provider<ViewModel>>newMapBuilder(10)
        .put(AdvancedSettingsViewModel.class, (Provider) new FeatureViewModelProvider(singletonCImpl, viewModelCImpl, 0))
        .put(DevOptionsViewModel.class, (Provider) new FeatureViewModelProvider(singletonCImpl, viewModelCImpl, 1))
        .put(MainViewModel.class, (Provider) new FeatureViewModelProvider(singletonCImpl, viewModelCImpl, 2))
        .put(SettingsViewModel.class, (Provider) new FeatureViewModelProvider(singletonCImpl, viewModelCImpl, 3))
        .put(TrafficRulesViewModel.class, (Provider) new FeatureViewModelProvider(singletonCImpl, viewModelCImpl, 4))
        .put(TvReportViewModel.class, (Provider) new FeatureViewModelProvider(singletonCImpl, viewModelCImpl, 5))
        .put(UpdateViewModel.class, (Provider) new FeatureViewModelProvider(singletonCImpl, viewModelCImpl, 6))
        .put(WelcomeViewModel.class, (Provider) new FeatureViewModelProvider(singletonCImpl, viewModelCImpl, 7))
        .put(BatteryStabilityViewModel.class, (Provider) new FeatureViewModelProvider(singletonCImpl, viewModelCImpl, 8))
        .put(SendSupportLogsViewModel.class, (Provider) new FeatureViewModelProvider(singletonCImpl, viewModelCImpl, 9))
        .build();
  }

  @Override
  public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    // Always empty, so no view-model class maps to an assisted factory.
    return Collections.emptyMap();
  }
}
