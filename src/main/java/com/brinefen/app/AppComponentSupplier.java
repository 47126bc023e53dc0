/*
 * Supplies the application-wide singleton component: each get() call wraps the stored application
 * in an ApplicationContextModule, checks it, and builds a new singleton component from it.
 */
package com.brinefen.app;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.Preconditions;

import unnamed.BaseApplication;

public final class AppComponentSupplier implements ComponentSupplier {
    public final BaseApplication applicationContext;

    public AppComponentSupplier(BaseApplication applicationContext) {
        this.applicationContext = applicationContext;
    }

    @Override
    public Object get() {
        ApplicationContextModule applicationContextModule = Preconditions.checkNotNull(new ApplicationContextModule(applicationContext));
        Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
        // A new component is created on every call, so a caller needing one shared graph must call
        // get() once and keep the result.
        return new DaggerTumanApplication_HiltComponents_SingletonC$SingletonCImpl(applicationContextModule);
    }
}
