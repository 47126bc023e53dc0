/*
 * Provides the view-level component, which keeps references to its singleton, activity-retained
 * and activity parent components so that bindings can be resolved through them; the View it is
 * given is not stored.
 */
package com.brinefen.app;

import android.view.View;

/**
 * View component implementation.
 */
final class DaggerTumanApplication_HiltComponents_SingletonC$ViewCImpl
    extends TumanApplication_HiltComponents$ViewC {
  /**
   * Self-reference, set by a field initializer before the constructor body runs.
   */
  private final DaggerTumanApplication_HiltComponents_SingletonC$ViewCImpl viewCImpl = this;

  private final DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  private final DaggerTumanApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

  private final DaggerTumanApplication_HiltComponents_SingletonC$ActivityCImpl activityCImpl;

  /**
   * The parent components are kept in fields, while the viewParam argument is accepted and not
   * kept.
   */
  public DaggerTumanApplication_HiltComponents_SingletonC$ViewCImpl(
      DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerTumanApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
      DaggerTumanApplication_HiltComponents_SingletonC$ActivityCImpl activityCImpl, View viewParam) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
    this.activityCImpl = activityCImpl;
  }
}
