/*
 * Collects suspend helpers that run view-model side effects. Each one is called from a coroutine
 * and finishes when its work is done or its coroutine is cancelled. They collect effect flows into
 * EffectActionCollector, save a lowercased domain redirect for the current traffic mode, and hand
 * a fixed number of channel values to a handler. Others animate to zero, tick a countdown each
 * second, and feed the settings DataStore flow to a callback.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.MutableLongState
import com.brinefen.app.TumanApplication
import com.brinefen.app.data.repository.TrafficRulesRepository
import com.brinefen.app.domain.model.TrafficRuleMode
import com.brinefen.app.presentation.feature.trafficrules.TrafficRulesViewModel
import com.brinefen.app.presentation.feature.welcome.WelcomeViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import java.util.LinkedHashMap
import java.util.Locale

public object ViewModelEffect {

    /** Hands values received from the consumer's channel to its handler until the remaining count reaches zero. */
    public suspend fun retryCounted(consumer: ChannelConsumer) {
        // The count must be positive on entry. Starting at 0, the first decrement would give -1,
        // never reach 0, and the loop would not end.
        check(consumer.counter.remaining.get() > 0)
        while (true) {
            // Checking before each receive lets cancellation stop the loop between values.
            CoroutineGuard.ensureActive(consumer.scope.coroutineContext)
            val handler = consumer.handler
            val value = consumer.channel.receive()
            handler(value)
            // With remaining set to 3, exactly three values are handled, and then the function
            // returns.
            if (consumer.counter.remaining.decrementAndGet() == 0) {
                return
            }
        }
    }

    public suspend fun animateToZero(holder: AnimatableHolder, spec: AnimationSpec<Float>) {
        holder.animatable.animateTo(0.0f, spec)
    }

    public suspend fun collectTrafficEffects(trafficRulesViewModel: TrafficRulesViewModel, onEffect: () -> Unit) {
        trafficRulesViewModel.effect.collect(EffectActionCollector(0, onEffect))
    }

    /** Stores a redirect from the given domain to the domain it redirects to, if one is found. */
    public suspend fun redirectDomain(trafficRulesViewModel: TrafficRulesViewModel, str: String) {
        // The function returns without writing anything when no redirect domain is found for str.
        val redirectDomain = trafficRulesViewModel.redirectChecker.findRedirectDomain(str) ?: return
        val trafficRulesRepository: TrafficRulesRepository = trafficRulesViewModel.trafficRulesRepository
        val trafficRuleMode: TrafficRuleMode = trafficRulesViewModel.mode
        val trafficRuleStore: TrafficRuleStore = trafficRulesRepository.ruleStore
        val redirectMap = trafficRuleStore.getRedirectMap(trafficRuleMode)
        // Edits go to a copy that is then saved. A new source domain is added at the end of the
        // insertion order, while an existing one keeps its place and has its target replaced.
        val mutableMap = LinkedHashMap(redirectMap)
        // Both domains are lowercased with Locale.ROOT, so "Example.COM" and "example.com" share
        // one key whatever the device locale.
        val strLowercase = str.lowercase(Locale.ROOT)
        val strLowercase2 = redirectDomain.lowercase(Locale.ROOT)
        mutableMap[strLowercase] = strLowercase2
        trafficRuleStore.setRedirectMap(trafficRuleMode, mutableMap)
        // This is called only after the updated map has been saved.
        trafficRulesViewModel.showBannerIfVpnRunning()
    }

    public suspend fun awaitLocked(counter: LockedCounter, onDone: () -> Unit) {
        try {
            LockedCounter.loadSet(counter)
        } finally {
            // onDone runs whether loadSet completes, throws or is cancelled.
            onDone()
        }
    }

    public suspend fun observeSettings(tumanApplication: TumanApplication, callback: SettingsCallback) {
        val context = (tumanApplication.getSettingsRepository() as SettingsRepositoryImpl).context
        // This reads the data flow of the DataStore behind the first delegated settings property,
        // bound to the repository's context.
        val flowD1 = SettingsStore.delegate.getValue(context, SettingsStore.properties[0]).store.data
        // Collecting a DataStore data flow does not end by itself, so this suspends until it is
        // cancelled.
        flowD1.collect(PreferencesFlowMapper(AppUpdateCollector(callback, 8), 13))
    }

    public suspend fun collectWelcomeEffects(welcomeViewModel: WelcomeViewModel, onEffect: () -> Unit) {
        welcomeViewModel.effects.collect(EffectActionCollector(1, onEffect))
    }

    public suspend fun emitValue(value: Any?, collector: FlowCollector<Any?>) {
        collector.emit(value)
    }

    /** Publishes the time left until the countdown ends, once a second, until cancelled. */
    public suspend fun runCountdown(countdown: CountdownState, remaining: MutableLongState): Nothing {
        while (true) {
            // The state must be CountdownRunning, or the cast throws ClassCastException. If the
            // end is 2500 ms away, the published values run about 2500, 1500 and 500, and then 0
            // every second from then on.
            var millisLeft = (countdown as CountdownRunning).endTimeMillis - System.currentTimeMillis()
            if (millisLeft < 0L) {
                millisLeft = 0L
            }
            remaining.longValue = millisLeft
            // The loop has no exit, so only cancellation ends it, which the Nothing return type
            // shows.
            delay(1000L)
        }
    }

    public suspend fun emitWelcomeText(welcomeViewModel: WelcomeViewModel, text: String) {
        welcomeViewModel._effects.emit(TextEffect(text))
    }
}
