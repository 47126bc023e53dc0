/*
 * Collects the one Activity an activity component needs, then creates that component with the
 * singleton and activity-retained parents given to the constructor, so the new component can reach
 * their bindings. Callers must call activity() before build().
 */
package com.brinefen.app;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.Preconditions;

import unnamed.ActivityBuilder;

/**
* A builder of {@link ActivityComponent}.
*/
public final class ActivityComponentBuilderImpl implements ActivityBuilder {
  /**
   * Stays null until activity() stores a non-null Activity; build() reads it.
   */
  public Activity activity;

  public final DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  public final DaggerTumanApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

  public ActivityComponentBuilderImpl(
      DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerTumanApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
  }

  @Override
  public ActivityComponentBuilder activity(Activity activity) {
    this.activity = Preconditions.checkNotNull(activity);
    return this;
  }

  @Override
  public ActivityComponent build() {
    // Throws IllegalStateException when activity() was never called, so no component is created
    // without its Activity.
    Preconditions.checkBuilderRequirement(activity, Activity.class);
    return new DaggerTumanApplication_HiltComponents_SingletonC$ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
  }
}
