/*
 * Holds the state that outlives one activity instance: the saved-state holder given at
 * construction and a retained lifecycle created on first request. Each activityComponentBuilder
 * call starts a builder that links new activity components back to this instance and to the
 * singleton component.
 */
package com.brinefen.app;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * Activity-retained component implementation: one per logical activity, kept across
 * configuration changes; it builds the activity components and the view-model components.
 */
final class DaggerTumanApplication_HiltComponents_SingletonC$ActivityRetainedCImpl
    extends TumanApplication_HiltComponents$ActivityRetainedC {
  private final DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  private final DaggerTumanApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl = this;

  /**
   * Package-visible, so other classes in this package can reach the holder passed to the
   * constructor.
   */
  final SavedStateHandleHolder savedStateHandleHolder;

  private final Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

  DaggerTumanApplication_HiltComponents_SingletonC$ActivityRetainedCImpl(
      DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      SavedStateHandleHolder savedStateHandleHolderParam) {
    this.singletonCImpl = singletonCImpl;
    this.savedStateHandleHolder = savedStateHandleHolderParam;
    // DoubleCheck.provider memoizes the result, so every getActivityRetainedLifecycle call on this
    // component returns the same lifecycle object, created on first use.
    this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(
        ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory::provideActivityRetainedLifecycle);
  }

  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    // Each call returns a new builder; every activity component built from it gets this retained
    // component as its parent.
    return new ActivityComponentBuilderImpl(singletonCImpl, activityRetainedCImpl);
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return provideActivityRetainedLifecycleProvider.get();
  }
}
