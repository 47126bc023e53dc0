/*
 * A coroutine body written as a resumable state machine, with one branch per type. The caller runs
 * invoke, which builds a fresh instance through create and runs invokeSuspend on it. Whenever a
 * data store edit or delay suspends, the method returns COROUTINE_SUSPENDED, and the same object
 * is resumed later. Because label is set to 1 before each suspending call, that later
 * invokeSuspend skips the setup and carries on from the point where it stopped.
 */
package unnamed

import android.content.Context
import com.brinefen.app.presentation.feature.advancedsettings.AdvancedSettingsViewModel
import com.brinefen.app.presentation.feature.devoptions.DevOptionsViewModel
import com.brinefen.app.presentation.feature.settings.SettingsViewModel

/**
 * Suspend block shared by the settings screens. Type 0 edits the settings data store and
 * type 1 the dev options data store with [enabled]; any other type, unless [enabled] is set,
 * sends the permission check intent every 10 seconds.
 */
class SettingsSuspendAction(
    val viewModel: ViewModelBase,
    val enabled: Boolean,
    completion: Continuation<*>?,
    val type: Int
) : SuspendLambda2(2, completion),
    (CoroutineScope2, Continuation<Unit>) -> Any? {

    // Resume point: 0 before the first suspension, 1 after it
    var label: Int = 0

    /**
     * This constructor takes its arguments in a different order and always sets type 2, so it
     * selects the permission-polling branch.
     */
    constructor(enabled: Boolean, viewModel: SettingsViewModel, completion: Continuation<*>?) :
        this(viewModel, enabled, completion, 2)

    /**
     * The view model is cast to the screen class that the type expects, so a mismatched pair fails
     * here with ClassCastException rather than later.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (type) {
            0 -> SettingsSuspendAction(viewModel as AdvancedSettingsViewModel, enabled, completion, 0)
            1 -> SettingsSuspendAction(viewModel as DevOptionsViewModel, enabled, completion, 1)
            else -> SettingsSuspendAction(enabled, viewModel as SettingsViewModel, completion)
        }
    }

    /**
     * The work runs on a new instance whose label is 0, so this object's own state is never
     * advanced by invoke.
     */
    override fun invoke(scope: CoroutineScope2, completion: Continuation<Unit>): Any? =
        (create(scope, completion) as SettingsSuspendAction).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        when (type) {
            0 -> {
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(result)
                        val repository = (viewModel as AdvancedSettingsViewModel).settingsRepository
                        // Label is set before the edit starts, so that resuming this continuation
                        // lands in branch 1 and does not edit a second time.
                        label = 1
                        val context: Context = (repository as NotificationPrefsStore).context
                        val dataStore = SettingsDataStoreKt.dataStoreDelegate
                            .getValue(context, SettingsDataStoreKt.delegatedProperties[0])

                        val rescheduleCoroutine = RescheduleCoroutine(enabled, null, 1)
                        // If the edit completes without suspending, control falls through to
                        // return Unit at once.
                        if (DataStoreUtils.edit(dataStore, rescheduleCoroutine, this) === CoroutineSingletons.COROUTINE_SUSPENDED) {
                            return CoroutineSingletons.COROUTINE_SUSPENDED
                        }
                    }
                    // Resumed after the edit finished; the only thing left is to rethrow a failure
                    // carried in result.
                    1 -> ResultKt.throwOnFailure(result)
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            1 -> {
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(result)
                        val preferences = (viewModel as DevOptionsViewModel).devOptionsPreferences
                        label = 1

                        // The edit block carries enabled just as in type 0, but its last argument
                        // differs from that branch's.
                        val coroutine2 = RescheduleCoroutine(enabled, null, 0)
                        if (DataStoreUtils.edit(DevOptionsDataStore.getDataStore(preferences.context), coroutine2, this) === CoroutineSingletons.COROUTINE_SUSPENDED) {
                            return CoroutineSingletons.COROUTINE_SUSPENDED
                        }
                    }
                    1 -> ResultKt.throwOnFailure(result)
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            else -> {
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(result)
                        // When enabled is true, the coroutine ends at once and no polling takes
                        // place.
                        if (enabled) return Unit
                        label = 1
                        // The first check waits for this delay, so intents go out at about 10 s,
                        // 20 s, 30 s and so on after the start.
                        if (DelayKt.delay(10000L, this) === CoroutineSingletons.COROUTINE_SUSPENDED) {
                            return CoroutineSingletons.COROUTINE_SUSPENDED
                        }
                    }
                    1 -> ResultKt.throwOnFailure(result)
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                // Each pass sends CheckPermissions and then waits 10000 ms. A suspended delay
                // returns from the method, and resuming re-enters through label 1 back into this
                // loop, which has no normal exit.
                do {
                    (viewModel as SettingsViewModel).onIntent(SettingsIntent.CheckPermissions)
                    label = 1
                } while (DelayKt.delay(10000L, this) !== CoroutineSingletons.COROUTINE_SUSPENDED)
                return CoroutineSingletons.COROUTINE_SUSPENDED
            }
        }
    }
}
