/*
 * Routes each two-argument call to one of many small bodies, chosen by lambdaIndex. Branches 0 to
 * 6 are composable content: delete, close, warning and update icons, and hint texts. Branches 7 to
 * 10 and 27 are steps over coroutine context elements, and branch 11 completes a data store scope.
 * Branch 24 writes navigation controller state into a Bundle, and the rest forward to library
 * saver, positioning, equality or span functions. The only state kept between calls is the warning
 * icon cached in WarningIconCache. Each branch casts p1 and p2 to its own types, so a caller must
 * pair every index with arguments of those types.
 */
package unnamed

import android.os.Bundle
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ExposedDropdownMenuPositionProvider
import androidx.compose.material3.IconKt
import androidx.compose.material3.RangeSliderState
import androidx.compose.material3.TextKt
import androidx.compose.material3.internal.DropdownMenuPositionProvider
import androidx.compose.material3.pulltorefresh.PullToRefreshStateImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.saveable.SaverKt
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.res.VectorResources_androidKt
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SaversKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinefen.app.R
import java.util.AbstractList
import java.util.ArrayList
import java.util.concurrent.CancellationException

/**
 * lambdaIndex is fixed at construction and picks the branch on every invoke. Indexes 0 to 28 have
 * their own branch, and any other value, negative ones included, reaches the final branch, which
 * casts p1 to SaverScope and p2 to AnnotatedString.
 */
class LambdaDispatcher2(val lambdaIndex: Int) : wp0<Any?, Any?, Any?> {

