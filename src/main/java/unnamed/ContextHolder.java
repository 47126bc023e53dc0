package unnamed;

import android.content.Context;

import dagger.hilt.android.qualifiers.ApplicationContext;

import javax.inject.Inject;

public final class ContextHolder implements ContextConsumer {
    public final Context appContext;

    @Inject
    public ContextHolder(@ApplicationContext Context appContext) {
        // Throws NullPointerException at construction if the injected context is null.
        appContext.getClass();
        this.appContext = appContext;
    }
}
