/*
 * Runnable that passes the held zzlm's OooO0OO to zzkp.OooO0Oo, together with a ComponentName for
 * the AppMeasurementService class built from OooO0OO.zza().
 */
package com.google.android.gms.measurement.internal;

import android.content.ComponentName;

public final class oo0oO0 implements Runnable {
    public final zzlm OooO;

    public oo0oO0(zzlm component) {
        this.OooO = component;
    }

    @Override
    public final void run() {
        zzkp.OooO0Oo(this.OooO.OooO0OO, new ComponentName(this.OooO.OooO0OO.zza(), "com.google.android.gms.measurement.AppMeasurementService"));
    }
}
