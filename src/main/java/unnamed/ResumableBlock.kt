/*
 * Runs thirty different suspend bodies through one class, choosing the body by caseId and tracking
 * progress through that body's suspension points with resumeLabel. A caller invokes a template
 * instance with two arguments. invoke casts them, create builds a fresh copy with the same caseId
 * and captured object and sets its receiver where the body needs one, and invokeSuspend starts the
 * copy with Unit as its input. Each runCase method is a small state machine: it writes the next
 * label before a suspending call, returns the suspended marker if the callee suspends, and is
 * entered again on resume with the callee's outcome, which throwOnFailure rethrows when it is a
 * failure. Values needed after a suspension are parked in receiver, because each resume calls the
 * method afresh. Case 26 never suspends, so it reuses resumeLabel to carry a version number.
 */
package unnamed

import android.net.Uri
import android.util.Log
import androidx.compose.runtime.ProduceStateScope
import com.brinefen.app.MainActivity
import com.brinefen.app.platform.vpn.VpnServiceManager
import com.brinefen.app.presentation.feature.devoptions.DevOptionsViewModel
import com.brinefen.app.presentation.feature.main.MainViewModel
import com.brinefen.app.presentation.feature.update.UpdateViewModel
import java.util.Objects
import org.json.JSONException
import org.json.JSONObject

// Several suspend lambdas share this class: caseId picks the body, resumeLabel is the position in its state machine.
class ResumableBlock : SuspendLambda2, TwoArgFunction {
    /**
     * Set once by a constructor, and create passes the same id to every copy, so a copy always
     * runs the body of its template. The third constructor always sets 26.
     */
    val caseId: Int
    /**
     * Holds either the first argument given to create or a second object passed to the two-object
     * constructor. Cases 0, 2, 6 and 23 also overwrite it before suspending, with a value they
     * read back on resume.
     */
    var receiver: Any? = null
    /**
     * The object the body closes over, fixed at construction. Its type depends on caseId and is
     * cast both in create and in each body, so a mismatched object fails with a ClassCastException
     * at the first cast.
     */
    val captured: Any?
    var resumeLabel = 0

    /**
     * Used by create for every case whose template already holds a receiver (7, 8, 10, 11, 13 to
     * 22, 24, 25 and 29). The copy takes both objects from the template, and resumeLabel starts at
     * 0.
     */
    constructor(receiver: Any?, captured: Any?, completion: CoroutineContinuation?, caseId: Int) : super(2, completion) {
        this.caseId = caseId
        this.receiver = receiver
        this.captured = captured
    }

    /**
     * Leaves receiver null. create then assigns the invoke argument to it for cases 1 to 5, 9, 12,
     * 27 and 28, while cases 0, 6 and 23 keep it null.
     */
    constructor(captured: Any?, completion: CoroutineContinuation?, caseId: Int) : super(2, completion) {
        this.caseId = caseId
        this.captured = captured
    }

    /**
     * Case 26 only. The version is kept in resumeLabel, and because runCase26 has no suspension
     * point the field is never overwritten by a label. Example: a template built with version 7
     * writes 7 under the version key.
     */
    constructor(values: LinkedHashMap<*, *>, version: Int, completion: CoroutineContinuation?) : super(2, completion) {
        this.caseId = 26
        this.captured = values
        this.resumeLabel = version
    }

    /**
     * Builds a fresh instance for each invocation, so the template's labels and receiver are never
     * changed by a run. Where the copy needs it, value becomes the receiver. Two-object branches
     * copy the template's receiver and ignore value.
     */
    override fun create(value: Any?, completion: CoroutineContinuation?): CoroutineContinuation {
        val captured = this.captured
        when (caseId) {
            // The value argument is dropped here: body 0 works only from the captured callback.
            0 -> return ResumableBlock(captured as JsonCallback, completion, 0)
            1 -> {
                val block = ResumableBlock(captured as AbortFlagRef, completion, 1)
                block.receiver = value
                return block
            }
            2 -> {
                val block = ResumableBlock(captured as PeriodicRefresher, completion, 2)
                block.receiver = value
                return block
            }
            3 -> {
                val block = ResumableBlock(captured as FlowSource, completion, 3)
                block.receiver = value
                return block
            }
            4 -> {
                val block = ResumableBlock(captured as CollectingFlow, completion, 4)
                block.receiver = value
                return block
            }
            5 -> {
                val block = ResumableBlock(captured as SendChannelRef, completion, 5)
                block.receiver = value
                return block
            }
            6 -> return ResumableBlock(captured as BackHandlerInstance, completion, 6)
            // Copies the template's own receiver and captured object, so value is unused; the
            // later two-object branches follow the same pattern.
            7 -> return ResumableBlock(receiver as TwoArgFunction, captured as BlockArgument, completion, 7)
            8 -> return ResumableBlock(receiver as TwoArgFunction, captured as ValueRef, completion, 8)
            9 -> {
                val block = ResumableBlock(captured as List<*>, completion, 9)
                block.receiver = value
                return block
            }
            10 -> return ResumableBlock(receiver as PreferenceStore, captured as UpdateMessage, completion, 10)
            11 -> return ResumableBlock(receiver as TwoArgFunction, captured as DataState, completion, 11)
            12 -> {
                val block = ResumableBlock(captured as PreferenceStore, completion, 12)
                block.receiver = value
                return block
            }
            13 -> return ResumableBlock(receiver as String, captured as ReferralLinkHandler, completion, 13)
            14 -> return ResumableBlock(receiver as DevOptionsViewModel, captured as Boolean?, completion, 14)
            15 -> return ResumableBlock(receiver as DnsCryptChecker, captured as DnsCryptRequest, completion, 15)
            16 -> return ResumableBlock(receiver as SessionsComponent, captured as SessionsStartContext, completion, 16)
            17 -> return ResumableBlock(receiver as ValueFlow, captured as ProduceStateScope<*>, completion, 17)
            18 -> return ResumableBlock(receiver as DelayedAction, captured as NoArgFunction, completion, 18)
            19 -> return ResumableBlock(receiver as TimedLookup, captured as String, completion, 19)
            20 -> return ResumableBlock(receiver as SyncPreferenceStorage, captured as OneArgFunction, completion, 20)
            21 -> return ResumableBlock(receiver as UpdateViewModel, captured as MainActivity, completion, 21)
            22 -> return ResumableBlock(receiver as MainViewModel, captured as ValueRef, completion, 22)
            23 -> return ResumableBlock(captured as MainViewModel, completion, 23)
            24 -> return ResumableBlock(receiver as DeepLinkHandler, captured as Uri, completion, 24)
            25 -> return ResumableBlock(receiver as NetworkRequestController, captured as ProducerChannel, completion, 25)
            26 -> {
                // Passes the template's resumeLabel into the copy so the version survives; every
                // other constructor would start the label at 0.
                val block = ResumableBlock(captured as LinkedHashMap<*, *>, resumeLabel, completion)
                block.receiver = value
                return block
            }
            27 -> {
                val block = ResumableBlock(captured as RemoteSettings, completion, 27)
                block.receiver = value
                return block
            }
            28 -> {
                val block = ResumableBlock(captured as InteractionObserver, completion, 28)
                block.receiver = value
                return block
            }
            else -> return ResumableBlock(receiver as ConfigSyncManager, captured as ConfigSnapshot, completion, 29)
        }
    }

