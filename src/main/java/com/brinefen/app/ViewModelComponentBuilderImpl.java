/*
 * Collects a SavedStateHandle and a ViewModelLifecycle for one ViewModel, then builds the
 * ViewModel-scoped component over the given singleton and activity-retained components. Both
 * setters must be called before build(), in either order; build() checks each one and fails if
 * either is missing.
 */
package com.brinefen.app;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;

import androidx.lifecycle.SavedStateHandle;


public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
  public final DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl singletonComponent;

  public final DaggerTumanApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedComponent;

  public SavedStateHandle savedStateHandle;

  public ViewModelLifecycle viewModelLifecycle;

  public ViewModelComponentBuilderImpl(
      DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl singletonComponent,
      DaggerTumanApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  @Override
  public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
    // checkNotNull rejects null at set time, so a bad handle is reported where it was passed
    // rather than at build().
    this.savedStateHandle = Preconditions.checkNotNull(handle);
    return this;
  }

  @Override
  public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
    this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
    return this;
  }

  @Override
  public ViewModelComponent build() {
    // Because the setters already refuse null, these checks only catch a setter that was never
    // called. checkBuilderRequirement then throws IllegalStateException naming the missing class.
    Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
    Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
    // The new component receives both parent components and the two collected values.
    return new DaggerTumanApplication_HiltComponents_SingletonC$ViewModelCImpl(singletonComponent, activityRetainedComponent, savedStateHandle, viewModelLifecycle);
  }
}
