/*
 * Stores the arguments of one of five Material3 composable calls and makes that call again each
 * time invoke runs with a Composer and a boxed int. Each constructor sets kind itself or takes it
 * as a parameter. It then puts its arguments into the shared untyped slots primary, secondary,
 * options and trailing, plus two booleans, so each slot holds a different type for each kind.
 * invoke casts the slots back to the types the matching constructor stored. It passes changed and
 * defaultMask through unchanged, followed by the Composer and the int.
 */
package unnamed;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.CheckboxColors;
import androidx.compose.material3.CheckboxKt;
import androidx.compose.material3.RadioButtonColors;
import androidx.compose.material3.RadioButtonKt;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TextFieldDefaults;
import androidx.compose.material3.TooltipState;
import androidx.compose.material3.internal.BasicEdgeToEdgeDialog_androidKt;
import androidx.compose.material3.internal.BasicTooltipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.DialogProperties;

public final class ComposableDispatchLambda implements wp0 {
    /**
     * Selects the branch of invoke: 0 edge-to-edge dialog, 1 tooltip, 2 checkbox, 3 radio button,
     * and 4 or any other value outside 0 to 3 the text-field defaults call.
     */
    public final int kind;
    /**
     * Holds the content block, tooltip state, callback or TextFieldDefaults depending on kind, so
     * its cast in invoke must match the constructor that set it.
     */
    public final Object primary;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final Object secondary;
    public final Object options;
    public final Object trailing;
    /**
     * Passed unchanged as the two int arguments that come just before the Composer in every branch
     * of invoke.
     */
    public final int changed;
    public final int defaultMask;

    /**
     * Kind 0 keeps the dialog arguments in constructor order, with the xp0 block in trailing.
     */
    public ComposableDispatchLambda(rp0 contentBlock, Modifier modifier, DialogProperties dialogProperties, boolean z, boolean z2, xp0 function3, int i, int i2) {
        this.kind = 0;
        this.primary = contentBlock;
        this.secondary = modifier;
        this.options = dialogProperties;
        this.firstFlag = z;
        this.secondFlag = z2;
        this.trailing = function3;
        this.changed = i;
        this.defaultMask = i2;
    }

    /**
     * For kind 1 the MutableState goes into options and the Modifier into secondary, which is the
     * mapping case 1 reads back.
     */
    public ComposableDispatchLambda(boolean z, TooltipState tooltipState, MutableState mutableState, boolean z2, Modifier modifier, wp0 content, int i, int i2) {
        this.kind = 1;
        this.firstFlag = z;
        this.primary = tooltipState;
        this.options = mutableState;
        this.secondFlag = z2;
        this.secondary = modifier;
        this.trailing = content;
        this.changed = i;
        this.defaultMask = i2;
    }

    /**
     * Shared by the checkbox and radio-button calls, so kind must be 2 or 3. Only those branches
     * cast options to colors and trailing to a MutableInteractionSource, and callback is cast to
     * sp0 for 2 and to rp0 for 3.
     */
    public ComposableDispatchLambda(boolean z, up0 callback, Modifier modifier, boolean z2, Object colors, MutableInteractionSource mutableInteractionSource, int i, int i2, int kind) {
        this.kind = kind;
        this.firstFlag = z;
        this.primary = callback;
        this.secondary = modifier;
        this.secondFlag = z2;
        this.options = colors;
        this.trailing = mutableInteractionSource;
        this.changed = i;
        this.defaultMask = i2;
    }

    /**
     * Kind 4 puts the InteractionSource in secondary and the Shape in trailing, unlike the other
     * layouts.
     */
    public ComposableDispatchLambda(TextFieldDefaults textFieldDefaults, boolean z, boolean z2, InteractionSource interactionSource, TextFieldColors textFieldColors, Shape shape, int i, int i2) {
        this.kind = 4;
        this.primary = textFieldDefaults;
        this.firstFlag = z;
        this.secondFlag = z2;
        this.secondary = interactionSource;
        this.options = textFieldColors;
        this.trailing = shape;
        this.changed = i;
        this.defaultMask = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // obj must be the Composer and obj2 a boxed Integer. Any other type makes the
                // casts throw ClassCastException, as in every branch.
                return BasicEdgeToEdgeDialog_androidKt.c((rp0) this.primary, (Modifier) this.secondary, (DialogProperties) this.options, this.firstFlag, this.secondFlag, (xp0) this.trailing, this.changed, this.defaultMask, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                TooltipState tooltipState = (TooltipState) this.primary;
                MutableState mutableState = (MutableState) this.options;
                Modifier modifier = (Modifier) this.secondary;
                wp0 content = (wp0) this.trailing;
                return BasicTooltipKt.h(this.firstFlag, tooltipState, mutableState, this.secondFlag, modifier, content, this.changed, this.defaultMask, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return CheckboxKt.f(this.firstFlag, (sp0) this.primary, (Modifier) this.secondary, this.secondFlag, (CheckboxColors) this.options, (MutableInteractionSource) this.trailing, this.changed, this.defaultMask, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                return RadioButtonKt.b(this.firstFlag, (rp0) this.primary, (Modifier) this.secondary, this.secondFlag, (RadioButtonColors) this.options, (MutableInteractionSource) this.trailing, this.changed, this.defaultMask, (Composer) obj, ((Integer) obj2).intValue());
            default:
                TextFieldDefaults textFieldDefaults = (TextFieldDefaults) this.primary;
                boolean z = this.firstFlag;
                boolean z2 = this.secondFlag;
                int i = this.changed;
                int i2 = this.defaultMask;
                return TextFieldDefaults.c(textFieldDefaults, z, z2, (InteractionSource) this.secondary, (TextFieldColors) this.options, (Shape) this.trailing, i, i2, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
