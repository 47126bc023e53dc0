/*
 * Declares the fragment-scoped subcomponent, with one instance per component of each
 * @FragmentScoped binding. Its single builder module makes it the parent of ViewWithFragmentC, and
 * it exposes fragment view model factories and that child's builder.
 */
package com.brinefen.app;

import dagger.Subcomponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent(
    modules = TumanApplication_HiltComponents$ViewWithFragmentCBuilderModule.class
)
@FragmentScoped
public abstract class TumanApplication_HiltComponents$FragmentC implements FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
    GeneratedComponent {
}
