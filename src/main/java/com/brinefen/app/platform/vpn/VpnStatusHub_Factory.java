/*
 * Dagger factory for VpnStatusHub, which takes no constructor arguments and is in turn a
 * dependency of VpnServiceManager, VpnDemoInteractorImpl and SmartVpnService.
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
public final class VpnStatusHub_Factory implements Factory<VpnStatusHub> {
  @Override
  public VpnStatusHub get() {
    // A new hub per call; sharing one hub among its dependents depends on the Singleton scope
    // being applied by whatever uses this factory.
    return newInstance();
  }

  public static VpnStatusHub_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VpnStatusHub newInstance() {
    return new VpnStatusHub();
  }

  public static final class InstanceHolder {
    public static final VpnStatusHub_Factory INSTANCE = new VpnStatusHub_Factory();
  }
}
