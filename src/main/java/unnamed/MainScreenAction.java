/*
 * Turns one screen action into a call on MainViewModel, chosen by kind.
 */
package unnamed;

import com.brinefen.app.presentation.feature.main.MainViewModel;

public final class MainScreenAction implements ContentBlock {
   public final int kind;
   public final MainViewModel viewModel;

   public MainScreenAction(MainViewModel mainViewModel, int i) {
      this.kind = i;
      this.viewModel = mainViewModel;
   }

   @Override
   public final Object invoke() {
      int i = this.kind;
      cv2 unit = cv2.a;
      MainViewModel mainViewModel = this.viewModel;
      // Kinds 0 to 5 pass a singleton intent to onIntent and return the unit value cv2.a. Kinds 6
      // and 7 return whatever their static MainViewModel helper returns. Kind 8 and any other
      // value take the default helper.
      switch (i) {
         case 0:
            mainViewModel.onIntent(StartVpnIntent.INSTANCE);
            return unit;
         case 1:
            mainViewModel.onIntent(StopVpnIntent.INSTANCE);
            return unit;
         case 2:
            mainViewModel.onIntent(OpenSettingsIntent.INSTANCE);
            return unit;
         case 3:
            mainViewModel.onIntent(RefreshIntent.INSTANCE);
            return unit;
         case 4:
            mainViewModel.onIntent(DismissDialogIntent.INSTANCE);
            return unit;
         case 5:
            mainViewModel.onIntent(OpenTelegramIntent.INSTANCE);
            return unit;
         case 6:
            return MainViewModel.onVpnDemoTelegramClicked(mainViewModel);
         case 7:
            return MainViewModel.onVpnTelegramOpened(mainViewModel);
         default:
            return MainViewModel.onVpnTelegramCoroutine(mainViewModel);
      }
   }
}
