/*
 * Marks a VpnService.Builder's network as metered or not and returns the builder for chaining.
 */
package app.system;

import android.net.VpnService;

public abstract class VpnBuilderHelper {
   public static VpnService.Builder setMetered(VpnService.Builder builder, boolean metered) {
      return builder.setMetered(metered);
   }
}
