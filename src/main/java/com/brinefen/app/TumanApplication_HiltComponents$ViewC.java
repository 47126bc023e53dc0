/*
 * Declares the view-scoped subcomponent under ActivityC; it installs no modules and has no
 * children.
 */
package com.brinefen.app;

import dagger.Subcomponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent
@ViewScoped
public abstract class TumanApplication_HiltComponents$ViewC implements ViewComponent,
    GeneratedComponent {
}
