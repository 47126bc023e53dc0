package unnamed;

import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.material3.ExposedDropdownMenuBoxScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.IntRect;

/**
 * Adapts two IntRect arguments into a call to one of two library menu functions, passing along a
 * shared MutableState.
 */
public final class MenuBoundsFunction implements wp0 {
   public final int kind;
   public final MutableState state;

   public MenuBoundsFunction(MutableState mutableState, int i) {
      this.kind = i;
      this.state = mutableState;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      int i = this.kind;
      IntRect firstRect = (IntRect) first;
      IntRect secondRect = (IntRect) second;
      MutableState mutableState = this.state;
      // Kind 0 calls the Android menu function, and every other kind calls the exposed dropdown
      // box function. Both casts run before the switch, so both arguments must be IntRect or null.
      switch (i) {
         case 0:
            return AndroidMenu_androidKt.e(mutableState, firstRect, secondRect);
         default:
            return ExposedDropdownMenuBoxScope.e(mutableState, firstRect, secondRect);
      }
   }
}
