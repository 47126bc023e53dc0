/*
 * Creates a fragment component for one Fragment and hands it the singleton, activity-retained and
 * activity components it was built with, so the fragment component can resolve their bindings.
 * fragment() must be called with a non-null Fragment before build(); otherwise build() throws
 * IllegalStateException.
 */
package com.brinefen.app;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.internal.Preconditions;

/**
* A builder of {@link FragmentComponent} (the view builder is ViewComponentBuilderImpl).
*/
public final class FragmentViewBuilderImpl implements FragmentComponentBuilder {
  /**
   * Holds the Fragment as an Object; build() casts it back to Fragment, the type fragment()
   * stores.
   */
  public Object instance;

  public final DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  public final DaggerTumanApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

  public final DaggerTumanApplication_HiltComponents_SingletonC$ActivityCImpl activityCImpl;

  public FragmentViewBuilderImpl(
      DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerTumanApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
      DaggerTumanApplication_HiltComponents_SingletonC$ActivityCImpl activityCImpl) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
    this.activityCImpl = activityCImpl;
  }

  @Override
  public FragmentComponentBuilder fragment(Fragment fragment) {
    // A null fragment fails here with NullPointerException instead of later at build().
    this.instance = Preconditions.checkNotNull(fragment);
    return this;
  }

  @Override
  public FragmentComponent build() {
    Preconditions.checkBuilderRequirement((Fragment) instance, Fragment.class);
    return new DaggerTumanApplication_HiltComponents_SingletonC$FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, (Fragment) instance);
  }
}
