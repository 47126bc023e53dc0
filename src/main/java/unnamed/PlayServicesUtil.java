/*
 * Answers whether Google Play services can be used, caching the answer in static fields. The
 * package lookup runs only while resolved is false. resolved is set in finally, so later calls
 * reuse playServicesAvailable even after a failed lookup.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PlayServicesUtil {
   
   public static boolean playServicesAvailable;
   /**
    * Once true, the package is never checked again during this process.
    */
   public static boolean resolved;
   public static final int defaultCode;
   public static final AtomicBoolean primaryFlag;
   public static final AtomicBoolean secondaryFlag;

   static {
      defaultCode = 0;
      primaryFlag = new AtomicBoolean();
      secondaryFlag = new AtomicBoolean();
   }

   public static boolean isAvailable(Context context) {
      if(!resolved) {
         try {
            PackageInfo info = u43.a(context).a(134217792, "com.google.android.gms");
            PlayServicesHelper.a(context);
            // Available only when package info was found, d returns false with false and d returns
            // true with true.
            if(info != null && !PlayServicesHelper.d(info, false) && PlayServicesHelper.d(info, true)) {
               playServicesAvailable = true;
            } else {
               playServicesAvailable = false;
            }
         } catch (PackageManager.NameNotFoundException e) {
            Log.w("GooglePlayServicesUtil", "Cannot find Google Play services package name.", e);
         } finally {
            resolved = true;
         }
      }

      // Builds other than "user" always count as available.
      return playServicesAvailable || !"user".equals(Build.TYPE);
   }
}
