package app.android.compat;

import android.os.Build;

public final class PendingIntentFlags {

   /**
    * Zero before Android 12; preview builds with codenames S to Z count as 12.
    */
   public static final int pendingIntentFlags;

   static {
      // 33554432 is PendingIntent.FLAG_MUTABLE, used on Android 12 (S) and later
      pendingIntentFlags = Build.VERSION.SDK_INT < 31 && (Build.VERSION.CODENAME.length() != 1 || Build.VERSION.CODENAME.charAt(0) < 'S' || Build.VERSION.CODENAME.charAt(0) > 'Z') ? 0 : 33554432;
   }
}
