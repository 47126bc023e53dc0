/*
 * Builds a service component in two steps. service stores the service after a null check. build
 * then checks that a service was set and creates a ServiceCImpl tied to the singleton component.
 */
package com.brinefen.app;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.internal.Preconditions;

/**
* A builder of {@link ServiceComponent}.
*/
public final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
  public final DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  public Object instance;

  public ServiceComponentBuilderImpl(
      DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl) {
    this.singletonCImpl = singletonCImpl;
  }

  @Override
  public ServiceComponentBuilder service(Service service) {
    // checkNotNull throws at once on null, so build's later check only catches a builder whose
    // service was never set.
    this.instance = Preconditions.checkNotNull(service);
    return this;
  }

  @Override
  public ServiceComponent build() {
    // Throws when build is called before service.
    Preconditions.checkBuilderRequirement((Service) instance, Service.class);
    return new DaggerTumanApplication_HiltComponents_SingletonC$ServiceCImpl(singletonCImpl, (Service) instance);
  }
}
