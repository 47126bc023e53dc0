/*
 * Builds a new ErrorSource on every get call. It draws one value from each of seven injected
 * providers, in constructor order, and casts each value to the parameter type ErrorSource expects.
 */
package unnamed;

import javax.inject.Provider;

public final class DependencyFactory implements InstanceFactory {
    public final Provider repositoryProvider;
    public final Provider sessionProvider;
    public final Provider profileProvider;
    public final Provider settingsProvider;
    public final Provider contextProvider;
    public final ScopedProvider dispatcherProvider;
    public final Provider configProvider;

    /**
     * Each constructor parameter maps onto one field. dispatcherProvider keeps its ScopedProvider
     * type, while the others are held as plain javax.inject Providers.
     */
    public DependencyFactory(ScopedProvider repoProvider, ScopedProvider sessionProvider, ScopedProvider profileProvider, ScopedProvider settingsProvider, ScopedProvider contextProvider, ScopedProvider dispatcherProvider, ValueProvider configProvider) {
        this.repositoryProvider = repoProvider;
        this.sessionProvider = sessionProvider;
        this.profileProvider = profileProvider;
        this.settingsProvider = settingsProvider;
        this.contextProvider = contextProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        // Whether the dependencies are shared across ErrorSource instances depends on each
        // provider. A provider that yields the wrong type makes its cast throw ClassCastException.
        return new ErrorSource(
                (Repository) this.repositoryProvider.get(),
                (SessionStore) this.sessionProvider.get(),
                (ReviewPolicy) this.profileProvider.get(),
                (SettingsStore) this.settingsProvider.get(),
                (ContextHolder) this.contextProvider.get(),
                (TaskDispatcher) this.dispatcherProvider.get(),
                (z00) this.configProvider.get()
        );
    }
}
