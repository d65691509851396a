/*
 * Runnable that reads an expiry time from the cache and compares it with the wall clock; only once
 * that time has passed does it call zzl.zze with what zzl.OooO00o returns for the cache.
 */
package appset.client;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.internal.appset.zzi;
import com.google.android.gms.internal.appset.zzl;

public final class ExpiryChecker implements Runnable {
    public final zzl cache;

    public ExpiryChecker(zzl cache, zzi settings) {
        this.cache = cache;
    }

    @Override
    public final void run() {
        final long expiryMillis = this.cache.zza();
        // A value of -1 ends the run at once, before the clock is read.
        if (expiryMillis == -1L) return;
        Clock defaultClock = DefaultClock.getInstance();
        long currentTimeMillis = defaultClock.currentTimeMillis();
        // The check is strict: with expiry 1000, a current time of 1000 returns, and 1001 goes on.
        if (currentTimeMillis <= expiryMillis) return;
        zzl.zze(zzl.OooO00o(this.cache));
    }
}
