/*
 * Declares the activity-scoped subcomponent: each @ActivityScoped binding gets one instance per
 * component, which its fragment and view children share. Installing the fragment and view builder
 * modules makes it the parent of FragmentC and ViewC. Its interfaces expose entry points for
 * MainActivity injection, the default view model factories and the fragment and view component
 * builders.
 */
package com.brinefen.app;

import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent(
    modules = {
      HiltWrapper_ActivityModule.class,
      HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
      TumanApplication_HiltComponents$FragmentCBuilderModule.class,
      TumanApplication_HiltComponents$ViewCBuilderModule.class
    }
)
@ActivityScoped
public abstract class TumanApplication_HiltComponents$ActivityC implements MainActivity_GeneratedInjector,
    ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    ViewComponentManager.ViewComponentBuilderEntryPoint,
    GeneratedComponent {
}
