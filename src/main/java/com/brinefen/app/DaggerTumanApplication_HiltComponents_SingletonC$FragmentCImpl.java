/*
 * Links a fragment to the components above it. It stores the singleton, activity-retained and
 * activity components passed in, and it forwards view-model factory requests to the activity
 * component. A view-with-fragment builder receives all four components, this instance included, so
 * views inside a fragment can reach every ancestor.
 */
package com.brinefen.app;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import java.util.Collections;

/**
 * Fragment component implementation. The app has no Hilt fragments, so it only links its parents
 * and answers Hilt's default view-model factory with no keys.
 */
final class DaggerTumanApplication_HiltComponents_SingletonC$FragmentCImpl
    extends TumanApplication_HiltComponents$FragmentC {
  private final DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  private final DaggerTumanApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

  private final DaggerTumanApplication_HiltComponents_SingletonC$ActivityCImpl activityCImpl;

  /**
   * Self-reference passed to the view-with-fragment builder as the fragment parent.
   */
  private final DaggerTumanApplication_HiltComponents_SingletonC$FragmentCImpl fragmentCImpl = this;

  DaggerTumanApplication_HiltComponents_SingletonC$FragmentCImpl(
      DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerTumanApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
      DaggerTumanApplication_HiltComponents_SingletonC$ActivityCImpl activityCImpl,
      Fragment fragmentParam) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
    this.activityCImpl = activityCImpl;
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Delegating means a fragment sees the same ten view-model keys as its activity; each call
    // still makes a new factory in ActivityCImpl.
    return activityCImpl.getHiltInternalFactoryFactory();
  }

  @Override
  public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
    // A new builder on each call, carrying the full ancestor chain.
    return new ViewWithFragmentBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
  }
}
