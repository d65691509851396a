/*
 * Runs as the delayed check that the tracker posts on each pause. Under the tracker's lock it
 * clears the foreground flag and sends false to each foreground listener, but only while the flag
 * is set and the tracker is still paused. Otherwise it only logs.
 */
package com.google.android.gms.internal.ads;

import java.util.Iterator;

/** Marks the app as backgrounded if it is still paused when this runs. */
public final class O0OO00 implements Runnable {
   public final Oo0000 OooO;

   public O0OO00(Oo0000 tracker) {
      this.OooO = tracker;
   }

   @Override
   public final void run() {
      synchronized (Oo0000.OooO0OO(this.OooO)) {
         Oo0000 tracker = this.OooO;
         if (Oo0000.OooO(tracker) && Oo0000.OooOO0(tracker)) {
            Oo0000.OooO0o0(tracker, false);
            zzcec.zze("App went background");
            Iterator iterator = Oo0000.OooO0Oo(this.OooO).iterator();

            while (iterator.hasNext()) {
               zzazj listener = (zzazj)iterator.next();

               // Each listener gets its own try block, so one that throws does not stop the rest
               // from being told.
               try {
                  listener.zza(false);
               } catch (Exception e) {
                  zzcec.zzh("", e);
               }
            }
         } else {
            zzcec.zze("App is still foreground");
         }
      }
   }
}
