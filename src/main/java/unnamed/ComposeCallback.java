/*
 * Turns a stored welcome-screen state, action callback and modifier into a two-argument call.
 * invoke casts its first argument to a Composer and passes the stored values to one of two
 * WelcomeScreenContent functions, chosen by kind. The second argument is never read.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ComposeCallback implements wp0 {
   
   /**
    * Selects the target: 0 calls TvWelcomeScreenKt.WelcomeScreenContent, and every other value
    * calls WelcomeScreenKt.WelcomeScreenContent.
    */
   public final int kind;
   public final int changedFlags;
   public final ActionCallback onAction;
   public final Modifier modifier;
   public final WelcomeUiState state;

   public ComposeCallback(WelcomeUiState state, ActionCallback onAction, Modifier modifier, int changedFlags, int kind) {
      this.kind = kind;
      this.state = state;
      this.onAction = onAction;
      this.modifier = modifier;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      switch (this.kind) {
         case 0:
            WelcomeUiState tvState = this.state;
            ActionCallback tvAction = this.onAction;
            Modifier tvModifier = this.modifier;
            // OR-ing 1 sets bit 0 of the stored changed flags before updateChangedFlags adjusts
            // them for the call. The default branch does the same.
            TvWelcomeScreenKt.WelcomeScreenContent(tvState, tvAction, tvModifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            break;
         default:
            WelcomeUiState welcomeState = this.state;
            ActionCallback welcomeAction = this.onAction;
            Modifier welcomeModifier = this.modifier;
            WelcomeScreenKt.WelcomeScreenContent(welcomeState, welcomeAction, welcomeModifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
      }
      // Both branches return cv2.a, so callers cannot tell which screen ran.
      return cv2.a;
   }
}
