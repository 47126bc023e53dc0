/*
 * Builds a view component in two steps. view stores a non-null View. build checks that one was set
 * and creates a ViewCImpl under the singleton, activity-retained and activity components given at
 * construction. ActivityCImpl creates a new one of these on each viewComponentBuilder call.
 */
package com.brinefen.app;

import android.view.View;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.internal.Preconditions;

/**
* A builder of {@link ViewComponent}.
*/
public final class ViewComponentBuilderImpl implements ViewComponentBuilder {
  public Object instance;

  public final DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  public final DaggerTumanApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

  public final DaggerTumanApplication_HiltComponents_SingletonC$ActivityCImpl activityCImpl;

  public ViewComponentBuilderImpl(
      DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerTumanApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
      DaggerTumanApplication_HiltComponents_SingletonC$ActivityCImpl activityCImpl) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
    this.activityCImpl = activityCImpl;
  }

  @Override
  public ViewComponentBuilder view(View view) {
    // checkNotNull throws at once on a null view, so build's requirement check only catches a
    // builder whose view was never set.
    this.instance = Preconditions.checkNotNull(view);
    return this;
  }

  @Override
  public ViewComponent build() {
    Preconditions.checkBuilderRequirement((View) instance, View.class);
    // ViewC receives only the activity-level parents, so fragment-scoped bindings are not visible
    // from it.
    return new DaggerTumanApplication_HiltComponents_SingletonC$ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, (View) instance);
  }
}
