/*
 * Acts as a reusable composable body: each instance holds four untyped slots, a flags value and a
 * kind, and invoke casts the slots and calls the composable that kind selects. The secondary
 * constructors fix the kind (1, 6 or 3) and place named arguments into slots, sometimes in a
 * different order than the callee takes them, and the matching branch undoes that order. Most
 * branches ignore the changed argument of invoke and pass flags instead. Kinds 1 and 2 forward
 * both values, and kind 3 draws its own overlay directly.
 */
package unnamed

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.remember
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.brinefen.app.domain.model.Subscription
import com.brinefen.app.presentation.feature.main.MainViewModel

/** Composable body shared by several call sites; [kind] selects which content is drawn. */
class ComposeContentLambda(
    val subject: Any?,
    val first: Any?,
    val second: Any?,
    val target: Any?,
    val flags: Int,
    val kind: Int,
) : (Composer, Int) -> Unit {

    /**
     * Slot mapping for kind 1 puts local in subject, contextMenu in first, content in second and
     * modifier in target; the branch passes them back as modifier, local, contextMenu, content.
     */
    constructor(
        modifier: Modifier,
        local: ProvidableCompositionLocal<*>,
        contextMenu: Function5<*, *, *, *, *, *>,
        content: Function2<*, *, *>,
        flags: Int,
    ) : this(local, contextMenu, content, modifier, flags, 1)

    /**
     * Title and subtitle are stored swapped, with subtitle in subject and title in first; kind 6
     * passes first before subject, so InfoRow gets title and then subtitle.
     */
    constructor(
        title: String,
        subtitle: String,
        onClick: () -> Unit,
        modifier: Modifier,
        flags: Int,
    ) : this(subtitle, title, onClick, modifier, flags, 6)

    /**
     * Kind 3 animates on the value held in submitted and hands onSubmit, message and submitted on
     * to the phase content.
     */
    constructor(
        modifier: Modifier,
        submitted: MutableState<*>,
        flags: Int,
        onSubmit: Function1<*, *>,
        message: MutableState<*>,
    ) : this(submitted, onSubmit, message, modifier, flags, 3)

        override fun invoke(composer: Composer, changed: Int) {
            when (kind) {
                // flags or 1 sets the lowest bit before updateChangedFlags maps it for the callee;
                // every branch that takes a single flags argument uses this same call.
                0 -> EntryRow(
                    subject as EntryIcon,
                    first as String,
                    second as EntryStyle,
                    target as Modifier,
                    composer,
                    updateChangedFlags(flags or 1)
                )

                // Kinds 1 and 2 pass the stored flags and the invoke argument changed as separate
                // values.
                1 -> BasicTextContextMenuProviderKt.a(
                    target as Modifier,
                    subject as ProvidableCompositionLocal<*>,
                    first as Function5<*, *, *, *, *, *>,
                    second as Function2<*, *, *>,
                    flags,
                    composer,
                    changed
                )

                2 -> ComposableLambdaImpl.j(
                    subject as ComposableLambdaImpl,
                    first,
                    second,
                    target,
                    flags,
                    composer,
                    changed
                )

                3 -> {
                    val modifier = target as Modifier
                    @Suppress("UNCHECKED_CAST")
                    val submitted = subject as MutableState<Boolean>
                    val onSubmit = first as Function1<*, *>
                    val message = second as MutableState<*>
                    // When the low two bits of changed equal 2 (for example changed = 2 or 6), the
                    // first argument is false and the composer may skip this body. For 0, 1 or 3
                    // the argument is true and the overlay is drawn.
                    if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                        // Full-size scrim at 85% black, with the card centered on it.
                        Box(
                            modifier = modifier
                                .fillMaxSize()
                                .background(Color.Black.copy(alpha = 0.85f)),
                            contentAlignment = Alignment.Center
                        ) {
                            Box(
                                modifier = Modifier
                                    .padding(horizontal = 40.dp)
                                    .withShadow(16.dp)
                                    .roundedClip(16.dp)
                                    .background(Color.Black),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // matchParentSize sizes the gradient to the card after its other
                                // content is measured, so the overlay never changes the card's
                                // size; alpha runs 0.03, transparent, 0.02 from top to bottom.
                                Box(
                                    Modifier
                                        .matchParentSize()
                                        .background(
                                            Brush.verticalGradient(
                                                listOf(
                                                    AccentColor.copy(alpha = 0.03f),
                                                    Color.Transparent,
                                                    AccentColor.copy(alpha = 0.02f)
                                                )
                                            )
                                        )
                                )
                                // remember keeps one transition spec instance across
                                // recompositions instead of building a new one each time.
                                val transitionSpec = remember { IndexedFunction(24) }
                                // Switching submitted.value between false and true animates from
                                // one phase to the other; FeedbackPhaseContent is built with
                                // flags, onSubmit, message and submitted to draw each phase.
                                AnimatedContent(
                                    targetState = submitted.value,
                                    transitionSpec = transitionSpec,
                                    label = "feedback_phase",
                                    content = FeedbackPhaseContent(flags, onSubmit, message, submitted)
                                )
                            }
                        }
                    } else {
                        // Taken when the composer allows skipping; the whole group is skipped and
                        // nothing in it is redrawn.
                        composer.skipToGroupEnd()
                    }
                }

                4 -> ToggleRow(
                    subject as Boolean,
                    first,
                    second as ToggleStyle,
                    target as Function1<*, *>,
                    composer,
                    updateChangedFlags(flags or 1)
                )

                5 -> MainScreen(
                    subject as MainViewModel,
                    first as () -> Unit,
                    second as () -> Unit,
                    target as Modifier,
                    composer,
                    updateChangedFlags(flags or 1)
                )

                6 -> InfoRow(
                    first as String,
                    subject as String,
                    second as () -> Unit,
                    target as Modifier,
                    composer,
                    updateChangedFlags(flags or 1)
                )

                7 -> ChoiceSection(
                    subject as Function1<*, *>,
                    first as () -> Unit,
                    second as () -> Unit,
                    target as Modifier,
                    composer,
                    updateChangedFlags(flags or 1)
                )

                8 -> SubscriptionCard(
                    subject as Subscription,
                    first as () -> Unit,
                    second as () -> Unit,
                    target as Modifier,
                    composer,
                    updateChangedFlags(flags or 1)
                )

                9 -> StatusCard(
                    subject as StatusCardState,
                    first as () -> Unit,
                    second as Function1<*, *>,
                    target as Modifier,
                    composer,
                    updateChangedFlags(flags or 1)
                )

                else -> TabbedPanel(
                    subject as TabbedPanelState,
                    first as Function2<*, *, *>,
                    second as () -> Unit,
                    target as Modifier,
                    composer,
                    updateChangedFlags(flags or 1)
                )
            }
        }
    }
