/*
 * Collects a View and builds a view-with-fragment component bound to it, reusing the singleton,
 * activity-retained, activity and fragment components fixed at construction. view(View) must be
 * called before build(), which throws if no view was set. The same builder can build again, using
 * whichever view was set last.
 */
package com.brinefen.app;

import android.view.View;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.internal.Preconditions;


public final class ViewWithFragmentBuilder implements ViewWithFragmentComponentBuilder {
    public final DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl singletonComponent;

    public final DaggerTumanApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedComponent;

    public final DaggerTumanApplication_HiltComponents_SingletonC$ActivityCImpl activityComponent;

    public final DaggerTumanApplication_HiltComponents_SingletonC$FragmentCImpl fragmentComponent;

    /**
     * Null until view(View) is called; the only mutable state here, replaced on each view(View)
     * call.
     */
    public View view;

    public ViewWithFragmentBuilder(
            DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl singletonComponent,
            DaggerTumanApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedComponent,
            DaggerTumanApplication_HiltComponents_SingletonC$ActivityCImpl activityComponent,
            DaggerTumanApplication_HiltComponents_SingletonC$FragmentCImpl fragmentComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activityComponent = activityComponent;
        this.fragmentComponent = fragmentComponent;
    }

    @Override
    public ViewWithFragmentComponentBuilder view(View view) {
        // Rejects null here so a bad argument fails at the call site rather than later in build().
        this.view = Preconditions.checkNotNull(view);
        return this;
    }

    @Override
    public ViewWithFragmentComponent build() {
        Preconditions.checkBuilderRequirement(view, View.class);
        return new DaggerTumanApplication_HiltComponents_SingletonC$ViewWithFragmentCImpl(singletonComponent, activityRetainedComponent, activityComponent, fragmentComponent, view);
    }
}
