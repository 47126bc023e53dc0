/*
 * Packs several unrelated one-argument callbacks into one class: the kind is fixed at
 * construction, and the five fields hold that body's captured values in positions specific to the
 * branch. Kind 0 registers an activity-result key and delivers any result already waiting for it,
 * kind 3 pushes a back-stack entry along with the entries up to it, and kind 4 fills a lazy list
 * with a fixed sequence of items. The remaining kinds pass their captures and the argument
 * straight on to library functions. Captures are checked only by the casts inside invoke, so a
 * wrong order or type fails when the callback runs, not when it is built.
 */
package unnamed

import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter
import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Shared implementation of several one-argument lambdas; [kind] selects the body.
 */
class LambdaDispatcher3 : UnaryFunction {
    val kind: Int
    val first: Any?
    val fifth: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, kind: Int) {
        // Generic constructor: the fields keep their argument positions, and the cast types depend
        // on the kind.
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Always builds kind 4, and stores contentState in fifth rather than in second, which matches
     * the order in which kind 4 reads its fields.
     */
    constructor(
        uiState: ScreenUiState,
        contentState: State<*>,
        onEvent: UnaryFunction,
        mutableState: MutableState<*>,
        extraState: State<*>
    ) {
        kind = 4
        first = uiState
        fifth = contentState
        second = onEvent
        third = mutableState
        fourth = extraState
    }

    override fun invoke(argument: Any?): Any? {
        val unit = UnitValue.INSTANCE
        return when (kind) {
            0 -> {
                val holder = first as LauncherHolder
                val registry = second as ResultRegistry
                val key = third as String
                val contract = fourth as ResultContract
                val state = fifth as State<*>?
                val callback = ResultCallback(state, 0)
                // The pending-results bundle is read before the key is registered, and a result
                // found in it is removed after it is delivered.
                val pending: Bundle = registry.pendingResults
                registry.registerKey(key)
                registry.keyToCallback.put(key, CallbackAndContract(contract, callback))
                val parsed = registry.parsedPendingResults
                // A result that was already parsed for this key is delivered once and then
                // removed, so registering again does not deliver it a second time.
                if (parsed.containsKey(key)) {
                    val value = parsed.get(key)
                    parsed.remove(key)
                    callback.onResult(value)
                }
                // A raw ActivityResult still waiting in the bundle is parsed through the contract,
                // using its data and result code, before it reaches the callback.
                val result = BundleCompatUtils.getParcelable(pending, key, ActivityResult::class.java) as ActivityResult?
                if (result != null) {
                    pending.remove(key)
                    val resultCode = result.resultCode
                    callback.onResult(contract.parseResult(result.data, resultCode))
                }
                // The launcher is published through holder, and the LauncherDisposer built over
                // the same holder is the callback's return value.
                holder.launcher = RegistryLauncher(registry, key, contract)
                LauncherDisposer(holder)
            }
            1 -> AnchoredDraggableState.Companion.h(
                first as UnaryFunction?,
                second as NullaryFunction?,
                third as AnimationSpec<Float>?,
                fourth as DecayAnimationSpec<Float>?,
                fifth as UnaryFunction?,
                argument
            )
            2 -> AndroidLegacyPlatformTextInputServiceAdapter.a(
                first as TextFieldValue?,
                second as AndroidLegacyPlatformTextInputServiceAdapter?,
                third as ImeOptions?,
                fourth as UnaryFunction?,
                fifth as UnaryFunction?,
                argument as LegacyTextInputMethodRequest?
            )
            3 -> {
                val navigated = first as BooleanHolder
                val entries = second as ArrayList<*>
                val lastIndex = third as IntHolder
                val controller = fourth as BackStackController
                val args = fifth as Bundle?
                val entry = argument as BackStackEntry
                // The flag is set even when the entry is not in the list.
                navigated.value = true
                val index = entries.indexOf(entry)
                val restored: List<*>
                if (index != -1) {
                    val from = lastIndex.value
                    val end = index + 1
                    // Restores the entries from the previous stop point up to and including this
                    // entry. Example: lastIndex 2 and the entry at index 4 give subList(2, 5),
                    // which covers indices 2 to 4, and lastIndex becomes 5.
                    restored = entries.subList(from, end)
                    lastIndex.value = end
                } else {
                    // An entry that is not in the list restores nothing and leaves lastIndex
                    // unchanged.
                    restored = EmptyListValue.INSTANCE
                }
                controller.pushEntry(entry.destination, args, entry, restored)
                unit
            }
            4 -> {
                val uiState = first as ScreenUiState?
                val contentState = fifth as State<*>?
                val onEvent = second as UnaryFunction?
                val mutableState = third as MutableState<*>?
                val extraState = fourth as State<*>?
                val scope = argument as LazyListScope
                // Items are added in a fixed order: one leading item, five section items with
                // indexes 0 to 4, a scoped item, and a shared final item. With a null key and null
                // content type, each item is identified by its position.
                scope.item(
                    null, null,
                    composableLambdaInstance(
                        1727871559, true,
                        LeadingItemContent(contentState, onEvent, uiState, mutableState)
                    ) as (@Composable LazyItemScope.() -> Unit)
                )
                scope.item(
                    null, null,
                    composableLambdaInstance(
                        -711046928, true, SectionItemContent(contentState, onEvent, 0)
                    ) as (@Composable LazyItemScope.() -> Unit)
                )
                scope.item(
                    null, null,
                    composableLambdaInstance(
                        1939971599, true, SectionItemContent(contentState, onEvent, 1)
                    ) as (@Composable LazyItemScope.() -> Unit)
                )
                scope.item(
                    null, null,
                    composableLambdaInstance(
                        296022830, true, SectionItemContent(contentState, onEvent, 2)
                    ) as (@Composable LazyItemScope.() -> Unit)
                )
                scope.item(
                    null, null,
                    composableLambdaInstance(
                        -1347925939, true, SectionItemContent(contentState, onEvent, 3)
                    ) as (@Composable LazyItemScope.() -> Unit)
                )
                scope.item(
                    null, null,
                    composableLambdaInstance(
                        -1896589492, true, SectionItemContent(contentState, onEvent, 4)
                    ) as (@Composable LazyItemScope.() -> Unit)
                )
                scope.item(
                    null, null,
                    composableLambdaInstance(
                        1303092588, true, ScopedContent(extraState, uiState, onEvent, 2)
                    ) as (@Composable LazyItemScope.() -> Unit)
                )
                // The final item reuses one shared content instance instead of building a new
                // lambda.
                scope.item(null, null, ItemSingletons.lastItem)
                unit
            }
            else -> androidx.compose.foundation.text.a(
                first as CursorAnimationState?,
                second as OffsetMapping?,
                third as TextFieldValue?,
                fourth as LegacyTextFieldState?,
                fifth as Brush?,
                argument as ContentDrawScope?
            )
        }
    }
}
