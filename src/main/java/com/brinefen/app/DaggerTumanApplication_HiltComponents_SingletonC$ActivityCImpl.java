/*
 * Connects one activity to the dependency graph. MainActivity's four injected fields are filled
 * from singleton-scoped providers. Hilt's view-model factory receives a set of view-model class
 * keys and a builder for view-model components. The key list here names the same ten classes that
 * ViewModelCImpl.getHiltViewModelMap maps to providers. Fragment and view builders receive this
 * instance along with its singleton and activity-retained parents, so each child component can
 * reach all of its ancestors.
 */
package com.brinefen.app;

import android.app.Activity;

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

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.MapBuilder;

import java.util.Map;

/**
 * Activity component implementation: injects MainActivity and hands Hilt's view-model factory the
 * keys of the view models that ViewModelCImpl provides.
 */
final class DaggerTumanApplication_HiltComponents_SingletonC$ActivityCImpl
    extends TumanApplication_HiltComponents$ActivityC {
  /**
   * Every provider read in injectMainActivity comes from this component.
   */
  private final DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  /**
   * Not read here directly; it is passed on to each view-model, fragment and view builder this
   * component creates.
   */
  private final DaggerTumanApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

  /**
   * Self-reference handed to the fragment and view builders as their activity parent.
   */
  private final DaggerTumanApplication_HiltComponents_SingletonC$ActivityCImpl activityCImpl = this;

  DaggerTumanApplication_HiltComponents_SingletonC$ActivityCImpl(
      DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerTumanApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
      Activity activityParam) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
  }

  @Override
  public void injectMainActivity(MainActivity mainActivity) {
    // The fields are assigned directly, so MainActivity, which is in this package, must declare
    // them non-private.
    mainActivity.userRepository = singletonCImpl.userRepositoryImplProvider.get();
    mainActivity.analyticsTracker = singletonCImpl.analyticsTrackerProvider.get();
    mainActivity.vpnServiceManager = singletonCImpl.vpnServiceManagerProvider.get();
    mainActivity.deepLinkHandler = singletonCImpl.deepLinkHandlerProvider.get();
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // The factory gets the key map from getViewModelKeys and a new builder bound to the singleton
    // and activity-retained components; a new factory is made on every call.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
        new ViewModelComponentBuilderImpl(singletonCImpl, activityRetainedCImpl));
  }

  @Override
  public Map<Class<?>, Boolean> getViewModelKeys() {
    // The capacity 10 matches the ten put calls, and every value is true. In ViewModelCImpl the
    // same classes get provider cases 0 to 9, in the same order.
    return MapBuilder.<Class<?>, Boolean>newMapBuilder(10)
        .put(AdvancedSettingsViewModel.class, true)
        .put(DevOptionsViewModel.class, true)
        .put(MainViewModel.class, true)
        .put(SettingsViewModel.class, true)
        .put(TrafficRulesViewModel.class, true)
        .put(TvReportViewModel.class, true)
        .put(UpdateViewModel.class, true)
        .put(WelcomeViewModel.class, true)
        .put(BatteryStabilityViewModel.class, true)
        .put(SendSupportLogsViewModel.class, true)
        .build();
  }

  @Override
  public ViewModelComponentBuilder getViewModelComponentBuilder() {
    // A new builder on each call; nothing is cached.
    return new ViewModelComponentBuilderImpl(singletonCImpl, activityRetainedCImpl);
  }

  @Override
  public FragmentComponentBuilder fragmentComponentBuilder() {
    // Fragment components receive this instance as their activity parent, and FragmentCImpl
    // forwards its view-model factory requests back to it.
    return new FragmentViewBuilderImpl(singletonCImpl, activityRetainedCImpl, activityCImpl);
  }

  @Override
  public ViewComponentBuilder viewComponentBuilder() {
    // Views built here hang directly off the activity with no fragment parent;
    // ViewComponentBuilderImpl passes these same three ancestors on.
    return new ViewComponentBuilderImpl(singletonCImpl, activityRetainedCImpl, activityCImpl);
  }
}
