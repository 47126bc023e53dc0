/*
 * Collects ReviewAction values and turns each into a side effect. The side effect is one of:
 * launching a carried intent, requesting the notification permission, calling the dismiss block,
 * or opening a store page, a URL or a bot link with an ACTION_VIEW intent. Store pages try the
 * market URI in the Play Store app first, then the web page. Ignored, passive and no-op actions do
 * nothing and return cv2.a. Any other unrecognised action calls ComposeErrors.c and returns null.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.compose.runtime.MutableState;

public final class NavigationEventCollector implements nl0 {
   
   /**
    * Receives the Intent carried by a LaunchIntentAction.
    */
   public final ib1 intentLauncher;
   /**
    * Receives the name of the permission to request.
    */
   public final ib1 permissionLauncher;
   public final ContentBlock onDismiss;
   public final Context context;
   /**
    * Receives a URL whenever r33.F returns false for both the app and the web intent, or for the
    * only intent tried.
    */
   public final MutableState urlState;

   public NavigationEventCollector(ib1 intentLauncher, ib1 permissionLauncher, ContentBlock onDismiss, Context context, MutableState urlState) {
      this.intentLauncher = intentLauncher;
      this.permissionLauncher = permissionLauncher;
      this.onDismiss = onDismiss;
      this.context = context;
      this.urlState = urlState;
   }

   // Where no app can open a link, the link is put into urlState instead.
   @Override
   public final Object emit(Object value, f00 continuation) {
      ReviewAction action = (ReviewAction)value;
      boolean launchesIntent = action instanceof LaunchIntentAction;
      cv2 done = cv2.a;
      if(launchesIntent) {
         Intent intent = ((LaunchIntentAction)action).a;
         this.intentLauncher.a(intent);
      } else if(action instanceof RequestNotificationPermissionAction) {
         // Only the permission name is passed. The launcher handles the request itself.
         this.permissionLauncher.a("android.permission.POST_NOTIFICATIONS");
      } else if(action instanceof DismissAction) {
         this.onDismiss.invoke();
      } else if(action instanceof NoOpAction) {
         // nothing to do
      } else if(action instanceof OpenOwnStorePageAction) {
         String packageName = this.context.getPackageName();
         Intent marketIntent = new Intent("android.intent.action.VIEW");
         Uri marketUri = Uri.parse("market://details?id=" + packageName);
         marketIntent.setData(marketUri);
         // setPackage limits the market intent to the Play Store package. When r33.F returns false
         // for it, the web URL is tried next.
         marketIntent.setPackage("com.android.vending");
         Context ctx = this.context;
         if(!r33.F(ctx, marketIntent)) {
            // The web URL uses the same package name as the market link, so both point to this
            // app's page.
            String webUrl = ba0.r("https://play.google.com/store/apps/details?id=", this.context.getPackageName());
            Intent webIntent = new Intent("android.intent.action.VIEW");
            Uri webUri = Uri.parse(webUrl);
            webIntent.setData(webUri);
            Context fallbackCtx = this.context;
            if(!r33.F(fallbackCtx, webIntent)) {
               this.urlState.setValue(webUrl);
            }
         }
      } else if(action instanceof OpenUrlAction) {
         String url = ((OpenUrlAction)action).a;
         Intent viewIntent = new Intent("android.intent.action.VIEW");
         Uri uri = Uri.parse(url);
         viewIntent.setData(uri);
         Context ctx = this.context;
         if(!r33.F(ctx, viewIntent)) {
            this.urlState.setValue(url);
         }
      } else if(action instanceof OpenBotAction) {
         String deviceId = ((OpenBotAction)action).a;
         // The device id follows "device_" directly. For example, id 42 gives
         // "...startapp=device_42".
         String botUrl = "https://t.me/examplebot/app?startapp=device_".concat(deviceId);
         Intent botIntent = new Intent("android.intent.action.VIEW");
         Uri botUri = Uri.parse(botUrl);
         botIntent.setData(botUri);
         Context ctx = this.context;
         if(!r33.F(ctx, botIntent)) {
            this.urlState.setValue(botUrl);
         }
      } else if(!(action instanceof IgnoredAction) && !(action instanceof PassiveAction)) {
         if(action instanceof OpenAppStorePageAction) {
            Intent marketIntent = new Intent("android.intent.action.VIEW");
            // Unlike OpenOwnStorePageAction, this opens a fixed package id, not the running app's
            // own.
            Uri marketUri = Uri.parse("market://details?id=com.example.app");
            marketIntent.setData(marketUri);
            marketIntent.setPackage("com.android.vending");
            Context ctx = this.context;
            if(!r33.F(ctx, marketIntent)) {
               Intent webIntent = new Intent("android.intent.action.VIEW");
               Uri webUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.app");
               webIntent.setData(webUri);
               Context fallbackCtx = this.context;
               if(!r33.F(fallbackCtx, webIntent)) {
                  this.urlState.setValue("https://play.google.com/store/apps/details?id=com.example.app");
               }
            }

            return done;
         }

         // Reached only by an action type matched by no branch above. This path returns null
         // instead of done.
         ComposeErrors.c();
         return null;
      }

      return done;
   }
}
