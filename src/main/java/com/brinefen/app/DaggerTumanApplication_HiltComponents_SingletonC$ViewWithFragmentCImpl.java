/*
 * Ends the component chain for a view inside a fragment. Of the ancestors passed in, it keeps only
 * the singleton and fragment components, and it defines no injection or builder methods of its
 * own.
 */
package com.brinefen.app;

import android.view.View;

/**
 * View-with-fragment component implementation. The app has no Hilt views, so it only keeps
 * references to its ancestor components.
 */
final class DaggerTumanApplication_HiltComponents_SingletonC$ViewWithFragmentCImpl
    extends TumanApplication_HiltComponents$ViewWithFragmentC {
  private final DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  private final DaggerTumanApplication_HiltComponents_SingletonC$FragmentCImpl fragmentCImpl;

  DaggerTumanApplication_HiltComponents_SingletonC$ViewWithFragmentCImpl(
      DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerTumanApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
      DaggerTumanApplication_HiltComponents_SingletonC$ActivityCImpl activityCImpl,
      DaggerTumanApplication_HiltComponents_SingletonC$FragmentCImpl fragmentCImpl, View viewParam) {
    this.singletonCImpl = singletonCImpl;
    this.fragmentCImpl = fragmentCImpl;
  }
}
