/*
 * Empty final class whose only role is to be a zzd; it compiles only if zzd leaves no abstract
 * method.
 */
package app.stats;

import com.google.android.gms.stats.zzd;

public final class StatsTracker implements zzd {
}
