/*
 * Exposes the platform's ENONET error number from OsConstants through a static method.
 */
package app.system;

import android.system.OsConstants;

public abstract class SystemConstants {
   public static int enonetCode() {
      return OsConstants.ENONET;
   }
}