    /**
     * Casts first to the type its body expects (a scope, a channel, a collector, an initializer
     * API, an update message, a preference map or a JSON object) and second to the continuation. A
     * wrong type throws before any body runs. It returns either the body's result or the suspended
     * marker.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val unit = UnitValue.instance
        when (caseId) {
            0 -> return (create(first as CoroutineScope, second as CoroutineContinuation) as ResumableBlock).invokeSuspend(unit)
            1 -> return (create(first as ProducerChannel, second as CoroutineContinuation) as ResumableBlock).invokeSuspend(unit)
            2 -> return (create(first as CoroutineScope, second as CoroutineContinuation) as ResumableBlock).invokeSuspend(unit)
            3 -> return (create(first as ProducerChannel, second as CoroutineContinuation) as ResumableBlock).invokeSuspend(unit)
            4 -> return (create(first as ValueCollector, second as CoroutineContinuation) as ResumableBlock).invokeSuspend(unit)
            5 -> return (create(first as CoroutineScope, second as CoroutineContinuation) as ResumableBlock).invokeSuspend(unit)
            6 -> return (create(first as CoroutineScope, second as CoroutineContinuation) as ResumableBlock).invokeSuspend(unit)
            7 -> return (create(first as CoroutineScope, second as CoroutineContinuation) as ResumableBlock).invokeSuspend(unit)
            8 -> return (create(first as CoroutineScope, second as CoroutineContinuation) as ResumableBlock).invokeSuspend(unit)
            9 -> return (create(first as InitializerApi, second as CoroutineContinuation) as ResumableBlock).invokeSuspend(unit)
            10 -> return (create(first as CoroutineScope, second as CoroutineContinuation) as ResumableBlock).invokeSuspend(unit)
            11 -> return (create(first as CoroutineScope, second as CoroutineContinuation) as ResumableBlock).invokeSuspend(unit)
            12 -> return (create(first as UpdateMessage, second as CoroutineContinuation) as ResumableBlock).invokeSuspend(unit)
            13 -> return (create(first as CoroutineScope, second as CoroutineContinuation) as ResumableBlock).invokeSuspend(unit)
            14 -> return (create(first as CoroutineScope, second as CoroutineContinuation) as ResumableBlock).invokeSuspend(unit)
            15 -> return (create(first as CoroutineScope, second as CoroutineContinuation) as ResumableBlock).invokeSuspend(unit)
            16 -> return (create(first as CoroutineScope, second as CoroutineContinuation) as ResumableBlock).invokeSuspend(unit)
            17 -> return (create(first as CoroutineScope, second as CoroutineContinuation) as ResumableBlock).invokeSuspend(unit)
            18 -> return (create(first as CoroutineScope, second as CoroutineContinuation) as ResumableBlock).invokeSuspend(unit)
            19 -> return (create(first as CoroutineScope, second as CoroutineContinuation) as ResumableBlock).invokeSuspend(unit)
            20 -> return (create(first as CoroutineScope, second as CoroutineContinuation) as ResumableBlock).invokeSuspend(unit)
            // For cases 21 and 22 the body's return value is discarded and the suspended marker is
            // always reported. Those two bodies end with throwNothingValue rather than a normal
            // value.
            21 -> {
                (create(first as CoroutineScope, second as CoroutineContinuation) as ResumableBlock).invokeSuspend(unit)
                return suspended
            }
            22 -> {
                (create(first as CoroutineScope, second as CoroutineContinuation) as ResumableBlock).invokeSuspend(unit)
                return suspended
            }
            23 -> return (create(first as CoroutineScope, second as CoroutineContinuation) as ResumableBlock).invokeSuspend(unit)
            24 -> return (create(first as CoroutineScope, second as CoroutineContinuation) as ResumableBlock).invokeSuspend(unit)
            25 -> return (create(first as CoroutineScope, second as CoroutineContinuation) as ResumableBlock).invokeSuspend(unit)
            // The body has no suspension point, so invoke reports Unit directly and discards the
            // body's return.
            26 -> {
                (create(first as PreferenceMap, second as CoroutineContinuation) as ResumableBlock).invokeSuspend(unit)
                return unit
            }
            27 -> return (create(first as JSONObject, second as CoroutineContinuation) as ResumableBlock).invokeSuspend(unit)
            28 -> return (create(first as CoroutineScope, second as CoroutineContinuation) as ResumableBlock).invokeSuspend(unit)
            else -> return (create(first as CoroutineScope, second as CoroutineContinuation) as ResumableBlock).invokeSuspend(unit)
        }
    }

    /**
     * Called once by invoke to start a copy, then again on each resume with the outcome of the
     * call that suspended. It only dispatches on caseId; every label check lives inside the
     * runCase methods. Cases 0 to 2 receive their objects as parameters, while the rest cast
     * inside.
     */
    override fun invokeSuspend(result: Any?): Any? {
        return when (this.caseId) {
            0 -> runCase0(captured as JsonCallback, result)
            1 -> runCase1(receiver as ProducerChannel, captured as AbortFlagRef, result)
            2 -> runCase2(receiver as CoroutineScope, result)
            3 -> runCase3(result)
            4 -> runCase4(result)
            5 -> runCase5(result)
            6 -> runCase6(result)
            7 -> runCase7(result)
            8 -> runCase8(result)
            9 -> runCase9(result)
            10 -> runCase10(result)
            11 -> runCase11(result)
            12 -> runCase12(result)
            13 -> runCase13(result)
            14 -> runCase14(result)
            15 -> runCase15(result)
            16 -> runCase16(result)
            17 -> runCase17(result)
            18 -> runCase18(result)
            19 -> runCase19(result)
            20 -> runCase20(result)
            21 -> runCase21(result)
            22 -> runCase22(result)
            23 -> runCase23(result)
            24 -> runCase24(result)
            25 -> runCase25(result)
            26 -> runCase26(result)
            27 -> runCase27(result)
            28 -> runCase28(result)
            else -> runCase29(result)
        }
    }

