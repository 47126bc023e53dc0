/*
 * Implements many one-argument callbacks that each read or write a shared MutableState, selected
 * by kind.
 */
package unnamed;

import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.internal.PlatformDefaultTextContextMenuProviders_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode;
import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.material3.DateInputKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.unit.IntSize;

import java.util.List;

public final class StateSetterFunction implements ActionCallback {
   public final int kind;
   public final MutableState state;

   public StateSetterFunction(MutableState mutableState, int i) {
      this.kind = i;
      this.state = mutableState;
   }

   @Override
   public final Object invoke(Object obj) {
      int i = this.kind;
      cv2 unit = cv2.a;
      MutableState mutableState = this.state;
      // Kinds 1 and 10 store a Boolean. Kinds 6 and 8 store a String, as do 14 and any other
      // unmatched kind through the default branch. Kind 11 stores an IntSize. Kinds 12 and 13
      // store whether a FocusState is focused. Kinds 0, 2, 3, 4, 5, 7 and 9 pass the state and the
      // cast argument to a library helper and return its result. Every store returns the unit
      // value cv2.a.
      switch (i) {
         case 0:
            return AndroidTextContextMenuToolbarProvider_androidKt.d(mutableState, (LayoutCoordinates) obj);
         case 1:
            Boolean bool = (Boolean) obj;
            // A null argument throws NullPointerException here, so the state never receives null.
            bool.getClass();
            mutableState.setValue(bool);
            return unit;
         case 2:
            return BasicTextContextMenuProviderKt.b(mutableState, (LayoutCoordinates) obj);
         case 3:
            return BasicTextKt.a(mutableState, (List) obj);
         case 4:
            return BasicTextKt.n(mutableState, (TextAnnotatedStringNode.TextSubstitutionValue) obj);
         case 5:
            return DateInputKt.c(mutableState, (SemanticsPropertyReceiver) obj);
         case 6:
            String str = (String) obj;
            str.getClass();
            mutableState.setValue(str);
            return unit;
         case 7:
            return PlatformDefaultTextContextMenuProviders_androidKt.b(mutableState, (LayoutCoordinates) obj);
         case 8:
            String text = (String) obj;
            text.getClass();
            mutableState.setValue(text);
            return unit;
         case 9:
            return SelectionContainerKt.f(mutableState, (Selection) obj);
         case 10:
            Boolean flag = (Boolean) obj;
            // Unboxing rejects a null Boolean with NullPointerException, like the getClass checks
            // in the other branches.
            flag.booleanValue();
            mutableState.setValue(flag);
            return unit;
         case 11:
            // Unboxes the IntSize to its packed value and boxes it again before storing.
            mutableState.setValue(IntSize.box_impl(((IntSize) obj).unbox_impl()));
            return unit;
         case 12:
            FocusState focusState = (FocusState) obj;
            focusState.getClass();
            // For example, a FocusState that reports focus stores Boolean.TRUE, and losing focus
            // stores Boolean.FALSE.
            mutableState.setValue(Boolean.valueOf(focusState.isFocused()));
            return unit;
         case 13:
            FocusState focus = (FocusState) obj;
            focus.getClass();
            mutableState.setValue(Boolean.valueOf(focus.isFocused()));
            return unit;
         default:
            String value = (String) obj;
            value.getClass();
            mutableState.setValue(value);
            return unit;
      }
   }
}
