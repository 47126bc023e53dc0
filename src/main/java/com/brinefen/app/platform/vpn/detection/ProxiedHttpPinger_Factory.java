/*
 * Creates ProxiedHttpPinger objects through the no-argument constructor. get() builds a new pinger
 * on every call, while create() hands back one shared factory.
 */
package com.brinefen.app.platform.vpn.detection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProxiedHttpPinger_Factory implements Factory<ProxiedHttpPinger> {
  @Override
  public ProxiedHttpPinger get() {
    return newInstance();
  }

  public static ProxiedHttpPinger_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProxiedHttpPinger newInstance() {
    return new ProxiedHttpPinger();
  }

  /**
   * The shared factory is built once, when create() first loads this holder class. It holds no
   * state, so one copy serves every caller.
   */
  public static final class InstanceHolder {
    public static final ProxiedHttpPinger_Factory INSTANCE = new ProxiedHttpPinger_Factory();
  }
}
