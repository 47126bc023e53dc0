/*
 * Builds LogMaintenanceService through its no-argument constructor. create() always returns the
 * single stateless factory from InstanceHolder, and get() makes a new service each time. The
 * Singleton scope in @ScopeMetadata must therefore be applied by the component that holds this
 * factory.
 */
package com.brinefen.app.platform.vpn.log;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class LogMaintenanceService_Factory implements Factory<LogMaintenanceService> {
  @Override
  public LogMaintenanceService get() {
    return newInstance();
  }

  public static LogMaintenanceService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LogMaintenanceService newInstance() {
    return new LogMaintenanceService();
  }

  public static final class InstanceHolder {
    public static final LogMaintenanceService_Factory INSTANCE = new LogMaintenanceService_Factory();
  }
}
