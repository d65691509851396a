/*
 * OooO00o stores a listener, registers for display events and pushes display 0 to zzaaw.zzb at
 * once. Each later change to display 0 pushes it again while a listener is set. zza unregisters
 * and drops the listener. OooO0O0 returns null when the display service is unavailable.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

/** Watches the default display and passes its changes on to the registered listener. */
public final class Oooo000_2 implements DisplayManager.DisplayListener, OooOo00_2 {
   public final DisplayManager OooO00o;

   public zzaap OooO0O0;

   public Oooo000_2(DisplayManager displayManager) {
      this.OooO00o = displayManager;
   }

   public static OooOo00_2 OooO0O0(Context context) {
      DisplayManager displayManager = (DisplayManager)context.getSystemService("display");
      return displayManager != null ? new Oooo000_2(displayManager) : null;
   }

   public final Display OooO0OO() {
      return this.OooO00o.getDisplay(0);
   }

   @Override
   public final void onDisplayAdded(int displayId) {
   }

   @Override
   public final void onDisplayChanged(int displayId) {
      zzaap listener = this.OooO0O0;
      // Changes to other displays are ignored, and so are events that arrive after zza has cleared
      // the listener.
      if (listener != null && displayId == 0) {
         Display display = this.OooO0OO();
         zzaaw.zzb(listener.zza, display);
      }

   }

   @Override
   public final void onDisplayRemoved(int displayId) {
   }

   @Override
   public final void zza() {
      this.OooO00o.unregisterDisplayListener(this);
      this.OooO0O0 = null;
   }

   @Override
   public final void OooO00o(zzaap listener) {
      this.OooO0O0 = listener;
      this.OooO00o.registerDisplayListener(this, zzfy.zzw(null));
      zzaaw.zzb(listener.zza, this.OooO0OO());
   }
}
