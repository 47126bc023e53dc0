/*
 * Runs one of 30 bodies chosen by the arity value fixed at construction, passing it the two
 * untyped arguments of invoke. Each branch casts both arguments to the types it needs, so a
 * mismatched argument throws ClassCastException before any work is done. Branches 0 to 8 and 13,
 * 14 and 24 forward to Compose library functions. Branch 9 joins text labels, and the rest are
 * composable bodies that take a Composer and a change-flag Int, draw an icon, a placeholder text
 * or a sample main screen, and return Unit. Indexes 29 and up, and negative ones, all fall into
 * the final else body.
 */
package unnamed

import androidx.compose.animation.core.snap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.size
import androidx.compose.material3.BottomAppBarState
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.carousel.CarouselPagerState
import androidx.compose.material3.carousel.CarouselState
import androidx.compose.material3.internal.AnchoredDraggableState
import androidx.compose.runtime.`ComposableSingletons$CompositionKt`
import androidx.compose.runtime.`ComposableSingletons$RecomposerKt`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.res.VectorResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinefen.app.R
import com.brinefen.app.domain.model.Subscription
import java.time.Instant

// Merged class whose invoke runs one of several lambda bodies, chosen by the index given at construction.
class LambdaDispatcher(val arity: Int) : TwoArgFunction {
    /**
     * Reads arity on every call, so one instance always runs the same branch; branches that
     * forward return the callee's result unchanged, and the others return Unit.
     */
    override operator fun invoke(arg1: Any?, arg2: Any?): Any? {
        // Holds the Unit value returned by every composable branch, so callers get Unit rather
        // than null from those branches.
        val unit = UnitValue.INSTANCE
        return when (arity) {
            // Casts both arguments and forwards them to the companion of the material3 internal
            // AnchoredDraggableState, which is a different class from the foundation gestures one
            // used in the next three branches.
            0 -> AnchoredDraggableState.Companion.a(arg1 as SaverScope, arg2 as AnchoredDraggableState<Any>)
            // Forwards to the foundation gestures AnchoredDraggableState companion; branches 1, 2
            // and 3 cast their arguments the same way and differ only in which companion function
            // they call.
            1 -> androidx.compose.foundation.gestures.AnchoredDraggableState.Companion.a(
                arg1 as SaverScope,
                arg2 as androidx.compose.foundation.gestures.AnchoredDraggableState<Any>
            )
            2 -> androidx.compose.foundation.gestures.AnchoredDraggableState.Companion.b(
                arg1 as SaverScope,
                arg2 as androidx.compose.foundation.gestures.AnchoredDraggableState<Any>
            )
            3 -> androidx.compose.foundation.gestures.AnchoredDraggableState.Companion.d(
                arg1 as SaverScope,
                arg2 as androidx.compose.foundation.gestures.AnchoredDraggableState<Any>
            )
            // Both sizes are cast but then ignored; the casts still reject arguments that are not
            // IntSize.
            4 -> {
                arg1 as IntSize
                arg2 as IntSize
                // Returns snap with its default delay whatever the two sizes are, so every size
                // change gets the same snap spec.
                snap<IntSize>()
            }
            // The first argument must be a boxed Int and the second a LayoutDirection, or the cast
            // fails here.
            5 -> Arrangement.a(arg1 as Int, arg2 as LayoutDirection)
            // Branches 6, 7 and 8 each pair a SaverScope with one specific state type and pass
            // both straight through.
            6 -> BottomAppBarState.Companion.a(arg1 as SaverScope, arg2 as BottomAppBarState)
            7 -> CarouselPagerState.g(arg1 as SaverScope, arg2 as CarouselPagerState)
            8 -> CarouselState.c(arg1 as SaverScope, arg2 as CarouselState)
            // Joins a running label with the next part, comma-separated.
            9 -> {
                val s = arg1 as String
                val part = arg2 as LabelPart
                // With an empty running label the part's text is returned alone. For example ""
                // then A gives "A", and "A" then B gives "A, B", so feeding each result back in
                // builds a list with no leading comma.
                if (s.length == 0) part.toString() else "$s, $part"
            }
            // Draws the close icon for the about screen; the branches that follow share this gate,
            // trace and skip structure.
            10 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                // Asks the composer whether this group must run, passing whether the low two bits
                // of changed differ from 2 and the lowest bit; when it answers false the whole
                // body is skipped.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Tracing is checked separately at start and end, so a start event is only
                    // paired with an end when tracing is active at both points.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1999564529, changed, -1,
                            "com.brinefen.app.presentation.feature.about.ComposableSingletons\$AboutScreenKt.lambda\$1999564529.<anonymous> (AboutScreen.kt:111)"
                        )
                    }
                    // Loads the close drawable through the composer, so the vector is resolved
                    // within this composition.
                    val vector = VectorResources_androidKt.vectorResource(ImageVector.Companion, R.drawable.ic_close, composer, 6)
                    val s = StringResources_androidKt.stringResource(R.string.content_description_close, composer, 0)
                    val tint = AppColors.content
                    // Draws the icon at 24 dp, tinted with the app's content color, and labels it
                    // with the close description for accessibility.
                    IconKt.Icon_ww6aTOc_2(vector, s, Modifier.size(24.dp), tint, composer, 3456, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Keeps the composer's group structure intact when nothing is redrawn, so the
                    // previously emitted icon stays in place.
                    composer.skipToGroupEnd()
                }
                unit
            }
            // Same close icon as branch 10, traced under the advanced settings screen's label.
            11 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            965405319, changed, -1,
                            "com.brinefen.app.presentation.feature.advancedsettings.ComposableSingletons\$AdvancedSettingsScreenKt.lambda\$965405319.<anonymous> (AdvancedSettingsScreen.kt:105)"
                        )
                    }
                    val vector = VectorResources_androidKt.vectorResource(ImageVector.Companion, R.drawable.ic_close, composer, 6)
                    val s = StringResources_androidKt.stringResource(R.string.content_description_close, composer, 0)
                    val tint = AppColors.content
                    IconKt.Icon_ww6aTOc_2(vector, s, Modifier.size(24.dp), tint, composer, 3456, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            // Info icon tinted with the accent color; null is passed for the modifier, so no size
            // is set here.
            12 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            2068703393, changed, -1,
                            "com.brinefen.app.presentation.feature.advancedsettings.ComposableSingletons\$AdvancedSettingsScreenKt.lambda\$2068703393.<anonymous> (AdvancedSettingsScreen.kt:192)"
                        )
                    }
                    IconKt.Icon_ww6aTOc_2(
                        VectorResources_androidKt.vectorResource(ImageVector.Companion, R.drawable.ic_info, composer, 6),
                        StringResources_androidKt.stringResource(R.string.content_description_info, composer, 0),
                        null, AppColors.accent, composer, 3072, 4
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            // Branches 13 and 14 forward the composer and flags to runtime library singletons and
            // return whatever they return.
            13 -> `ComposableSingletons$CompositionKt`.b(arg1 as Composer, arg2 as Int)
            14 -> `ComposableSingletons$CompositionKt`.a(arg1 as Composer, arg2 as Int)
            // Draws the feedback dialog's hint text.
            15 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1121741232, changed, -1,
                            "com.brinefen.app.presentation.components.ComposableSingletons\$FeedbackDialogKt.lambda\$-1121741232.<anonymous> (FeedbackDialog.kt:201)"
                        )
                    }
                    // The hint text comes from string resources, so it follows the device locale.
                    val s = StringResources_androidKt.stringResource(R.string.rating_dialog_feedback_hint, composer, 0)
                    val fontFamily = AppFonts.regular
                    val fontSize = 13.sp
                    val color = AppColors.muted
                    // Nearly every Text parameter is passed as null, 0 or false; the look comes
                    // only from the TextStyle, which sets muted color, 13 sp and the regular font.
                    TextKt.Text_Nvy7gAk(
                        s, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        TextStyle(color = color, fontSize = fontSize, fontFamily = fontFamily),
                        composer, 0, 0, 131070
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            // About icon in the main screen's content color; branch 18 draws the same icon from
            // another call site.
            16 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -331009578, changed, -1,
                            "com.brinefen.app.presentation.feature.main.ComposableSingletons\$MainScreenKt.lambda\$-331009578.<anonymous> (MainScreen.kt:579)"
                        )
                    }
                    IconKt.Icon_ww6aTOc_2(
                        VectorResources_androidKt.vectorResource(ImageVector.Companion, R.drawable.ic_info, composer, 6),
                        StringResources_androidKt.stringResource(R.string.content_description_about, composer, 0),
                        null, AppColors.content, composer, 3072, 4
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            // Settings icon in the main screen's content color; branch 19 draws the same icon from
            // another call site.
            17 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1833637299, changed, -1,
                            "com.brinefen.app.presentation.feature.main.ComposableSingletons\$MainScreenKt.lambda\$-1833637299.<anonymous> (MainScreen.kt:599)"
                        )
                    }
                    IconKt.Icon_ww6aTOc_2(
                        VectorResources_androidKt.vectorResource(ImageVector.Companion, R.drawable.ic_settings, composer, 6),
                        StringResources_androidKt.stringResource(R.string.content_description_settings, composer, 0),
                        null, AppColors.content, composer, 3072, 4
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            // Same about icon as branch 16, traced under a different label.
            18 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1070043762, changed, -1,
                            "com.brinefen.app.presentation.feature.main.ComposableSingletons\$MainScreenKt.lambda\$1070043762.<anonymous> (MainScreen.kt:994)"
                        )
                    }
                    IconKt.Icon_ww6aTOc_2(
                        VectorResources_androidKt.vectorResource(ImageVector.Companion, R.drawable.ic_info, composer, 6),
                        StringResources_androidKt.stringResource(R.string.content_description_about, composer, 0),
                        null, AppColors.content, composer, 3072, 4
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            // Same settings icon as branch 17, traced under a different label.
            19 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1962796773, changed, -1,
                            "com.brinefen.app.presentation.feature.main.ComposableSingletons\$MainScreenKt.lambda\$-1962796773.<anonymous> (MainScreen.kt:1014)"
                        )
                    }
                    IconKt.Icon_ww6aTOc_2(
                        VectorResources_androidKt.vectorResource(ImageVector.Companion, R.drawable.ic_settings, composer, 6),
                        StringResources_androidKt.stringResource(R.string.content_description_settings, composer, 0),
                        null, AppColors.content, composer, 3072, 4
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            // Renders the main screen with a sample active trial subscription.
            20 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1914535109, changed, -1,
                            "com.brinefen.app.presentation.feature.main.ComposableSingletons\$MainScreenKt.lambda\$-1914535109.<anonymous> (MainScreen.kt:1309)"
                        )
                    }
                    // Now is read once, so start and expiry are measured from the same instant.
                    val instant = Instant.now()
                    val status = Subscription.Status.ACTIVE
                    val type = Subscription.Type.TRIAL
                    // 172800 s is 2 days back and 432000 s is 5 days ahead, giving a 7-day trial
                    // with 5 days left.
                    val startedAt = instant.minusSeconds(172800L)
                    val expiresAt = instant.plusSeconds(432000L)
                    val subscription = Subscription(status, type, startedAt, expiresAt)
                    val subscriptionStatus = ActiveSubscriptionStatus(subscription)
                    // No banner is passed here, unlike branch 22.
                    val state = MainUiState(subscriptionStatus, null, 262140)
                    // Reads the slot cached for this call site; on first composition it holds
                    // Composer.Empty.
                    var onEvent = composer.rememberedValue()
                    // Creates the event handler once and stores it in the slot, so later
                    // recompositions reuse the same instance instead of allocating a new one each
                    // time.
                    if (onEvent === Composer.Empty) {
                        onEvent = IndexedAction(26)
                        composer.updateRememberedValue(onEvent)
                    }
                    // The remembered value is cast to OneArgFunction here, so whatever sits in the
                    // slot must be a one-argument function.
                    MainScreenUi.mainScreenContent(state, onEvent as OneArgFunction, null, composer, 48, 4)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            // Renders the main screen with a trial that has already ended, and no banner.
            21 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -286680438, changed, -1,
                            "com.brinefen.app.presentation.feature.main.ComposableSingletons\$MainScreenKt.lambda\$-286680438.<anonymous> (MainScreen.kt:1330)"
                        )
                    }
                    val instant = Instant.now()
                    val status = Subscription.Status.INACTIVE
                    val type = Subscription.Type.TRIAL
                    // 2764800 s is 32 days and 172800 s is 2 days, so the trial covered 30 days
                    // and ended 2 days ago.
                    val startedAt = instant.minusSeconds(2764800L)
                    val expiresAt = instant.minusSeconds(172800L)
                    val subscription = Subscription(status, type, startedAt, expiresAt)
                    // The status is INACTIVE and wrapped as expired, which matches the expiry time
                    // being in the past.
                    val subscriptionStatus = ExpiredSubscriptionStatus(subscription)
                    val state = MainUiState(subscriptionStatus, null, 262140)
                    var onEvent = composer.rememberedValue()
                    if (onEvent === Composer.Empty) {
                        // Each preview branch stores its own handler index (26, 27, 28), and the
                        // remembered slot belongs to this call site.
                        onEvent = IndexedAction(27)
                        composer.updateRememberedValue(onEvent)
                    }
                    MainScreenUi.mainScreenContent(state, onEvent as OneArgFunction, null, composer, 48, 4)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            // Same expired trial as branch 21, with a status banner added on top.
            22 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            190458748, changed, -1,
                            "com.brinefen.app.presentation.feature.main.ComposableSingletons\$MainScreenKt.lambda\$190458748.<anonymous> (MainScreen.kt:1351)"
                        )
                    }
                    val instant = Instant.now()
                    val status = Subscription.Status.INACTIVE
                    val type = Subscription.Type.TRIAL
                    val startedAt = instant.minusSeconds(2764800L)
                    val expiresAt = instant.minusSeconds(172800L)
                    val subscription = Subscription(status, type, startedAt, expiresAt)
                    val subscriptionStatus = ExpiredSubscriptionStatus(subscription)
                    // The banner pairs an attention style and default icon with a Subscribe action
                    // and its button label.
                    val action = BannerAction.Subscribe
                    val icon = BannerIcon.DEFAULT
                    val style = BannerStyle.Attention
                    // The message holds a newline, so it renders as two lines.
                    val banner = StatusBanner("Trial ended.\nSubscribe to continue using VPN.", style, icon, "Subscribe", action)
                    // Passes the banner as the second argument; the third number differs from
                    // branches 20 and 21 (262124 against 262140).
                    val state = MainUiState(subscriptionStatus, banner, 262124)
                    var onEvent = composer.rememberedValue()
                    if (onEvent === Composer.Empty) {
                        // Index 28 keeps this handler distinct from the ones remembered by
                        // branches 20 and 21.
                        onEvent = IndexedAction(28)
                        composer.updateRememberedValue(onEvent)
                    }
                    MainScreenUi.mainScreenContent(state, onEvent as OneArgFunction, null, composer, 48, 4)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            // Draws the rating dialog's close icon from a vector built in code rather than a
            // drawable resource.
            23 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1203697170, changed, -1,
                            "com.brinefen.app.presentation.components.ComposableSingletons\$RatingDialogKt.lambda\$-1203697170.<anonymous> (RatingDialog.kt:124)"
                        )
                    }
                    // Builds the close icon once and caches it for later compositions.
                    var icon = CloseIconCache.icon
                    // The icon is built only while the cache is empty; after that every
                    // composition reuses the stored vector.
                    if (icon == null) {
                        // A 24 dp default size with a 24-unit viewport means path coordinates map
                        // one unit to one dp at the default size.
                        val builder = ImageVector.Builder(
                            name = "Filled.Close",
                            defaultWidth = 24.dp,
                            defaultHeight = 24.dp,
                            viewportWidth = 24.0f,
                            viewportHeight = 24.0f,
                            autoMirror = false
                        )
                        // Fill is solid black; at draw time the Icon tint replaces this color, so
                        // the black never shows directly.
                        val defaultFillType = DefaultFillType
                        val color = SolidColor(Color.Black)
                        val strokeCap = StrokeCap.Butt
                        val strokeJoin = StrokeJoin.Bevel
                        val pathBuilder = PathBuilder()
                        // Twelve segments trace the outline of an X centered at (12, 12); each arm
                        // runs between corners 5 and 19 and sits 1.41 units off the diagonal on
                        // each side, and close() joins the last point back to (19, 6.41).
                        pathBuilder.moveTo(19.0f, 6.41f)
                        pathBuilder.lineTo(17.59f, 5.0f)
                        pathBuilder.lineTo(12.0f, 10.59f)
                        pathBuilder.lineTo(6.41f, 5.0f)
                        pathBuilder.lineTo(5.0f, 6.41f)
                        pathBuilder.lineTo(10.59f, 12.0f)
                        pathBuilder.lineTo(5.0f, 17.59f)
                        pathBuilder.lineTo(6.41f, 19.0f)
                        pathBuilder.lineTo(12.0f, 13.41f)
                        pathBuilder.lineTo(17.59f, 19.0f)
                        pathBuilder.lineTo(19.0f, 17.59f)
                        pathBuilder.lineTo(13.41f, 12.0f)
                        pathBuilder.close()
                        // The arguments are, in order, fill type, empty name, fill, fill alpha 1,
                        // no stroke, stroke alpha 1, stroke width 1, cap, join and miter 1, so the
                        // shape is filled and never stroked.
                        icon = builder.addPath(
                            pathBuilder.nodes, defaultFillType, "", color, 1.0f, null, 1.0f, 1.0f,
                            strokeCap, strokeJoin, 1.0f
                        ).build()
                        // Stores the built vector, so the path above runs at most once while the
                        // cache keeps it.
                        CloseIconCache.icon = icon
                    }
                    // The close description labels this icon even though it is not drawn from a
                    // resource.
                    val s = StringResources_androidKt.stringResource(R.string.content_description_close, composer, 0)
                    val tint = AppColors.muted
                    // Drawn at 20 dp in the muted color, smaller than the 24 dp close icons in the
                    // other branches.
                    IconKt.Icon_ww6aTOc_2(icon, s, Modifier.size(20.dp), tint, composer, 3456, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            // Forwards to a runtime library singleton, like branches 13 and 14.
            24 -> `ComposableSingletons$RecomposerKt`.a(arg1 as Composer, arg2 as Int)
            // Placeholder text for the report-problem contact field, styled like branch 15.
            25 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1347856092, changed, -1,
                            "com.brinefen.app.presentation.components.ComposableSingletons\$ReportProblemDialogKt.lambda\$-1347856092.<anonymous> (ReportProblemDialog.kt:175)"
                        )
                    }
                    // Reads the contact placeholder string and styles it as muted 13 sp regular
                    // text.
                    val s = StringResources_androidKt.stringResource(R.string.report_problem_contact_placeholder, composer, 0)
                    val fontFamily = AppFonts.regular
                    val fontSize = 13.sp
                    val color = AppColors.muted
                    TextKt.Text_Nvy7gAk(
                        s, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        TextStyle(color = color, fontSize = fontSize, fontFamily = fontFamily),
                        composer, 0, 0, 131070
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            // Placeholder text for the report-problem description field, with the same muted 13 sp
            // regular style.
            26 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -2055590579, changed, -1,
                            "com.brinefen.app.presentation.components.ComposableSingletons\$ReportProblemDialogKt.lambda\$-2055590579.<anonymous> (ReportProblemDialog.kt:224)"
                        )
                    }
                    // Only the string resource differs from branch 25.
                    val s = StringResources_androidKt.stringResource(R.string.report_problem_placeholder, composer, 0)
                    val fontFamily = AppFonts.regular
                    val fontSize = 13.sp
                    val color = AppColors.muted
                    TextKt.Text_Nvy7gAk(
                        s, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        TextStyle(color = color, fontSize = fontSize, fontFamily = fontFamily),
                        composer, 0, 0, 131070
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            // Close icon for the settings screen, 24 dp in the content color.
            27 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            928229915, changed, -1,
                            "com.brinefen.app.presentation.feature.settings.ComposableSingletons\$SettingsScreenKt.lambda\$928229915.<anonymous> (SettingsScreen.kt:309)"
                        )
                    }
                    val vector = VectorResources_androidKt.vectorResource(ImageVector.Companion, R.drawable.ic_close, composer, 6)
                    val s = StringResources_androidKt.stringResource(R.string.content_description_close, composer, 0)
                    val tint = AppColors.content
                    // Passes 384 as the first trailing flag where branches 10, 11 and the else
                    // branch pass 3456 for the same arguments.
                    IconKt.Icon_ww6aTOc_2(vector, s, Modifier.size(24.dp), tint, composer, 384, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            // Info icon for the traffic rules screen, in the content color rather than the accent
            // color of branch 12.
            28 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1807175013, changed, -1,
                            "com.brinefen.app.presentation.feature.trafficrules.ComposableSingletons\$TrafficRulesScreenKt.lambda\$1807175013.<anonymous> (TrafficRulesScreen.kt:179)"
                        )
                    }
                    IconKt.Icon_ww6aTOc_2(
                        VectorResources_androidKt.vectorResource(ImageVector.Companion, R.drawable.ic_info, composer, 6),
                        StringResources_androidKt.stringResource(R.string.content_description_info, composer, 0),
                        null, AppColors.content, composer, 3072, 4
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            else -> {
                // Catches index 29 and every value outside 0 to 28 and draws a 24 dp close icon
                // traced under the traffic rules label.
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -2016568356, changed, -1,
                            "com.brinefen.app.presentation.feature.trafficrules.ComposableSingletons\$TrafficRulesScreenKt.lambda\$-2016568356.<anonymous> (TrafficRulesScreen.kt:199)"
                        )
                    }
                    // Uses the same close drawable and description as branch 10.
                    val vector = VectorResources_androidKt.vectorResource(ImageVector.Companion, R.drawable.ic_close, composer, 6)
                    val s = StringResources_androidKt.stringResource(R.string.content_description_close, composer, 0)
                    val tint = AppColors.content
                    // Same size, tint and flags as branch 10, so this call draws the same close
                    // icon as that branch.
                    IconKt.Icon_ww6aTOc_2(vector, s, Modifier.size(24.dp), tint, composer, 3456, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                // Returns Unit whether the icon was drawn or skipped.
                unit
            }
        }
    }
}
