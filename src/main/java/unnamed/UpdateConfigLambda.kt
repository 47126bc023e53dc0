/*
 * Runs one of two suspend jobs for the update view model as a restartable state machine. create
 * copies the lambda with the same view model and kind; invoke builds that copy and starts it with
 * unit; and invokeSuspend continues from label. Label 0 starts the work, label 1 is the resumption
 * after the single suspension point, and any other label is an illegal state.
 */
package unnamed

import android.content.Context
import com.brinefen.app.presentation.feature.update.UpdateViewModel

// kind 0 watches the update config together with the cooldown data, kind 1 edits the cooldown data.
class UpdateConfigLambda(
    @JvmField val viewModel: UpdateViewModel,
    completion: SuspendContinuation?,
    @JvmField val kind: Int
) : BaseSuspendLambda(2, completion), Func2 {

    /**
     * Is 0 before the first run and 1 once the suspending call has been made. It is set before
     * that call, so a resume lands in the label 1 branch.
     */
    @JvmField
    var label: Int = 0

    /**
     * Each invocation gets a fresh copy, so label starts again at 0; value is not used.
     */
    override fun create(value: Any?, completion: SuspendContinuation?): SuspendContinuation {
        val kind = this.kind
        val viewModel = this.viewModel
        return when (kind) {
            0 -> UpdateConfigLambda(viewModel, completion, 0)
            else -> UpdateConfigLambda(viewModel, completion, 1)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val kind = this.kind
        val unit = UnitValue.INSTANCE
        val scope = p1 as SuspendScope?
        val completion = p2 as SuspendContinuation?
        return when (kind) {
            0 -> (create(scope, completion) as UpdateConfigLambda).invokeSuspend(unit)
            else -> (create(scope, completion) as UpdateConfigLambda).invokeSuspend(unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val kind = this.kind
        val viewModel = this.viewModel
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val unit = UnitValue.INSTANCE
        when (kind) {
            0 -> {
                val label = this.label
                // On resume the only work left is to rethrow a failure from the collection; a
                // normal end returns unit.
                if (label != 0) {
                    if (label != 1) {
                        ErrorHelper.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultHelper.throwOnFailure(result)
                } else {
                    ResultHelper.throwOnFailure(result)
                    val dataSource = viewModel.updateConfigDataSource
                    val configFlow = dataSource.store.observe("update_config")
                    // The update_config stream is mapped and then paired with the cooldown store's
                    // data. distinctUntilChanged drops a combined value equal to the previous one
                    // before the view model collector sees it.
                    val mappedConfig = TransformingFlow(9, configFlow, dataSource)
                    val context: Context = viewModel.cooldownPreferences.context
                    val data = DataStoreDelegate.delegate
                        .getValue(context, DataStoreDelegate.properties[0]).dataStore.getData()
                    val cooldownFlow = FlowSource(data, 14)
                    val combine = UpdateCombineLambda(viewModel, null)
                    val flow = FlowOperators.distinctUntilChanged(CombinedFlow(mappedConfig, cooldownFlow, combine, 0))
                    val collector = ViewModelCollector(viewModel, 9)
                    this.label = 1
                    // Collection keeps this coroutine busy until the combined flow completes or
                    // the coroutine is cancelled.
                    if (flow.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            else -> {
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        ErrorHelper.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultHelper.throwOnFailure(result)
                } else {
                    ResultHelper.throwOnFailure(result)
                    val preferences = viewModel.cooldownPreferences
                    this.label = 1
                    val context: Context = preferences.context
                    val edited = DataStoreEdits.edit(
                        DataStoreDelegate.delegate.getValue(context, DataStoreDelegate.properties[0]),
                        StoreEditLambda(2, 11, null),
                        this
                    )
                    // Only a suspended edit is passed up; a finished edit's result is discarded
                    // and unit is returned.
                    if ((if (edited !== suspended) unit else edited) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
        }
    }
}
