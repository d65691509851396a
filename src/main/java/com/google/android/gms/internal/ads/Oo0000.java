/*
 * Registers once with the Application and follows lifecycle events to keep the latest non-ads
 * activity and a foreground flag. A pause sets a paused flag and posts an O0OO00 check through
 * zzt.zza after a configured delay. A resume clears the paused flag and cancels any pending check,
 * and if that check had already marked the app background, it sends true to each foreground
 * listener. The listener lists and the current activity share one lock, which the delayed check
 * also takes.
 */
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Tracks the current activity and whether the app is in the foreground. */
public final class Oo0000 implements Application.ActivityLifecycleCallbacks {
    /**
     * Guards the one-time setup in OooO0oO.
     */
    public boolean OooOOo0;
    public Activity OooO;
    /**
     * Delay passed to postDelayed after each pause. It is read from configuration during setup and
     * is zero until then.
     */
    public long OooOOo;
    /**
     * Foreground flag. It starts true, only the delayed check clears it, and each resume sets it
     * again.
     */
    public boolean OooOO0o;
    /**
     * True from a pause until the next resume. The delayed check reports background only while
     * this is still true.
     */
    public boolean OooOOO0;
    /**
     * The last posted delayed check, kept so that a later pause or resume can cancel it.
     */
    public Runnable OooOOOo;
    public final Object OooOO0O = new Object();
    /**
     * Foreground listeners. They get true when the app returns from the background and false when
     * it goes background.
     */
    public final List OooOOO = new ArrayList();
    /**
     * Activity listeners told of pause, resume and destroy. On destroy, a listener that returns
     * true is dropped.
     */
    public final List OooOOOO = new ArrayList();
    public Context OooOO0;

    public Oo0000() {
        this.OooOOo0 = false;
        this.OooOO0o = true;
        this.OooOOO0 = false;
    }

    /**
     * These static accessors give the delayed check O0OO00 access to the flags, the lock and the
     * foreground listener list.
     */
    public static boolean OooO(Oo0000 tracker) {
        return tracker.OooOO0o;
    }

    public static Object OooO0OO(Oo0000 tracker) {
        return tracker.OooOO0O;
    }

    public static List OooO0Oo(Oo0000 tracker) {
        return tracker.OooOOO;
    }

    // Always clears the foreground flag; the value argument is not used.
    public static void OooO0o0(Oo0000 tracker, boolean value) {
        tracker.OooOO0o = false;
    }

    public static boolean OooOO0(Oo0000 tracker) {
        return tracker.OooOOO0;
    }

    public final Activity OooO00o() {
        return this.OooO;
    }

    public final Context OooO0O0() {
        return this.OooOO0;
    }

    /**
     * Skips activities whose class name starts with the ads package, so the ad's own screens never
     * replace the app's current activity.
     */
    public final void OooOO0O(Activity activity) {
        synchronized (this.OooOO0O) {
            if (!activity.getClass().getName().startsWith("com.google.android.gms.ads")) {
                this.OooO = activity;
            }
        }
    }

    /**
     * Only the first call has any effect. It stores the application as the context, and the
     * configured value is cast to Long, so that setting must hold a Long.
     */
    public final void OooO0oO(Application application, Context context) {
        if (!this.OooOOo0) {
            application.registerActivityLifecycleCallbacks(this);
            if (context instanceof Activity) {
                this.OooOO0O((Activity)context);
            }

            this.OooOO0 = application;
            this.OooOOo = (Long)com.google.android.gms.ads.internal.client.zzba.zzc().zza(zzbgc.zzaS);
            this.OooOOo0 = true;
        }
    }

    public final void OooO0o(zzazj listener) {
        synchronized (this.OooOO0O) {
            this.OooOOO.add(listener);
        }
    }

    public final void OooO0oo(zzazj listener) {
        synchronized (this.OooOO0O) {
            this.OooOOO.remove(listener);
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        synchronized (this.OooOO0O) {
            // If no activity is tracked, the activity listeners are not told of the destroy at
            // all.
            if (this.OooO == null) {
                return;
            }

            if (this.OooO.equals(activity)) {
                this.OooO = null;
            }

            Iterator iterator = this.OooOOOO.iterator();

            while (iterator.hasNext()) {
                zzazx activityListener = (zzazx)iterator.next();

                try {
                    // Removal goes through the iterator, so the loop stays valid.
                    if (activityListener.zza()) {
                        iterator.remove();
                    }
                } catch (Exception e) {
                    com.google.android.gms.ads.internal.zzt.zzo().zzw(e, "AppActivityTracker.ActivityListener.onActivityDestroyed");
                    zzcec.zzh("", e);
                }
            }
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        this.OooOO0O(activity);
        synchronized (this.OooOO0O) {
            Iterator iterator = this.OooOOOO.iterator();

            while (iterator.hasNext()) {
                zzazx activityListener = (zzazx)iterator.next();

                try {
                    activityListener.zzb();
                } catch (Exception e) {
                    com.google.android.gms.ads.internal.zzt.zzo().zzw(e, "AppActivityTracker.ActivityListener.onActivityPaused");
                    zzcec.zzh("", e);
                }
            }
        }

        this.OooOOO0 = true;
        // Cancelling the earlier check keeps at most one pending. For example, two pauses within
        // the delay leave one check, timed from the second pause.
        if (this.OooOOOo != null) {
            com.google.android.gms.ads.internal.util.zzt.zza.removeCallbacks(this.OooOOOo);
        }

        // Report the app as backgrounded unless an activity resumes before the delay ends.
        Runnable backgroundCheck = new O0OO00(this);
        this.OooOOOo = backgroundCheck;
        com.google.android.gms.ads.internal.util.zzt.zza.postDelayed(backgroundCheck, this.OooOOo);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        this.OooOO0O(activity);
        this.OooOOO0 = false;
        // Read before the flag is reset. After a pause, with the resume coming once the delay has
        // passed, the check has fired and this is true. A quick pause and resume leaves it false.
        boolean wasBackground = !this.OooOO0o;
        this.OooOO0o = true;
        // Cancelling here keeps a resume within the delay from being reported as backgrounding.
        if (this.OooOOOo != null) {
            com.google.android.gms.ads.internal.util.zzt.zza.removeCallbacks(this.OooOOOo);
        }

        synchronized (this.OooOO0O) {
            Iterator iterator = this.OooOOOO.iterator();

            while (iterator.hasNext()) {
                zzazx activityListener = (zzazx)iterator.next();

                try {
                    activityListener.zzc();
                } catch (Exception e) {
                    com.google.android.gms.ads.internal.zzt.zzo().zzw(e, "AppActivityTracker.ActivityListener.onActivityResumed");
                    zzcec.zzh("", e);
                }
            }

            if (wasBackground) {
                iterator = this.OooOOO.iterator();

                while (iterator.hasNext()) {
                    zzazj listener = (zzazj)iterator.next();

                    try {
                        listener.zza(true);
                    } catch (Exception e) {
                        zzcec.zzh("", e);
                    }
                }
            } else {
                zzcec.zze("App is still foreground.");
            }
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        this.OooOO0O(activity);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
}
