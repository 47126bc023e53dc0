/*
 * Bundles the arguments for one of three composable calls so they can run later through the
 * two-argument invoke. The composer and changed-flags value arrive at call time. The kind field
 * picks the call: 0 goes to the column app-bar function, 1 to the row app-bar function, and any
 * other value to the time picker dialog defaults function. target and content are stored as
 * general types and cast back in invoke, so each kind needs the matching constructor arguments.
 */
package unnamed;

import androidx.compose.material3.AppBarColumnKt;
import androidx.compose.material3.AppBarRowKt;
import androidx.compose.material3.TimePickerDialogDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class ColumnRowDialogAdapter implements wp0 {
   public final int kind;
   public final Object target;
   public final int number;
   public final Invokable content;
   public final Modifier modifier;
   public final int changedFlags;
   public final int defaultFlags;

   /**
    * kind comes from the caller and must be 0 or 1. Any other value reaches the default branch of
    * invoke, where casting a ComposableFunction3 target to TimePickerDialogDefaults throws
    * ClassCastException.
    */
   public ColumnRowDialogAdapter(ComposableFunction3 composableFunction3, Modifier modifier, int number, ActionCallback actionCallback, int changedFlags, int defaultFlags, int kind) {
      this.kind = kind;
      this.target = composableFunction3;
      this.modifier = modifier;
      this.number = number;
      this.content = actionCallback;
      this.changedFlags = changedFlags;
      this.defaultFlags = defaultFlags;
   }

   /**
    * Fixes kind at 2, which invoke handles in its default branch.
    */
   public ColumnRowDialogAdapter(TimePickerDialogDefaults defaults, ContentBlock contentBlock, int number, Modifier modifier, int changedFlags, int defaultFlags) {
      this.kind = 2;
      this.target = defaults;
      this.content = contentBlock;
      this.number = number;
      this.modifier = modifier;
      this.changedFlags = changedFlags;
      this.defaultFlags = defaultFlags;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      int i = this.kind;
      Invokable content = this.content;
      Object target = this.target;
      // first must be a Composer and second a non-null Integer in every branch. A null second
      // throws NullPointerException when it is unboxed.
      switch (i) {
         case 0:
            ComposableFunction3 composableFunction3 = (ComposableFunction3) target;
            ActionCallback actionCallback = (ActionCallback) content;
            Composer composer = (Composer) first;
            int intValue = (Integer) second;
            // Column and row branches pass the same stored fields in the same order. They differ
            // only in which library function receives them.
            return AppBarColumnKt.a(composableFunction3, this.modifier, this.number, actionCallback, this.changedFlags, this.defaultFlags, composer, intValue);
         case 1:
            ComposableFunction3 rowFunction = (ComposableFunction3) target;
            ActionCallback rowCallback = (ActionCallback) content;
            Composer rowComposer = (Composer) first;
            int rowValue = (Integer) second;
            return AppBarRowKt.a(rowFunction, this.modifier, this.number, rowCallback, this.changedFlags, this.defaultFlags, rowComposer, rowValue);
         default:
            // Covers kind 2 and any value that is neither 0 nor 1.
            return TimePickerDialogDefaults.b((TimePickerDialogDefaults) target, (ContentBlock) content, this.number, this.modifier, this.changedFlags, this.defaultFlags, (Composer) first, ((Integer) second).intValue());
      }
   }
}
