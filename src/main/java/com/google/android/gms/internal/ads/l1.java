/*
 * Passes the inverse of the "disabled" parameter to the receiver. A missing value, or any value
 * other than "true", passes true.
 */
package com.google.android.gms.internal.ads;

import java.util.Map;

public final class l1 implements zzbng {
   @Override
   public final void zza(Object target, Map params) {
      zzcjk receiver = (zzcjk)target;
      receiver.zzaj(!Boolean.parseBoolean((String)params.get("disabled")));
   }
}
