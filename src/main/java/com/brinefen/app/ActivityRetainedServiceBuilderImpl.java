/*
 * Builds the activity-retained component from a SavedStateHandleHolder and gives it the singleton
 * parent passed to the constructor. The holder must be supplied through savedStateHandleHolder()
 * before build(). A null holder is rejected there with NullPointerException, and a missing one is
 * rejected at build() with IllegalStateException.
 */
package com.brinefen.app;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.Preconditions;

/**
* A builder of {@link ActivityRetainedComponent} (the service builder is ServiceComponentBuilderImpl).
*/
public final class ActivityRetainedServiceBuilderImpl implements ActivityRetainedComponentBuilder {
  public final DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  /**
   * Typed Object, so build() casts it back to SavedStateHandleHolder, the type that
   * savedStateHandleHolder() stores here.
   */
  public Object instance;

  public ActivityRetainedServiceBuilderImpl(
      DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl) {
    this.singletonCImpl = singletonCImpl;
  }

  @Override
  public ActivityRetainedComponentBuilder savedStateHandleHolder(
      SavedStateHandleHolder savedStateHandleHolder) {
    this.instance = Preconditions.checkNotNull(savedStateHandleHolder);
    return this;
  }

  @Override
  public ActivityRetainedComponent build() {
    Preconditions.checkBuilderRequirement((SavedStateHandleHolder) instance, SavedStateHandleHolder.class);
    return new DaggerTumanApplication_HiltComponents_SingletonC$ActivityRetainedCImpl(singletonCImpl, (SavedStateHandleHolder) instance);
  }
}
