/*
 * Replays an activity-destroyed event: it keeps the destroyed activity and passes it to
 * onActivityDestroyed of whatever callbacks object it is given.
 */
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.app.Application;

public final class O0000000 implements zzazc {
   public final Activity OooO00o;

   public O0000000(O0O0 parent, Activity activity) {
      this.OooO00o = activity;
   }

   @Override // com.google.android.gms.internal.ads.zzazc
   public final void zza(Application.ActivityLifecycleCallbacks callbacks) {
      callbacks.onActivityDestroyed(this.OooO00o);
   }
}
