/*
 * Binds a Density and a MutableState to one of four selection-manager callbacks, chosen by
 * variant, so one class can serve as each single-argument callback. Variants 0 and 1 call
 * SelectionManager_androidKt with a DpSize or a ContentBlock, variant 2 calls
 * TextFieldSelectionManager_androidKt.j with a ContentBlock, and any other variant calls
 * TextFieldSelectionManager_androidKt.f with a DpSize. The argument is cast to the type its
 * variant expects, so a mismatch throws ClassCastException.
 */
package unnamed;

import androidx.compose.foundation.text.selection.SelectionManager_androidKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.DpSize;

public final class SelectionLambda
implements ActionCallback {
    // Selects which selection manager callback is invoked
    public final int variant;
    public final Density density;
    public final MutableState state;

    public SelectionLambda(Density density, MutableState mutableState, int variant) {
        this.variant = variant;
        this.density = density;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.variant) {
            case 0: {
                DpSize size = (DpSize)object;
                return SelectionManager_androidKt.b(this.density, this.state, size);
            }
            case 1: {
                ContentBlock contentBlock = (ContentBlock)object;
                return SelectionManager_androidKt.j(this.density, this.state, contentBlock);
            }
            case 2: {
                ContentBlock contentBlock = (ContentBlock)object;
                return TextFieldSelectionManager_androidKt.j(this.density, this.state, contentBlock);
            }
            // Any variant above 2 falls here and expects a DpSize.
            default: {
                DpSize size = (DpSize)object;
                return TextFieldSelectionManager_androidKt.f(this.density, this.state, size);
            }
        }
    }
}
