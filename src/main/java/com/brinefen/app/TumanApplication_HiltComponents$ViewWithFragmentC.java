/*
 * Declares the view-scoped subcomponent under FragmentC for views tied to a fragment; it installs
 * no modules.
 */
package com.brinefen.app;

import dagger.Subcomponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent
@ViewScoped
public abstract class TumanApplication_HiltComponents$ViewWithFragmentC implements ViewWithFragmentComponent,
    GeneratedComponent {
}
