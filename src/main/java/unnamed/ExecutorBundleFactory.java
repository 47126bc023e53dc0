/*
 * Assembles a new ExecutorBundle from five injected providers on each get() call. The providers
 * are read in a fixed order: executor, config, timer, channel, then guard. Each result is cast to
 * the type the bundle constructor expects, so a provider yielding another type fails with
 * ClassCastException.
 */
package unnamed;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class ExecutorBundleFactory implements BindingFactory {

    public final Provider executorProvider;
    public final Provider configProvider;
    /**
     * Held as a ProviderHolder rather than a Provider, but only its get() is used.
     */
    public final ProviderHolder timerProvider;
    public final Provider channelProvider;
    public final Provider guardProvider;

    public ExecutorBundleFactory(Provider executorProvider, Provider configProvider, ProviderHolder timerProvider, Provider channelProvider, Provider guardProvider) {
        this.executorProvider = executorProvider;
        this.configProvider = configProvider;
        this.timerProvider = timerProvider;
        this.channelProvider = channelProvider;
        this.guardProvider = guardProvider;
    }

    @Override
    public Object get() {
        Executor executor = (Executor) this.executorProvider.get();
        ConfigSource configSource = (ConfigSource) this.configProvider.get();
        TimerSource timerSource = (TimerSource) this.timerProvider.get();
        ChannelSource channelSource = (ChannelSource) this.channelProvider.get();
        ExecutionGuard executionGuard = (ExecutionGuard) this.guardProvider.get();

        return new ExecutorBundle(executor, configSource, timerSource, channelSource, executionGuard);
    }
}
