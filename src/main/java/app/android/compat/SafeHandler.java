/*
 * Handler subclass that adds no behavior; both constructors pass their arguments straight to
 * Handler.
 */
package app.android.compat;

import android.os.Handler;
import android.os.Looper;

public class SafeHandler extends Handler {
   public SafeHandler(Looper looper) {
      super(looper);
   }

   public SafeHandler(Looper looper, Handler.Callback callback) {
      super(looper, callback);
   }
}
