package com.brinefen.app;

import android.app.Service;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.Preconditions;

import unnamed.ActivityRetainedBuilder;
import unnamed.ServiceBuilder;

/**
* A builder of {@link ActivityRetainedComponent} and {@link ServiceComponent}.
*/
public final class ActivityRetainedServiceBuilderImpl implements ActivityRetainedBuilder, ServiceBuilder {
  /**
   * Shared parent for both kinds of component built here.
   */
  public final DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  // Holds either the SavedStateHandleHolder or the Service, depending on the component being built.
  public Object instance;

  public ActivityRetainedServiceBuilderImpl(
      DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl) {
    this.singletonCImpl = singletonCImpl;
  }

  @Override
  public ActivityRetainedComponentBuilder savedStateHandleHolder(
      SavedStateHandleHolder savedStateHandleHolder) {
    // Overwrites any Service set earlier. The last setter called decides which build method can
    // succeed.
    this.instance = Preconditions.checkNotNull(savedStateHandleHolder);
    return this;
  }

  @Override
  public ActivityRetainedComponent build() {
    // The check catches only a null instance. If service() was the last setter, the cast throws
    // ClassCastException instead.
    Preconditions.checkBuilderRequirement((SavedStateHandleHolder) instance, SavedStateHandleHolder.class);
    return new DaggerTumanApplication_HiltComponents_SingletonC$ActivityRetainedCImpl(singletonCImpl, (SavedStateHandleHolder) instance);
  }

  @Override
  public ServiceComponentBuilder service(Service service) {
    // Overwrites any holder set earlier, so buildService() needs this to be the last setter.
    this.instance = Preconditions.checkNotNull(service);
    return this;
  }

  @Override
  public ServiceComponent buildService() {
    Preconditions.checkBuilderRequirement((Service) instance, Service.class);
    return new DaggerTumanApplication_HiltComponents_SingletonC$ServiceCImpl(singletonCImpl, (Service) instance);
  }
}