    /**
     * Each branch casts its arguments first, so arguments of the wrong type for the chosen index
     * fail with ClassCastException before any work is done. The composable branches and the
     * scope-completion branch return cv2.a, and the others return whatever their helper produced.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Only the navigation-state branch writes this. It stays null until some section of that
        // state turns out non-empty, so that branch can return null when there is nothing to save.
        var bundle: Bundle? = null
        when (lambdaIndex) {
            0 -> {
                val it = p1 as Composer
                val switchValue = p2 as Int
                // The same check opens every composable branch. With switchValue 2, the value 2
                // and 3 equals 2, so the first argument is false; with 3 it is true, and the
                // second argument is 3 and 1, which is 1. When shouldExecute returns false, the
                // else branch skips the whole group instead of drawing.
                if (it.shouldExecute(switchValue and 0x3 != 2, switchValue and 0x1)) {
                    // Trace start and end are both guarded by isTraceInProgress, so an end is only
                    // emitted when a matching start could have been.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            887970319,
                            switchValue,
                            -1,
                            "com.example.app.presentation.feature.trafficrules.ComposableSingletons\$TrafficRulesScreenKt.lambda\$887970319.<anonymous> (TrafficRulesScreen.kt:486)"
                        )
                    }
                    // Draws the delete icon in the text color with a localized description for
                    // accessibility. Branch 1 differs only in which description string it loads.
                    IconKt.Icon_ww6aTOc_2(
                        DeleteIcon.getDeleteIcon(),
                        StringResources_androidKt.stringResource(
                            R.string.content_description_delete,
                            it,
                            0
                        ),
                        null,
                        AppColors.textColor,
                        it,
                        3072,
                        4
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                        return cv2.a
                    } else {
                        return cv2.a
                    }
                } else {
                    // Skipping keeps what the previous composition wrote for this group, so the
                    // icon is left unchanged.
                    it.skipToGroupEnd()
                    return cv2.a
                }
            }
            1 -> {
                val it = p1 as Composer
                val switchValue = p2 as Int
                if (it.shouldExecute(switchValue and 0x3 != 2, switchValue and 0x1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            447726,
                            switchValue,
                            -1,
                            "com.example.app.presentation.feature.trafficrules.ComposableSingletons\$TrafficRulesScreenKt.lambda\$447726.<anonymous> (TrafficRulesScreen.kt:587)"
                        )
                    }
                    IconKt.Icon_ww6aTOc_2(
                        DeleteIcon.getDeleteIcon(),
                        StringResources_androidKt.stringResource(
                            R.string.content_description_delete_app,
                            it,
                            0
                        ),
                        null,
                        AppColors.textColor,
                        it,
                        3072,
                        4
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                        return cv2.a
                    } else {
                        return cv2.a
                    }
                } else {
                    it.skipToGroupEnd()
                    return cv2.a
                }
            }
            2 -> {
                val it = p1 as Composer
                val switchValue = p2 as Int
                if (it.shouldExecute(switchValue and 0x3 != 2, switchValue and 0x1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1792814386,
                            switchValue,
                            -1,
                            "com.example.app.presentation.feature.trafficrules.ComposableSingletons\$TrafficRulesScreenKt.lambda\$-1792814386.<anonymous> (TrafficRulesScreen.kt:644)"
                        )
                    }
                    // Loads the close icon from a drawable resource as an ImageVector, sizes it to
                    // 24 dp and tints it with the icon color, unlike the delete branches, which
                    // pass no modifier.
                    IconKt.Icon_ww6aTOc_2(
                        VectorResources_androidKt.vectorResource(
                            ImageVector.Companion,
                            R.drawable.ic_close,
                            it,
                            6
                        ),
                        StringResources_androidKt.stringResource(R.string.content_description_close, it, 0),
                        Modifier.size(24.0f.dp),
                        AppColors.iconColor,
                        it,
                        3456,
                        0
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                        return cv2.a
                    } else {
                        return cv2.a
                    }
                } else {
                    it.skipToGroupEnd()
                    return cv2.a
                }
            }
            3 -> {
                val it = p1 as Composer
                val switchValue = p2 as Int
                if (it.shouldExecute(switchValue and 0x3 != 2, switchValue and 0x1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            772342591,
                            switchValue,
                            -1,
                            "com.example.app.presentation.feature.tvreport.ComposableSingletons\$TvReportScreenKt.lambda\$772342591.<anonymous> (TvReportScreen.kt:243)"
                        )
                    }
                    // Shows the contact hint as text at 14 sp in the text color with the app font
                    // family. Branch 4 shows the message hint with the same style, building the
                    // TextStyle inline.
                    val contactHint = StringResources_androidKt.stringResource(
                        R.string.tv_report_contact_hint,
                        it,
                        0
                    )
                    val family = AppFontFamily.fontFamily
                    TextKt.Text_Nvy7gAk(
                        contactHint,
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        TextStyle(
                            color = AppColors.textColor,
                            fontSize = 14.sp,
                            fontFamily = family
                        ),
                        it,
                        0,
                        0,
                        131070
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                        return cv2.a
                    } else {
                        return cv2.a
                    }
                } else {
                    it.skipToGroupEnd()
                    return cv2.a
                }
            }
            4 -> {
                val it = p1 as Composer
                val switchValue = p2 as Int
                if (it.shouldExecute(switchValue and 0x3 != 2, switchValue and 0x1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -624888906,
                            switchValue,
                            -1,
                            "com.example.app.presentation.feature.tvreport.ComposableSingletons\$TvReportScreenKt.lambda\$-624888906.<anonymous> (TvReportScreen.kt:297)"
                        )
                    }
                    TextKt.Text_Nvy7gAk(
                        StringResources_androidKt.stringResource(R.string.tv_report_message_hint, it, 0),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        TextStyle(
                            color = AppColors.textColor,
                            fontSize = 14.sp,
                            fontFamily = AppFontFamily.fontFamily
                        ),
                        it,
                        0,
                        0,
                        131070
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                        return cv2.a
                    } else {
                        return cv2.a
                    }
                } else {
                    it.skipToGroupEnd()
                    return cv2.a
                }
            }
            5 -> {
                val it = p1 as Composer
                val switchValue = p2 as Int
                if (it.shouldExecute(switchValue and 0x3 != 2, switchValue and 0x1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -483134385,
                            switchValue,
                            -1,
                            "com.example.app.presentation.components.ComposableSingletons\$UpdateDialogKt.lambda\$-483134385.<anonymous> (UpdateDialog.kt:95)"
                        )
                    }
                    // A null cache means no earlier composition has built the warning vector yet.
                    // Once built, it is reused by every later composition of this branch, which
                    // draws it at 36 dp in the warning color.
                    var warningIcon = WarningIconCache.cachedWarningIcon
                    if (warningIcon == null) {
                        // The 24 by 24 viewport matches the 24 dp default size, so one path unit
                        // equals one dp before the 36 dp modifier scales the icon.
                        val it = ImageVector.Builder(
                            "Rounded.Warning", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false
                        )
                        // The first closed subpath is a triangle with rounded corners. Its base
                        // runs along y 21 from x 4.47 to 19.53, and its apex is rounded between x
                        // 10.27 and 13.73 at y 4.99, with short relative curves at each corner.
                        val pathBuilder = PathBuilder().apply {
                            moveTo(4.47f, 21.0f)
                            horizontalLineToRelative(15.06f)
                            curveToRelative(1.54f, 0.0f, 2.5f, -1.67f, 1.73f, -3.0f)
                            lineTo(13.73f, 4.99f)
                            curveToRelative(-0.77f, -1.33f, -2.69f, -1.33f, -3.46f, 0.0f)
                            lineTo(2.74f, 18.0f)
                            curveToRelative(-0.77f, 1.33f, 0.19f, 3.0f, 1.73f, 3.0f)
                            close()
                            // The second subpath is a bar with rounded ends spanning x 11 to 13
                            // and y 10 to 14. For example, the first curve goes from (12, 14) to
                            // (11, 13), then the line rises 2 units to (11, 11).
                            moveTo(12.0f, 14.0f)
                            curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                            verticalLineToRelative(-2.0f)
                            curveToRelative(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
                            reflectiveCurveToRelative(1.0f, 0.45f, 1.0f, 1.0f)
                            verticalLineToRelative(2.0f)
                            curveToRelative(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
                            close()
                            // The third subpath is a 2 by 2 square from (11, 16) to (13, 18),
                            // drawn by four relative lines back to its start.
                            moveTo(13.0f, 18.0f)
                            horizontalLineToRelative(-2.0f)
                            verticalLineToRelative(-2.0f)
                            horizontalLineToRelative(2.0f)
                            verticalLineToRelative(2.0f)
                            close()
                        }
                        // Adds all three subpaths as one path with an empty name and a solid black
                        // fill. It uses full fill and stroke alpha, no stroke brush, stroke width
                        // 1, butt caps, bevel joins and miter limit 1, then builds the immutable
                        // ImageVector.
                        warningIcon = it.addPath(
                            pathBuilder.nodes,
                            DefaultFillType,
                            "",
                            SolidColor(Color.Black),
                            1.0f,
                            null,
                            1.0f,
                            1.0f,
                            StrokeCap.Butt,
                            StrokeJoin.Bevel,
                            1.0f
                        ).build()
                        // The cache is written only after build returns, so if building throws,
                        // the cache stays null and the next composition tries again.
                        WarningIconCache.cachedWarningIcon = warningIcon
                    }
                    IconKt.Icon_ww6aTOc_2(
                        warningIcon,
                        null,
                        Modifier.size(36.0f.dp),
                        AppColors2.warningColor,
                        it,
                        3504,
                        0
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                        return cv2.a
                    } else {
                        return cv2.a
                    }
                } else {
                    it.skipToGroupEnd()
                    return cv2.a
                }
            }
            6 -> {
                val it = p1 as Composer
                val switchValue = p2 as Int
                if (it.shouldExecute(switchValue and 0x3 != 2, switchValue and 0x1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -2110556201,
                            switchValue,
                            -1,
                            "com.example.app.presentation.components.ComposableSingletons\$UpdateDialogKt.lambda\$-2110556201.<anonymous> (UpdateDialog.kt:139)"
                        )
                    }
                    // Shows the system-update drawable through a painter rather than a vector, at
                    // 36 dp in the primary color.
                    IconKt.Icon_ww6aTOc_3(
                        PainterResources_androidKt.painterResource(R.drawable.ic_system_update, it, 0),
                        null,
                        Modifier.size(36.0f.dp),
                        AppColors2.primaryColor,
                        it,
                        Painter.`$stable` or 0xdb0,
                        0
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                        return cv2.a
                    } else {
                        return cv2.a
                    }
                } else {
                    it.skipToGroupEnd()
                    return cv2.a
                }
            }
            7 -> {
                // Merges element into context so that any interceptor found under
                // ContextKey.instance ends up as the outermost pair. The element replaces any
                // entry with the same key.
                val context = p1 as z00
                val element = p2 as CoroutineContextElement
                var result: z00 = element
                // Removing the element's key first means the new element replaces an old one
                // instead of appearing twice.
                val minusAcc = context.minusKey(element.key)
                // When nothing else is left, result stays element alone. For example, a context
                // holding only an entry with element's key gives back element.
                if (minusAcc !== sf0.l) {
                    // With no interceptor present, the element is simply paired with the
                    // remainder.
                    val interceptor = minusAcc[ContextKey.instance] as ContextInterceptor?
                    result = if (interceptor == null) {
                        lt(element, minusAcc)
                    } else {
                        val minusKey = minusAcc.minusKey(ContextKey.instance)
                        if (minusKey === sf0.l) {
                            lt(interceptor, result)
                        } else {
                            lt(interceptor, lt(element, minusKey))
                        }
                    }
                }
                return result
            }
            8 -> {
                val join = p1 as Boolean
                val element = p2 as CoroutineContextElement
                // The accumulated Boolean is returned unchanged, whatever element is passed.
                return join
            }
            // Branches 9 and 10 are identical: the element is added to the context through its
            // plus operator.
            9 -> {
                return (p1 as z00).plus(p2 as CoroutineContextElement)
            }
            10 -> {
                return (p1 as z00).plus(p2 as CoroutineContextElement)
            }
            // Completes the scope's completion with a ScopeCancelResult whose first field is
            // false. A null cause is replaced by a new CancellationException, so the result always
            // carries a Throwable.
            11 -> {
                (p1 as DataStoreScope).completion.completeWith(
                    ScopeCancelResult(
                        false,
                        (p2 as Throwable?) ?: CancellationException("DataStore scope was cancelled before updateData could complete")
                    )
                )
                return cv2.a
            }
            12 -> {
                // Branches 12 to 26, except 24, pass their cast arguments straight to a library
                // function. These are savers for drawer, lazy list, grid, staggered grid,
                // pull-to-refresh and range slider state, popup positioning from two IntRects, an
                // equality test and a grid span lookup.
                return DrawerState.Companion.b(p1 as SaverScope, p2 as DrawerState)
            }
            13 -> {
                return DropdownMenuPositionProvider.a(p1 as IntRect, p2 as IntRect)
            }
            14 -> {
                return ExposedDropdownMenuPositionProvider.a(p1 as IntRect, p2 as IntRect)
            }
            15 -> {
                // Both arguments reach ObjectEquality.compare uncast, so any pair of values is
                // accepted.
                return ObjectEquality.compare(p1, p2)
            }
            16 -> {
                return LazyGridIntervalContent.j(p1 as LazyGridItemSpanScope, p2 as Int)
            }
            17 -> {
                return LazyGridState.a(p1 as SaverScope, p2 as LazyGridState)
            }
            18 -> {
                return LazyGridState.Companion.b(p1 as SaverScope, p2 as LazyGridState)
            }
            19 -> {
                return LazyGridState.Companion.a(p1 as SaverScope, p2 as LazyGridState)
            }
            20 -> {
                return LazyListState.b(p1 as SaverScope, p2 as LazyListState)
            }
            21 -> {
                return LazyListState.Companion.c(p1 as SaverScope, p2 as LazyListState)
            }
            22 -> {
                return LazyListState.Companion.a(p1 as SaverScope, p2 as LazyListState)
            }
            23 -> {
                return LazyStaggeredGridState.a(p1 as SaverScope, p2 as LazyStaggeredGridState)
            }
            24 -> {
                // Builds a navigation controller's saved state as a Bundle under fixed string
                // keys. Each section is added only when it holds data.
                val saver = p1 as SaverScope
                val entry = p2 as NavControllerState
                // As the blocks below use them, backStackIds holds the live queue of entries,
                // backStackDests maps destination ids to state ids, and backStackNames maps a key
                // to a list of saved entries.
                val navigatorSaver = entry.impl
                val backStackNames = navigatorSaver.backStackStates
                val backStackIds = navigatorSaver.backQueue
                val backStackDests = navigatorSaver.backStackMap
                val names = ArrayList<String>()
                val state = SavedStateBundles.create()
                // No navigator contributes saved state here, so the names list stays empty.
                for (navigatorEntry in MapUtils.toMapCopy(navigatorSaver.navigatorProvider.navigators).entries) {
                    val navGraphName = navigatorEntry.key as String
                    navigatorEntry.value as ItemLookup
                }
                if (names.isNotEmpty()) {
                    bundle = SavedStateBundles.create()
                    SavedStateBundles.putStringList(state, "android-support-nav:controller:navigatorState:names", names)
                    bundle.putBundle("android-support-nav:controller:navigatorState", state)
                }
                // Each live entry becomes a Bundle holding its state id, destination id, arguments
                // and saved state. These Bundles are kept in queue order and stored as one list
                // under the back stack key.
                if (backStackIds.isNotEmpty()) {
                    if (bundle == null) {
                        bundle = SavedStateBundles.create()
                    }
                    val entryStates = ArrayList<Bundle>()
                    for (navBackStackEntry in backStackIds as Iterable<NavEntry>) {
                        val destinationId = navBackStackEntry.destination.impl.id
                        val stateId = navBackStackEntry.id
                        val impl = navBackStackEntry.impl
                        var args = impl.a()
                        val savedState = SavedStateBundles.create()
                        impl.h.c(savedState)
                        val prefsState = SavedStateBundles.create()
                        prefsState.putString("nav-entry-state:id", stateId)
                        prefsState.putInt("nav-entry-state:destination-id", destinationId)
                        // A null argument Bundle is replaced by an empty one, so the args key is
                        // present in every entry Bundle.
                        if (args == null) {
                            args = SavedStateBundles.create()
                        }
                        prefsState.putBundle("nav-entry-state:args", args)
                        prefsState.putBundle("nav-entry-state:saved-state", savedState)
                        entryStates.add(prefsState)
                    }
                    SavedStateBundles.putBundleList(bundle, "android-support-nav:controller:backStack", entryStates)
                }
                // Turns the destination map into two parallel lists in the map's iteration order.
                // A null state id is stored as an empty string so both lists keep the same length;
                // for example, {5 -> "a", 7 -> null} gives [5, 7] and ["a", ""].
                if (backStackDests.isNotEmpty()) {
                    if (bundle == null) {
                        bundle = SavedStateBundles.create()
                    }
                    // The array is sized from the map, so index visits 0 through size - 1 exactly
                    // once per entry.
                    val results = IntArray(backStackDests.size)
                    val ids = ArrayList<String>()
                    var index = 0
                    for (entry1 in backStackDests.entries) {
                        val destinationId = (entry1.key as Number).toInt()
                        var value = entry1.value as String?
                        results[index] = destinationId
                        index++
                        if (value == null) value = ""
                        ids.add(value)
                    }
                    bundle.putIntArray("android-support-nav:controller:backStackDestIds", results)
                    SavedStateBundles.putStringList(bundle, "android-support-nav:controller:backStackIds", ids)
                }
                // Each saved list is written under its own key, made by appending the map key to
                // the backStackStates prefix. The keys list records which of these suffixed
                // entries exist, so a reader can find them again.
                if (backStackNames.isNotEmpty()) {
                    if (bundle == null) {
                        bundle = SavedStateBundles.create()
                    }
                    val keys = ArrayList<String>()
                    for (entry in backStackNames.entries) {
                        val key = entry.key as String
                        val value = entry.value as AbstractList<BackStackEntry>
                        keys.add(key)
                        val destId = ArrayList<Bundle>()
                        for (navBackStackEntry in value) {
                            val destId2 = navBackStackEntry.state
                            val stateId = SavedStateBundles.create()
                            stateId.putString("nav-entry-state:id", destId2.id as String)
                            stateId.putInt("nav-entry-state:destination-id", destId2.destinationId)
                            // Missing args become an empty Bundle, while a missing saved state is
                            // handed to putBundle as null.
                            var savedState = destId2.args as Bundle?
                            if (savedState == null) {
                                savedState = SavedStateBundles.create()
                            }
                            stateId.putBundle("nav-entry-state:args", savedState)
                            SavedStateBundles.putBundle(stateId, "nav-entry-state:saved-state", destId2.savedState as Bundle?)
                            destId.add(stateId)
                        }
                        SavedStateBundles.putBundleList(bundle, "android-support-nav:controller:backStackStates:$key", destId)
                    }
                    SavedStateBundles.putStringList(bundle, "android-support-nav:controller:backStackStates", keys)
                }
                // The flag is written only when true, so a false value leaves the key absent.
                if (entry.deepLinkHandled) {
                    if (bundle == null) {
                        bundle = SavedStateBundles.create()
                    }
                    bundle.putBoolean("android-support-nav:controller:deepLinkHandled", entry.deepLinkHandled)
                }
                // This is null when every section was empty and no deep link was handled.
                return bundle
            }
            25 -> {
                return PullToRefreshStateImpl.a(p1 as SaverScope, p2 as PullToRefreshStateImpl)
            }
            26 -> {
                return RangeSliderState.Companion.b(p1 as SaverScope, p2 as RangeSliderState)
            }
            27 -> {
                val total = p1 as Int
                val e = p2 as CoroutineContextElement
                // Adds one per element regardless of its value. Used as a fold step starting from
                // 0, it counts the elements; for example, three elements give 3.
                return total + 1
            }
            28 -> {
                // The SaverScope is cast, but the value is passed to SaverKt.a without any cast.
                return SaverKt.a(p1 as SaverScope, p2)
            }
            else -> {
                // Reached for any index not matched above, including 29 and negative numbers.
                return SaversKt.n(p1 as SaverScope, p2 as AnnotatedString)
            }
        }
    }
}