    // Re-checks the rules and reconnects the VPN when they changed while it is running.
    private fun runCase0(owner: JsonCallback, result: Any?): Any? {
        val vpnServiceManager: VpnServiceManager = owner.vpnServiceManager
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        // The label is read once on entry. Every branch below keys off this snapshot, not off
        // later writes to resumeLabel.
        val label = resumeLabel
        var checkResult: Any? = null
        run poll@{
            if (label != 0) {
                if (label != 1) {
                    if (label == 2) {
                        // Resuming after the reconnect. The check result had been parked in
                        // receiver before suspending, because the local variable does not survive
                        // the return.
                        checkResult = receiver
                        ResultChecks.throwOnFailure(result)
                        return@poll
                    }
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultChecks.throwOnFailure(result)
                // Resuming after checkRulesUpdated. The value arrives wrapped in a ResultBox and
                // is unwrapped before being tested.
                checkResult = (result as ResultBox).value
            } else {
                ResultChecks.throwOnFailure(result)
                val rulesUpdater = owner.rulesUpdater
                resumeLabel = 1
                // The label is set to 1 before the call, so a suspension resumes in the label-1
                // branch.
                checkResult = rulesUpdater.checkRulesUpdated(this)
                if (checkResult === suspended) {
                    return suspended
                }
            }
            // A failure value skips the reconnect and falls through to the error log. A true
            // result reconnects only while the VPN is running. Example: true with isRunning()
            // false means no reconnect and no log, and Unit is returned.
            if (checkResult !is ResultFailure && checkResult as Boolean && vpnServiceManager.isRunning()) {
                val tree = LogFacade.tree
                tree.tag("BackendConfigPoller")
                tree.log("Rules updated while VPN active, reconnecting")
                receiver = checkResult
                resumeLabel = 2
                if (vpnServiceManager.reconnect_IoAF18A(this) === suspended) {
                    return suspended
                }
            }
        }
        // After a successful or skipped reconnect, the failure check runs on the stored check
        // result. A plain Boolean yields no exception, so nothing is logged.
        val error = ResultBox.exceptionOrNull(checkResult)
        if (error != null) {
            val tree = LogFacade.tree
            tree.tag("BackendConfigPoller")
            tree.logThrowable(error, "Rules check on resume failed")
        }
        return UnitValue.instance
    }

    // Registers a constraint listener, sends the current state and waits until the channel closes.
    private fun runCase1(channel: ProducerChannel, flag: AbortFlagRef, result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val label = resumeLabel
        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            // One listener is created per run of this body. It ties the captured flag to this
            // channel, and the removal callback uses the same listener.
            val listener = ConstraintListener(flag, channel)
            val tracker = flag.tracker
            // The set update, the first-listener start and the initial send all happen under the
            // tracker's lock. Concurrent registrations therefore cannot both see a single listener
            // and start tracking twice.
            synchronized(tracker.lock) {
                // add returns false for a listener that is already present. In that case nothing
                // is started and nothing is sent.
                if ((tracker.listeners as LinkedHashSet<Any?>).add(listener)) {
                    // Only the first listener triggers a fresh read of the system state and
                    // startTracking. Later listeners reuse the currentState already held.
                    if ((tracker.listeners as LinkedHashSet<*>).size == 1) {
                        tracker.currentState = tracker.readSystemState()
                        val logger = WorkLogger.get()
                        val marker = TrackerLogging.marker
                        Objects.toString(tracker.currentState)
                        tracker.startTracking()
                    }
                    // Sends a not-met state carrying the flag's reason code, or the shared met
                    // instance, so the collector gets the current state at once.
                    val state: ConstraintsState =
                        if (flag.isConstrained(tracker.currentState)) ConstraintsNotMet(flag.reasonCode()) else ConstraintsMet.instance
                    channel.trySend(state)
                }
            }
            // Built from the captured flag and the same listener, and handed to awaitClose.
            // Removal is thus paired with the add above.
            val removeListener = CallbackLambdas(5, captured as AbortFlagRef, listener)
            resumeLabel = 1
            // Suspends until the channel is closed. The label-1 branch then only checks the
            // outcome and returns Unit.
            if (FlowUtils.awaitClose(channel, removeListener, this) === suspended) {
                return suspended
            }
        }
        return UnitValue.instance
    }

