/*
 * Relays every activity lifecycle event from an Application to another callbacks object that it
 * holds only weakly, so registering the relay does not keep that object alive. Each override wraps
 * its arguments in a small dispatcher object and hands it to the shared forwarding method, which
 * gives the live target to that dispatcher. Once the target has been collected, the first event
 * after that unregisters the relay from the application, and later events do nothing.
 */
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public final class O0O0 implements Application.ActivityLifecycleCallbacks {
   public final WeakReference OooOO0;
   /**
    * Set after unregistering, so unregisterActivityLifecycleCallbacks is called at most once.
    */
   public boolean OooOO0O;
   public final Application OooO;

   public O0O0(Application application, Application.ActivityLifecycleCallbacks callbacks) {
      this.OooOO0O = false;
      this.OooOO0 = new WeakReference<>(callbacks);
      this.OooO = application;
   }

   // Forwards an event while the callbacks are still alive; unregisters itself once they are gone.
   public final void OooO00o(zzazc dispatcher) {
      try {
         Application.ActivityLifecycleCallbacks callbacks = (Application.ActivityLifecycleCallbacks)this.OooOO0.get();
         if (callbacks != null) {
            dispatcher.zza(callbacks);
         } else if (!this.OooOO0O) {
            this.OooO.unregisterActivityLifecycleCallbacks(this);
            this.OooOO0O = true;
         }
      } catch (Exception e) {
         // Exceptions from the target or the dispatcher are logged here and not rethrown to the
         // application.
         zzcec.zzh("Error while dispatching lifecycle callback.", e);
      }
   }

   @Override
   public final void onActivityCreated(Activity activity, Bundle bundle) {
      this.OooO00o(new oOOOOo0O(this, activity, bundle));
   }

   @Override
   public final void onActivityDestroyed(Activity activity) {
      this.OooO00o(new O0000000(this, activity));
   }

   @Override
   public final void onActivityPaused(Activity activity) {
      this.OooO00o(new oOo0o00(this, activity));
   }

   @Override
   public final void onActivityResumed(Activity activity) {
      this.OooO00o(new oOOo0O00(this, activity));
   }

   @Override
   public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
      this.OooO00o(new oo00(this, activity, bundle));
   }

   @Override
   public final void onActivityStarted(Activity activity) {
      this.OooO00o(new oOOo0000(this, activity));
   }

   @Override
   public final void onActivityStopped(Activity activity) {
      this.OooO00o(new oo000000(this, activity));
   }
}
