/*
 * Runs the suspendable work behind WelcomeViewModel's actions, with variant choosing the body:
 * reading the stored referral code, collecting two status flows, stopping the demo and resetting
 * state, emitting a referral link, or emitting a plain effect. invoke builds a fresh copy through
 * create and runs its invokeSuspend, which works as a state machine keyed by label. Each branch
 * sets the next label before a suspending call and re-enters at that label when resumed. Results
 * reach the view model through its _state, its _effects and WelcomeFlowCollector instances built
 * with the matching variant number.
 */
package unnamed

import android.content.Context
import com.brinefen.app.presentation.feature.welcome.WelcomeViewModel

/**
 * Coroutine bodies launched by [WelcomeViewModel]; [variant] selects which one runs.
 */
class WelcomeViewModelCoroutine(
    @JvmField val viewModel: WelcomeViewModel,
    continuation: f00?,
    @JvmField val variant: Int
) : tj2(2, continuation), wp0 {
    /**
     * Resume point of the state machine. It is 0 on a new instance, and each branch sets it just
     * before the call that may suspend. Any value not handled by the running branch lands in the
     * error path.
     */
    @JvmField
    var label: Int = 0

    /**
     * Builds a new instance rather than reusing this one, so label starts again at 0. Any variant
     * outside 0..6 becomes 7. For example, 9 turns into 7, which invokeSuspend still sends to the
     * plain-effect branch, as it does 3.
     */
    override fun create(o: Any?, f: f00?): f00 {
        val next = when (variant) {
            0, 1, 2, 3, 4, 5, 6 -> variant
            else -> 7
        }
        return WelcomeViewModelCoroutine(viewModel, f, next)
    }

    /**
     * The casts expect a scope as the first argument and the continuation as the second.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val suspended = j10.COROUTINE_SUSPENDED
        val unit = cv2.a
        val scope = o as i10
        val continuation = o1 as f00
        return when (variant) {
            // These variants collect flows that never complete
            1, 2 -> {
                (create(scope, continuation) as WelcomeViewModelCoroutine).invokeSuspend(unit)
                // For these two variants the suspended marker is returned whatever invokeSuspend
                // gave back.
                suspended
            }
            else -> (create(scope, continuation) as WelcomeViewModelCoroutine).invokeSuspend(unit)
        }
    }

    override fun invokeSuspend(o: Any?): Any? {
        // Only the final branch uses this effect, but it is read on every call.
        val effect = PlainWelcomeEffect.INSTANCE
        val unit: Any? = cv2.a
        val suspended = j10.COROUTINE_SUSPENDED
        when (variant) {
            0 -> {
                // On a resumed call, current carries the value resumed with, which is then treated
                // as the flow to collect.
                var current = o
                when (label) {
                    0 -> {
                        jw0.F(current)
                        val store = viewModel.referralCodeStore
                        label = 1
                        // The cast requires referralCodeStore to be a ReferralCodeStoreImpl; any
                        // other implementation fails here with a ClassCastException.
                        val context: Context = (store as ReferralCodeStoreImpl).context
                        val data: ll0 = ReferralPreferences.dataStoreDelegate
                            .a(context, ReferralPreferences.delegatedProperties[0]).a.getData()
                        val mapped: Any = MappedPreferenceFlow(data, 5)
                        if (mapped === suspended) {
                            return suspended
                        }
                        current = mapped
                    }
                    // Reaching label 1 means the earlier step resumed with the flow, so execution
                    // falls through to the collection below.
                    1 -> jw0.F(current)
                    // Label 2 is reached only after collection resumes, and it ends the coroutine
                    // with the unit value.
                    2 -> {
                        jw0.F(current)
                        return unit
                    }
                    else -> {
                        j.k("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val flow = current as ll0
                val collector = WelcomeFlowCollector(viewModel, 0)
                // Label is set before collect, so a resume after suspension enters branch 2
                // instead of collecting again.
                label = 2
                if (flow.collect(collector, this) != suspended) {
                    return unit
                }
                return suspended
            }
            1 -> {
                return when (label) {
                    0 -> {
                        jw0.F(o)
                        val holder = viewModel.vpnTelegramDelegate.statusHolder
                        val collector = WelcomeFlowCollector(viewModel, 1)
                        label = 1
                        // Collection is started here, and the suspended marker is returned
                        // whatever collect itself returned.
                        holder.statuses.collect(collector, this)
                        suspended
                    }
                    1 -> {
                        jw0.F(o)
                        // Reached only when the coroutine is resumed at label 1, after collection
                        // has given control back.
                        e30.j()
                        null
                    }
                    else -> {
                        j.k("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            2 -> {
                when (label) {
                    0 -> {
                        jw0.F(o)
                        val runningFlow = viewModel.vpnDemoInteractor.isRunningFlow()
                        val collector = WelcomeFlowCollector(viewModel, 2)
                        label = 1
                        if (runningFlow.collect(collector, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> jw0.F(o)
                    else -> {
                        j.k("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Runs both when collect returns without suspending and when the coroutine resumes
                // at label 1.
                e30.j()
                return null
            }
            4 -> {
                when (label) {
                    0 -> {
                        jw0.F(o)
                        val interactor = viewModel.vpnDemoInteractor
                        label = 1
                        if (interactor.stopDemo(this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> jw0.F(o)
                    else -> {
                        j.k("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The state update waits until stopDemo has finished. The loop re-reads the
                // current value and builds its copy on every pass. It repeats while state.i
                // returns false, so a change made by another writer between the read and the
                // update leads to a retry on the fresh value.
                val stateFlow = viewModel._state
                var state: zf2
                var value: Any?
                do {
                    state = stateFlow as zf2
                    value = state.getValue()
                } while (!state.i(value, WelcomeState.copyWithMask(value as WelcomeState, false, null, null, false, false, null, 383)))
                return unit
            }
            5 -> {
                when (label) {
                    0 -> {
                        jw0.F(o)
                        val interactor = viewModel.vpnDemoInteractor
                        label = 1
                        if (interactor.stopDemo(this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> jw0.F(o)
                    else -> {
                        j.k("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Differs from variant 4 only by this step, which passes null to pendingStatus.j
                // before the same state update.
                viewModel.vpnTelegramDelegate.pendingStatus.j(null)
                val stateFlow = viewModel._state
                var state: zf2
                var value: Any?
                do {
                    state = stateFlow as zf2
                    value = state.getValue()
                } while (!state.i(value, WelcomeState.copyWithMask(value as WelcomeState, false, null, null, false, false, null, 383)))
                return unit
            }
            6 -> {
                when (label) {
                    0 -> {
                        jw0.F(o)
                        val deviceId = viewModel.deviceIdProvider.getDeviceId()
                        val referralCode = ((viewModel._state as zf2).getValue() as WelcomeState).referralCode
                        // With no referral code, nothing is emitted, label stays 0 and the
                        // coroutine returns unit at once.
                        if (referralCode != null) {
                            // The link combines the referral code and the device id, for example
                            // code ABC and device 42 give a link ending in ref_ABC-device_42.
                            val url = "https://t.me/sampleappassistant/app?startapp=ref_" + referralCode + "-device_" + deviceId
                            // The flag is set before the effect is emitted, so it is already true
                            // even if emit suspends.
                            viewModel.telegramOpened = true
                            val effects = viewModel._effects
                            val openUrl = OpenUrlEffect(url)
                            label = 1
                            if (effects.emit(openUrl, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                    1 -> jw0.F(o)
                    else -> {
                        j.k("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return unit
            }
            else -> {
                // Variants 3 and 7 both emit the plain effect
                when (label) {
                    0 -> {
                        jw0.F(o)
                        val effects = viewModel._effects
                        label = 1
                        // If emit suspends, a resume at label 1 skips a second emit and returns
                        // unit.
                        if (effects.emit(effect, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> jw0.F(o)
                    else -> {
                        j.k("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return unit
            }
        }
    }
}
