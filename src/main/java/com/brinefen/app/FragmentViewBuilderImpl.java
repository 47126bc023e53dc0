package com.brinefen.app;

import android.view.View;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.internal.Preconditions;

import unnamed.BaseFragment;
import unnamed.FragmentBuilder;
import unnamed.ViewBuilder;

/**
* A builder of {@link FragmentComponent} and {@link ViewComponent}.
*/
public final class FragmentViewBuilderImpl implements FragmentBuilder, ViewBuilder {
  // Holds either the fragment or the view, depending on the component being built.
  public Object instance;

  /**
   * Parents handed to every fragment and view component this builder creates for the activity.
   */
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
  public FragmentComponentBuilder fragment(BaseFragment fragment) {
    // Replaces any view set earlier. Only the last fragment() or view() call counts.
    this.instance = Preconditions.checkNotNull(fragment);
    return this;
  }

  @Override
  public ViewComponentBuilder view(View view) {
    this.instance = Preconditions.checkNotNull(view);
    return this;
  }

  @Override
  public FragmentComponent build() {
    // If view() was the last setter, the cast throws ClassCastException, so call fragment() before
    // build().
    Preconditions.checkBuilderRequirement((BaseFragment) instance, BaseFragment.class);
    return new DaggerTumanApplication_HiltComponents_SingletonC$FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, (BaseFragment) instance);
  }

  @Override
  public ViewComponent buildView() {
    // Same rule in reverse: view() must be the last setter before buildView().
    Preconditions.checkBuilderRequirement((View) instance, View.class);
    // ViewC receives only the activity-level parents, so fragment-scoped bindings are not visible
    // from it.
    return new DaggerTumanApplication_HiltComponents_SingletonC$ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, (View) instance);
  }
}