    // Refreshes every five minutes while the scope is active.
    private fun runCase2(scope: CoroutineScope, result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val label = resumeLabel
        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // Resuming after a delay: refresh first, then re-enter the loop. This keeps the
            // wait-then-refresh order of the loop body.
            ResultChecks.throwOnFailure(result)
            val refresher = captured as PeriodicRefresher
            val companion = PeriodicRefresher.Companion
            refresher.refresh()
        } else {
            ResultChecks.throwOnFailure(result)
        }
        // The first refresh comes only after the first full wait. The scope is checked before each
        // wait, so an inactive scope ends the loop with Unit.
        while (true) {
            if (!Scopes.isActive(scope)) {
                return UnitValue.instance
            }
            receiver = scope
            resumeLabel = 1
            // 300000 ms is 5 × 60 × 1000. The label is set to 1 just before, so the resume
            // refreshes in the branch above.
            if (Delays.delay(300000L, this) === suspended) {
                return suspended
            }
            val refresher = captured as PeriodicRefresher
            val companion = PeriodicRefresher.Companion
            refresher.refresh()
        }
    }

    /**
     * Runs the captured source's produce into the channel passed to invoke. It has a single
     * suspension point and returns Unit once produce finishes.
     */
    private fun runCase3(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val label = resumeLabel
        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val channel = receiver as ProducerChannel
            val source = captured as FlowSource
            resumeLabel = 1
            if (source.produce(channel, this) === suspended) {
                return suspended
            }
        }
        return UnitValue.instance
    }

    /**
     * Has the captured flow emit into the collector passed to invoke. It returns Unit when
     * collectTo completes, either directly or after one resume.
     */
    private fun runCase4(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val label = resumeLabel
        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val collector = receiver as ValueCollector
            val flow = captured as CollectingFlow
            resumeLabel = 1
            if (flow.collectTo(collector, this) === suspended) {
                return suspended
            }
        }
        return UnitValue.instance
    }

    // Sends Unit and wraps the outcome in a channel result, mapping a failure to a closed result.
    private fun runCase5(result: Any?): Any? {
        // Unit is both the element sent and the success value that gets wrapped.
        var value: Any? = UnitValue.instance
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val label = resumeLabel
        val outcome: Any?
        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // On resume, a failed send is rethrown by throwOnFailure and caught into a
            // ResultFailure instead of escaping the body.
            outcome = try {
                ResultChecks.throwOnFailure(result)
                value
            } catch (e: Throwable) {
                ResultFailure(e)
            }
        } else {
            ResultChecks.throwOnFailure(result)
            val channel = captured as SendChannelRef
            outcome = try {
                resumeLabel = 1
                // The label is set inside the try block, so a send that throws at once is caught
                // the same way as a failure on resume.
                if (channel.send(this, value) === suspended) {
                    return suspended
                }
                value
            } catch (e: Throwable) {
                ResultFailure(e)
            }
        }
        // A failure becomes a ChannelClosed that carries its cause, and success wraps Unit.
        // Example: a send that fails with X gives ChannelResultBox(ChannelClosed(X)).
        if (outcome is ResultFailure) {
            val error = ResultBox.exceptionOrNull(outcome)
            value = ChannelClosed(error)
        }
        return ChannelResultBox(value)
    }

    // Hands the progress flow to the back callback and checks that it was collected.
    private fun runCase6(result: Any?): Any? {
        val instance = captured as BackHandlerInstance
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val label = resumeLabel
        val started: BooleanHolder
        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // Resuming after onBack: the holder comes back from receiver, where it was parked
            // before the call.
            started = receiver as BooleanHolder
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            // A disabled instance returns straight away, without offering a flow and without the
            // collection check.
            if (!instance.isEnabled()) {
                return UnitValue.instance
            }
            // A fresh holder per run starts false. It is handed to the start marker, and its value
            // is read only after onBack returns.
            started = BooleanHolder()
            val onBack = instance.onBack
            val events = instance.channel
            val flow = ReceiveFlow(events, true)
            val startMarker = ProgressStartMarker(started, null)
            val progress = FlowWithStart(flow, startMarker)
            // Parked in receiver so that the label-1 branch can read it after onBack suspends.
            receiver = started
            resumeLabel = 1
            if (onBack.invoke(progress, this) === suspended) {
                return suspended
            }
        }
        // If onBack finished without the progress flow ever being started, the holder is still
        // false and an illegal-state error is raised.
        if (!started.value) {
            Errors.illegalState("You must collect the progress flow")
            return null
        }
        return UnitValue.instance
    }

    /**
     * Calls the stored two-argument block with the captured argument and this continuation, then
     * returns what it returns. A suspended marker passes through unchanged, and on resume the
     * delivered value is returned as it is.
     */
    private fun runCase7(result: Any?): Any? {
        var outcome: Any? = CoroutineState.COROUTINE_SUSPENDED
        val label = resumeLabel
        if (label != 0) {
            if (label == 1) {
                ResultChecks.throwOnFailure(result)
                outcome = result
            } else {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                outcome = null
            }
        } else {
            ResultChecks.throwOnFailure(result)
            val block = receiver as TwoArgFunction
            val argument = captured as BlockArgument
            resumeLabel = 1
            val value = block.invoke(argument, this)
            // outcome starts as the suspended marker, so either branch ends up returning exactly
            // the block's result.
            if (value !== outcome) {
                outcome = value
            }
        }
        return outcome
    }

    /**
     * Same pass-through as case 7, but the argument is the ref's value, read once when the body
     * starts.
     */
    private fun runCase8(result: Any?): Any? {
        var outcome: Any? = CoroutineState.COROUTINE_SUSPENDED
        val label = resumeLabel
        if (label != 0) {
            if (label == 1) {
                ResultChecks.throwOnFailure(result)
                outcome = result
            } else {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                outcome = null
            }
        } else {
            ResultChecks.throwOnFailure(result)
            val block = receiver as TwoArgFunction
            val argument = (captured as ValueRef).value
            resumeLabel = 1
            val value = block.invoke(argument, this)
            if (value !== outcome) {
                outcome = value
            }
        }
        return outcome
    }

    /**
     * Runs the captured migration list against the initializer API passed to invoke, and returns
     * Unit when runMigrations completes.
     */
    private fun runCase9(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val label = resumeLabel
        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val api = receiver as InitializerApi
            val migrations = captured as List<*>
            resumeLabel = 1
            if (CoreUtils.runMigrations(migrations, api, this) === suspended) {
                return suspended
            }
        }
        return UnitValue.instance
    }

    // Applies an update depending on the cached store state, reading the data first when needed.
    private fun runCase10(result: Any?): Any? {
        val message = captured as UpdateMessage
        val store = receiver as PreferenceStore
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val label = resumeLabel
        // Labels 1 and 3 return the write result delivered on resume. Label 2 resumes after
        // readAndInit and falls through to the write below.
        if (label != 0) {
            if (label == 1) {
                ResultChecks.throwOnFailure(result)
                return result
            }
            if (label != 2) {
                if (label != 3) {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultChecks.throwOnFailure(result)
                return result
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            // The cache state is read once, and its type decides the path taken.
            val state = store.inMemoryCache.currentState()
            // Data already cached: write straight away under the coordinator's lock, with label 1,
            // and return its result.
            if (state is DataState) {
                val transform = message.transform
                val callerContext = message.callerContext
                resumeLabel = 1
                val written = store.coordinator().lock(WriteTransform(store, callerContext, transform, null), this)
                if (written === suspended) {
                    return suspended
                }
                return written
            }
            // Read-failed and uninitialised states go on to the read path. A final state rethrows
            // its stored error, an unexpected state raises an illegal state, and any other type
            // hits the no-branch error.
            if (state !is ReadFailedState && state !is UninitializedState) {
                if (state is FinalState) {
                    throw state.error
                }
                if (state is UnexpectedState) {
                    Errors.illegalState("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    return null
                }
                WhenErrors.noBranchMatched()
                return null
            }
            // The read path is taken only when the current state is the very object recorded in
            // message.lastState. Otherwise its stored error is thrown. Example: lastState is
            // failure A and current is failure B, so B's error is thrown with no retry.
            if (state !== message.lastState) {
                throw (state as ReadFailedState).error
            }
            resumeLabel = 2
            // Label 2 is set before reading, so after a suspension the body resumes straight into
            // the write below.
            if (PreferenceStore.readAndInit(store, this) === suspended) {
                return suspended
            }
        }
        // Reached after readAndInit, on either path. The write uses label 3, whose resume branch
        // returns the written result.
        val transform = message.transform
        val callerContext = message.callerContext
        resumeLabel = 3
        val written = store.coordinator().lock(WriteTransform(store, callerContext, transform, null), this)
        if (written !== suspended) {
            return written
        }
        return suspended
    }

    private fun runCase11(result: Any?): Any? {
        var outcome: Any? = CoroutineState.COROUTINE_SUSPENDED
        val label = resumeLabel
        if (label != 0) {
            if (label == 1) {
                ResultChecks.throwOnFailure(result)
                outcome = result
            } else {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                outcome = null
            }
        } else {
            ResultChecks.throwOnFailure(result)
            val block = receiver as TwoArgFunction
            // Reads the cached data's value once and passes it to the transform block. The block's
            // result or the suspended marker is returned unchanged.
            val value = (captured as DataState).value
            resumeLabel = 1
            val transformed = block.invoke(value, this)
            if (transformed !== outcome) {
                outcome = transformed
            }
        }
        return outcome
    }

    /**
     * Passes the update message given to invoke to the captured store's handleUpdate, and returns
     * Unit when it completes.
     */
    private fun runCase12(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val label = resumeLabel
        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val message = receiver as UpdateMessage
            val store = captured as PreferenceStore
            resumeLabel = 1
            if (PreferenceStore.handleUpdate(store, message, this) === suspended) {
                return suspended
            }
        }
        return UnitValue.instance
    }

    private fun runCase13(result: Any?): Any? {
        val code = receiver as String
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val label = resumeLabel
        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            // The code is formatted into the log through the %s placeholder before it is saved.
            LogFacade.tree.log("Referral code extracted from website link: %s", code)
            val repository = (captured as ReferralLinkHandler).referralRepository
            resumeLabel = 1
            // The repository is cast to its implementation type. A different implementation fails
            // here, before anything is saved.
            if ((repository as ReferralRepositoryImpl).saveReferralCode(code, this) === suspended) {
                return suspended
            }
        }
        return UnitValue.instance
    }

    private fun runCase14(result: Any?): Any? {
        val unit = UnitValue.instance
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val label = resumeLabel
        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val preferences = (receiver as DevOptionsViewModel).devOptionsPreferences
            // May be null. It is passed as it is into the edit block, which decides what a null
            // means.
            val enabled = captured as Boolean?
            resumeLabel = 1
            // The edit runs on the data store built from the preferences' context. Its result is
            // replaced by Unit unless it is the suspended marker, so only a suspension leaves
            // early.
            val edited = PreferenceEdits.edit(DevOptionsStore.dataStore(preferences.context), SuspendLambdas(enabled, null, 4), this)
            if ((if (edited !== suspended) unit else edited) === suspended) {
                return suspended
            }
        }
        return unit
    }

    // Polls every 500 ms until dnscrypt-proxy reports a status other than unavailable.
    private fun runCase15(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val label = resumeLabel
        if (label != 0) {
            if (label == 1) {
                ResultChecks.throwOnFailure(result)
                // Resumed with a status. Anything other than unavailable ends the poll, and
                // unavailable waits another 500 ms before the loop retries.
                if (result !is DnsCryptUnavailable) {
                    return UnitValue.instance
                }
                resumeLabel = 2
                if (Delays.delay(500L, this) === suspended) {
                    return suspended
                }
            } else {
                if (label != 2) {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultChecks.throwOnFailure(result)
            }
        } else {
            ResultChecks.throwOnFailure(result)
        }
        // Each pass sets label 1 before fetching a status, so a suspended check resumes in the
        // status branch above.
        while (true) {
            val checker = receiver as DnsCryptChecker
            val request = captured as DnsCryptRequest
            resumeLabel = 1
            val status: Any?
            if (!checker.binaries.isAvailable("dnscrypt-proxy")) {
                status = DnsCryptUnavailable.instance
            } else {
                val dispatcher = DispatcherHolder.defaultDispatcher
                // The check itself runs on the IO dispatcher. Its status comes back directly, or
                // through the label-1 branch after a suspension.
                status = Builders.withContext(IoDispatcher.instance, SuspendLambdas(checker, request, null, 5), this)
            }
            if (status === suspended) {
                return suspended
            }
            if (status !is DnsCryptUnavailable) {
                break
            }
            resumeLabel = 2
            if (Delays.delay(500L, this) === suspended) {
                return suspended
            }
        }
        return UnitValue.instance
    }

    // Starts listening to lifecycle events only when a subscriber collects data and sessions are enabled.
    private fun runCase16(result: Any?): Any? {
        val component = receiver as SessionsComponent
        val settings = component.settings
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val label = resumeLabel
        run update@{
            val subscribers: Any?
            if (label != 0) {
                if (label != 1) {
                    if (label == 2) {
                        ResultChecks.throwOnFailure(result)
                        return@update
                    }
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultChecks.throwOnFailure(result)
                // Resuming after registeredSubscribers, with the subscriber map as the result.
                subscribers = result
            } else {
                ResultChecks.throwOnFailure(result)
                val registry = SessionSubscribers.instance
                resumeLabel = 1
                subscribers = registry.registeredSubscribers(this)
                if (subscribers === suspended) {
                    return suspended
                }
            }
            val entries = (subscribers as Map<*, *>).values as Iterable<*>
            // An empty map, or one where no subscriber has data collection enabled, leads to the
            // log below and an early Unit. The first enabled subscriber triggers a single
            // updateSettings, and the loop stops there.
            if (entries !is Collection<*> || !entries.isEmpty()) {
                for (entry in entries) {
                    if ((entry as SubscriberEntry).subscriber.isDataCollectionEnabled()) {
                        resumeLabel = 2
                        if (settings.updateSettings(this) === suspended) {
                            return suspended
                        }
                        return@update
                    }
                }
            }
            Log.d("FirebaseSessions", "No Sessions subscribers. Not listening to lifecycle events.")
            return UnitValue.instance
        }
        // Enabled defaults to true. A local override wins, and the remote value is consulted only
        // when the local one is null. Example: local null and remote false means disabled and only
        // logged.
        var enabled = true
        var configured = settings.localOverrides.sessionsEnabled()
        if (configured == null) {
            configured = settings.remoteSettings.sessionsEnabled()
        }
        if (configured != null) {
            enabled = configured
        }
        if (!enabled) {
            Log.d("FirebaseSessions", "Sessions SDK disabled. Not listening to lifecycle events.")
        } else {
            val app = component.app
            val listener = LambdaGroup(22)
            // The app is checked before the listener is added to its lifecycle listeners.
            app.checkNotDeleted()
            app.lifecycleListeners.add(listener)
        }
        return UnitValue.instance
    }

    private fun runCase17(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val label = resumeLabel
        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val flow = receiver as ValueFlow
            // Collects the flow passed as receiver into a collector built around the captured
            // produce-state scope. It returns Unit once collection ends.
            val collector = StateSettingCollector(captured as ProduceStateScope<*>, 1)
            resumeLabel = 1
            if (flow.collect(collector, this) === suspended) {
                return suspended
            }
        }
        return UnitValue.instance
    }

    private fun runCase18(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val label = resumeLabel
        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            // The delay is read from the action when the body starts. The captured function runs
            // only after the wait completes, whether straight through or after a resume.
            val delayMillis = (receiver as DelayedAction).delayMillis
            resumeLabel = 1
            if (Delays.delay(delayMillis, this) === suspended) {
                return suspended
            }
        }
        (captured as NoArgFunction).invoke()
        return UnitValue.instance
    }

    private fun runCase19(result: Any?): Any? {
        var outcome: Any? = CoroutineState.COROUTINE_SUSPENDED
        val label = resumeLabel
        if (label != 0) {
            if (label == 1) {
                ResultChecks.throwOnFailure(result)
                outcome = result
            } else {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                outcome = null
            }
        } else {
            ResultChecks.throwOnFailure(result)
            // The lookup block is built from the receiver and the captured string, then run under
            // a 10000 ms (10 second) limit. Its value, or the suspended marker, is returned
            // unchanged.
            val block = SuspendLambdas(receiver as TimedLookup, captured as String, null, 6)
            resumeLabel = 1
            val value = Timeouts.withTimeout(10000L, block, this)
            if (value !== outcome) {
                outcome = value
            }
        }
        return outcome
    }

    // Edits the preferences, refusing nested edits on the same thread.
    private fun runCase20(result: Any?): Any? {
        val storage = receiver as SyncPreferenceStorage
        // The flag shared by every edit through this storage. It is true only while an edit
        // started here is in progress.
        val inEdit = storage.inEdit
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val label = resumeLabel
        var edited: Any? = null
        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            try {
                ResultChecks.throwOnFailure(result)
                edited = result
            } catch (e: Throwable) {
                inEdit.set(false)
                throw e
            }
        } else {
            ResultChecks.throwOnFailure(result)
            val current = inEdit.get()
            // A true flag means an edit is already running. The nested call is rejected before the
            // flag is touched, so the outer edit still owns it.
            if (CoreUtils.areEqual(current, true)) {
                Errors.illegalState("Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. ")
                return null
            }
            // Set before the edit starts. Every exit after this point clears it: a throw during
            // the call, a failure on resume, a failed cast and the normal return.
            inEdit.set(true)
            try {
                val dataStore = storage.dataStore
                val block = EditBlock(captured as OneArgFunction, null)
                resumeLabel = 1
                edited = PreferenceEdits.edit(dataStore, block, this)
                if (edited === suspended) {
                    return suspended
                }
            } catch (e: Throwable) {
                inEdit.set(false)
                throw e
            }
        }
        val preferences: Any?
        try {
            // The edit's result must be a PreferenceMap. A failed cast also clears the flag before
            // rethrowing.
            preferences = edited as PreferenceMap
        } catch (e: Throwable) {
            inEdit.set(false)
            throw e
        }
        inEdit.set(false)
        return preferences
    }

    private fun runCase21(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val label = resumeLabel
        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            // Collects the update effects into a collector bound to the activity. The call that
            // follows is reached only if collection returns.
            val effects = (receiver as UpdateViewModel).effects
            val collector = ActivityCollectors(captured as MainActivity, 3)
            resumeLabel = 1
            if (effects.collect(collector, this) === suspended) {
                return suspended
            }
        }
        LambdaGroup.throwNothingValue()
        return null
    }

    private fun runCase22(result: Any?): Any? {
        val viewModel = receiver as MainViewModel
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val label = resumeLabel
        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            // Collects the running state of the VPN demo into a collector that holds the captured
            // ref and the view model. The call after it is reached only if collection returns.
            val runningFlow = viewModel.vpnDemoInteractor.isRunningFlow()
            val collector = PairCollectors(4, captured as ValueRef, viewModel)
            resumeLabel = 1
            if (runningFlow.collect(collector, this) === suspended) {
                return suspended
            }
        }
        LambdaGroup.throwNothingValue()
        return null
    }

    // Loads whether the VPN disclosure was already seen.
    private fun runCase23(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val label = resumeLabel
        val value: Any?
        val viewModel: MainViewModel
        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // Resuming after first: the view model was parked in receiver before suspending.
            viewModel = receiver as MainViewModel
            ResultChecks.throwOnFailure(result)
            value = result
        } else {
            ResultChecks.throwOnFailure(result)
            viewModel = captured as MainViewModel
            val data = (UserStore.dataStore((viewModel.userRepository as UserRepositoryImpl).context) as PreferenceDataStoreWrapper).delegate.data
            // Takes only the first value of the mapped user-data flow, then stops collecting.
            val mapped = MappedFlows(data, 17)
            receiver = viewModel
            resumeLabel = 1
            value = FlowUtils.first(mapped, this)
            if (value === suspended) {
                return suspended
            }
        }
        // The first value must be a non-null Boolean, or the cast throws and the field keeps its
        // previous value.
        viewModel.hasSeenVpnDisclosure = value as Boolean
        return UnitValue.instance
    }

    private fun runCase24(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val label = resumeLabel
        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            // Passes the captured URI to the handler's processor and returns Unit when handleUri
            // completes.
            val processor = (receiver as DeepLinkHandler).processor
            val uri = captured as Uri
            resumeLabel = 1
            if (processor.handleUri(uri, this) === suspended) {
                return suspended
            }
        }
        return UnitValue.instance
    }

    // After one second without a network callback, reports the connectivity constraint as not met.
    private fun runCase25(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val label = resumeLabel
        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            resumeLabel = 1
            // One second, 1000 ms. If the job is cancelled during the wait, nothing is sent.
            if (Delays.delay(1000L, this) === suspended) {
                return suspended
            }
        }
        // After the wait, the not-met state with the fixed reason code 7 is offered with trySend.
        // Its result is not compared with the suspended marker, so the body ends here without
        // another suspension point.
        val logger = WorkLogger.get()
        val marker = NetworkLogging.marker
        (captured as ProducerChannel).trySend(ConstraintsNotMet(7))
        return UnitValue.instance
    }

    // Stores each entry under an "rc_" key and records the version held in resumeLabel.
    private fun runCase26(result: Any?): Any? {
        val preferences = receiver as PreferenceMap
        // The body has no suspension point, so the incoming result is only checked and never
        // stored.
        ResultChecks.throwOnFailure(result)
        // Every key and value must be a String, or the cast throws partway through, after earlier
        // entries were already set. Example: theme to dark is stored as rc_theme with the value
        // dark.
        for ((key, value) in captured as LinkedHashMap<*, *>) {
            val name = key as String
            val text = value as String
            val preferenceKey = PreferenceKey(Strings.concat("rc_", name))
            preferences.set(preferenceKey, text)
        }
        RemoteConfigKeys.getInstance()
        val versionKey = RemoteConfigKeys.versionKey
        // resumeLabel holds the version given to the third constructor, not a label.
        preferences.putValue(versionKey, resumeLabel)
        return UnitValue.instance
    }

    // Parses the "app_quality" settings and stores them in the settings cache.
    private fun runCase27(result: Any?): Any? {
        val settings = captured as RemoteSettings
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val label = resumeLabel
        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val json = receiver as JSONObject
            Objects.toString(json)
            var sessionsEnabled: Boolean? = null
            var samplingRate: Double? = null
            var sessionTimeout: Int? = null
            var cacheDuration: Int? = null
            // Without the app_quality object, all four values stay null and the cache duration
            // falls back to the default.
            if (json.has("app_quality")) {
                val appQuality = json.get("app_quality") as JSONObject
                // Each value must already be of the cast type. Values parsed before a
                // JSONException keep their values, and the exception is only logged.
                try {
                    sessionsEnabled = if (appQuality.has("sessions_enabled")) appQuality.get("sessions_enabled") as Boolean else null
                    samplingRate = if (appQuality.has("sampling_rate")) appQuality.get("sampling_rate") as Double else null
                    sessionTimeout = if (appQuality.has("session_timeout_seconds")) appQuality.get("session_timeout_seconds") as Int else null
                    if (appQuality.has("cache_duration")) {
                        cacheDuration = appQuality.get("cache_duration") as Int
                    }
                } catch (e: JSONException) {
                    Log.e("FirebaseSessions", "Error parsing the configs remotely fetched: ", e)
                }
            }
            val cache = settings.settingsCache
            // A null cache duration falls back to the default held in RemoteSettings.
            val duration = if (cacheDuration != null) cacheDuration else RemoteSettings.defaultCacheDuration
            // The time of this update is recorded together with the parsed values.
            val updatedAt = (settings.timeProvider as SystemTimeProvider).currentTime().timestamp
            val configs = SessionConfigs(sessionsEnabled, samplingRate, sessionTimeout, duration, updatedAt)
            resumeLabel = 1
            // Stores the configs with label 1. The resume branch only checks the outcome before
            // returning Unit.
            if ((cache as SettingsCacheImpl).updateConfigs(configs, this) === suspended) {
                return suspended
            }
        }
        return UnitValue.instance
    }

    private fun runCase28(result: Any?): Any? {
        val observer = captured as InteractionObserver
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val label = resumeLabel
        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            // Collects the observer's interactions into a collector that holds the observer and
            // the scope passed to invoke.
            val scope = receiver as CoroutineScope
            val interactions = observer.interactionSource.interactions
            val collector = PairCollectors(6, observer, scope)
            resumeLabel = 1
            if (interactions.collect(collector, this) === suspended) {
                return suspended
            }
        }
        return UnitValue.instance
    }

    // Loads the stored config; on failure switches to the fallback config when allowed.
    private fun runCase29(result: Any?): Any? {
        val config = captured as ConfigSnapshot
        val manager = receiver as ConfigSyncManager
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val label = resumeLabel
        run sync@{
            val error: Exception
            if (label != 0) {
                if (label != 1) {
                    if (label == 2) {
                        ResultChecks.throwOnFailure(result)
                        return@sync
                    }
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // A failed update delivered on resume is caught here and handled exactly like a
                // failure of the first call.
                try {
                    ResultChecks.throwOnFailure(result)
                    return@sync
                } catch (e: Exception) {
                    error = e
                }
            } else {
                ResultChecks.throwOnFailure(result)
                // Only Exception is caught, so other Throwables leave the body without any
                // fallback.
                try {
                    val dataStore = manager.dataStore
                    val block = ConfigLoadBlock(manager, null, 1)
                    resumeLabel = 1
                    // A successful update, direct or resumed, skips the fallback and returns Unit.
                    if (dataStore.updateData(block, this) === suspended) {
                        return suspended
                    }
                    return@sync
                } catch (e: Exception) {
                    error = e
                }
            }
            error.message
            // When shouldFallback is false, the caught error is dropped and Unit is returned.
            if (manager.shouldFallback(config)) {
                val fallback = manager.fallbackProvider.fallbackFor(config.key)
                // The manager's current config becomes a copy of the given snapshot that carries
                // the fallback.
                manager.currentConfig = ConfigSnapshot.copy(config, fallback, null, null, 4)
                val sink = manager.configSink as ConfigSinkImpl
                // Launched in the sink's own scope and not awaited, so it can run alongside
                // applyConfig below.
                Builders.launch(Scopes.scopeOf(sink.coroutineContext), null, null, FallbackApplyBlock(sink, fallback, null), 3)
                val fallbackId = fallback.id
                val origin = ConfigOrigin.FALLBACK
                resumeLabel = 2
                // applyConfig is awaited with label 2, and the label-2 branch only checks the
                // outcome before returning Unit.
                if (ConfigSyncManager.applyConfig(manager, fallbackId, origin, this) === suspended) {
                    return suspended
                }
            }
        }
        return UnitValue.instance
    }
}
