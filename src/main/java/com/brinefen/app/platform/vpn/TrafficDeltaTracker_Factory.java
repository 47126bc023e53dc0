/*
 * Supplies TrafficDeltaTracker through a shared factory with no dependencies; per the Singleton
 * scope metadata, the component rather than this factory keeps the one scoped instance.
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
    "KotlinInternalInJava"
})
public final class TrafficDeltaTracker_Factory implements Factory<TrafficDeltaTracker> {
  @Override
  public TrafficDeltaTracker get() {
    // Each call builds a new tracker, and any caching is left to the component.
    return newInstance();
  }

  public static TrafficDeltaTracker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TrafficDeltaTracker newInstance() {
    return new TrafficDeltaTracker();
  }

  // The holder class delays building the shared factory until create() first runs, and JVM class
  // initialization keeps that setup thread-safe.
  public static final class InstanceHolder {
    public static final TrafficDeltaTracker_Factory INSTANCE = new TrafficDeltaTracker_Factory();
  }
}
