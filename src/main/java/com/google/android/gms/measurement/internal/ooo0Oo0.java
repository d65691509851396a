/*
 * Runnable that has zzq().OooO build a zzbg from the two strings, the Bundle, the literal "auto"
 * and the current time from zzb(), then hands that event and the first string to OooO00o.OooOOOO.
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

public final class ooo0Oo0 implements Runnable {
    public final o OooOO0o;
    public final String OooO;
    public final String OooOO0;
    public final Bundle OooOO0O;

    public ooo0Oo0(o measurementContext, String str, String str2, Bundle bundle) {
        this.OooOO0o = measurementContext;
        this.OooO = str;
        this.OooOO0 = str2;
        this.OooOO0O = bundle;
    }

    @Override
    public final void run() {
        zzbg event = this.OooOO0o.OooO00o.zzq().OooO(this.OooO, this.OooOO0, this.OooOO0O, "auto", this.OooOO0o.OooO00o.zzb().currentTimeMillis(), false, true);
        // checkNotNull throws NullPointerException if OooO returned null, so OooOOOO is never
        // called with a null event.
        this.OooOO0o.OooO00o.OooOOOO(Preconditions.checkNotNull(event), this.OooO);
    }
}
