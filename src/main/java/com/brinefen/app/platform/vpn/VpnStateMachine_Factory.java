/*
 * Dagger factory for VpnStateMachine, a type built with no dependencies; SmartVpnService receives
 * it through a Lazy field.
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
public final class VpnStateMachine_Factory implements Factory<VpnStateMachine> {
  @Override
  public VpnStateMachine get() {
    return newInstance();
  }

  // Returns the single shared factory from InstanceHolder instead of allocating, since there are
  // no providers to store; get still constructs a new state machine per call.
  public static VpnStateMachine_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VpnStateMachine newInstance() {
    return new VpnStateMachine();
  }

  public static final class InstanceHolder {
    public static final VpnStateMachine_Factory INSTANCE = new VpnStateMachine_Factory();
  }
}
