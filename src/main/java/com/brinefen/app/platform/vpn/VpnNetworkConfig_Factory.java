/*
 * Dagger factory for VpnNetworkConfig, which needs no dependencies; create hands out one shared
 * factory and get calls the no-argument constructor.
 */
package com.brinefen.app.platform.vpn;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class VpnNetworkConfig_Factory implements Factory<VpnNetworkConfig> {
  @Override
  public VpnNetworkConfig get() {
    return newInstance();
  }

  public static VpnNetworkConfig_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VpnNetworkConfig newInstance() {
    return new VpnNetworkConfig();
  }

  // Holder idiom: the JVM creates INSTANCE on first access to this class, lazily and
  // thread-safely, and the factory holds no state, so one copy serves every caller.
  public static final class InstanceHolder {
    public static final VpnNetworkConfig_Factory INSTANCE = new VpnNetworkConfig_Factory();
  }
}
