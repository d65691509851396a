/*
 * Starts a service through Context.startForegroundService and returns its ComponentName result
 * unchanged.
 */
package app.system;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public abstract class ServiceStarter {
   public static ComponentName startForegroundService(Context context, Intent intent) {
      return context.startForegroundService(intent);
   }
}
