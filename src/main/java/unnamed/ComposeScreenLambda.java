/*
 * Packs two arguments and a changed-flags int for one of eleven composable calls, and makes that
 * call when invoked with a Composer and a boxed int. Kinds 0, 1, 2 and 5 pass the int argument
 * straight to library helpers and return their result. The other branches ignore the int's value,
 * derive the flags from the stored changed field instead, and return cv2.a.
 */
package unnamed;

import androidx.compose.animation.core.Transition;
import androidx.compose.material3.AppBarMenuState;
import androidx.compose.material3.TabKt;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.ToggleableAppBarItem;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import com.brinefen.app.domain.model.AppUpdateState;
import com.brinefen.app.domain.model.Subscription;
import com.brinefen.app.domain.model.TrafficRuleMode;
import com.brinefen.app.presentation.feature.trafficrules.TrafficRulesViewModel;

public final class ComposeScreenLambda implements wp0 {
    public final Object primary;
    public final Object secondary;
    public final int changed;
    /**
     * Any value outside 0 to 9 reaches the soft-update branch.
     */
    public final int kind;

    /**
     * Stores obj and obj2 in primary and secondary as given, so the caller must pick the kind
     * whose casts match them. For example, kind 7 needs a Subscription and then a Modifier.
     */
    public ComposeScreenLambda(Object obj, Object obj2, int i, int i2) {
        this.kind = i2;
        this.primary = obj;
        this.secondary = obj2;
        this.changed = i;
    }

    /**
     * Stores the TextStyle in secondary and the content in primary, the reverse of parameter
     * order, which is how case 1 reads them.
     */
    public ComposeScreenLambda(TextStyle textStyle, wp0 function2, int i) {
        this.kind = 1;
        this.secondary = textStyle;
        this.primary = function2;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return TabKt.b((wp0) this.primary, (wp0) this.secondary, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return TextKt.d((TextStyle) this.secondary, (wp0) this.primary, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return ToggleableAppBarItem.a((ToggleableAppBarItem) this.primary, (AppBarMenuState) this.secondary, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                // The int argument is still unboxed, so a non-Integer obj2 throws
                // ClassCastException, but its value is not used.
                TrafficRuleMode trafficRuleMode = (TrafficRuleMode) this.primary;
                rp0 function0 = (rp0) this.secondary;
                ((Integer) obj2).intValue();
                // Setting bit 0 of changed before calling updateChangedFlags follows the Compose
                // runtime pattern for re-invoking a composable from its own restart scope. Every
                // branch that calls an app composable directly uses the same expression.
                TrafficRulesScreenKt.trafficRulesInfoDialog(trafficRuleMode, function0, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return cv2.a;
            case 4:
                TrafficRulesViewModel trafficRulesViewModel = (TrafficRulesViewModel) this.secondary;
                ((Integer) obj2).intValue();
                TrafficRulesScreenKt.trafficRulesScreen((rp0) this.primary, trafficRulesViewModel, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return cv2.a;
            case 5:
                // Here secondary is passed on as an untyped target value rather than being cast.
                return Transition.a((Transition) this.primary, this.secondary, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 6:
                Modifier modifier = (Modifier) this.primary;
                xp0 function3 = (xp0) this.secondary;
                ((Integer) obj2).intValue();
                TvSettingsScreenKt.borderCard(modifier, function3, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return cv2.a;
            case 7:
                Subscription subscription = (Subscription) this.primary;
                ((Integer) obj2).intValue();
                TvSettingsScreenKt.compactSubscriptionHeader(subscription, (Modifier) this.secondary, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return cv2.a;
            case 8:
                String str = (String) this.primary;
                ((Integer) obj2).intValue();
                TvSettingsScreenKt.decorativeSectionLabel(str, (Modifier) this.secondary, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return cv2.a;
            case 9:
                // This branch and the default one differ only in the AppUpdateState subtype cast
                // and the dialog they call.
                AppUpdateState.ForceUpdate forceUpdate = (AppUpdateState.ForceUpdate) this.primary;
                sp0 function1 = (sp0) this.secondary;
                ((Integer) obj2).intValue();
                UpdateDialogKt.forceUpdateDialog(forceUpdate, function1, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return cv2.a;
            default:
                AppUpdateState.SoftUpdate softUpdate = (AppUpdateState.SoftUpdate) this.primary;
                sp0 function12 = (sp0) this.secondary;
                ((Integer) obj2).intValue();
                UpdateDialogKt.softUpdateDialog(softUpdate, function12, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return cv2.a;
        }
    }
}
