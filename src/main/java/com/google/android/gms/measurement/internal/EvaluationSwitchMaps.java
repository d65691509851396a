/*
 * Lookup tables that turn enum constants into small fixed case numbers by ordinal. The first
 * covers the number-filter comparison types and the second covers the string-filter match types.
 * Code that switches on these enums can index a table with the constant's ordinal() and switch on
 * the stored number. That number does not change if the enum's ordinals shift. Each table is
 * filled once when the class is initialized.
 */
package com.google.android.gms.measurement.internal;

public abstract class EvaluationSwitchMaps {
    /**
     * Sized to the number of ComparisonType constants, so every ordinal is a valid index. A slot
     * holds 1 to 4 for the mapped constants and stays 0 for any other.
     */
    public static final int[] $SwitchMap$com$google$android$gms$internal$measurement$zzew$zzd$zzb = new int[com.google.android.gms.internal.measurement.AudienceFilters.NumberFilter.ComparisonType.values().length];
    public static final int[] $SwitchMap$com$google$android$gms$internal$measurement$zzew$zzf$zza;

    static {
        try {
            // NoSuchFieldError is caught per entry, so a constant missing at run time only leaves
            // its slot at 0 and does not stop the other entries.
            $SwitchMap$com$google$android$gms$internal$measurement$zzew$zzd$zzb[com.google.android.gms.internal.measurement.AudienceFilters.NumberFilter.ComparisonType.LESS_THAN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzew$zzd$zzb[com.google.android.gms.internal.measurement.AudienceFilters.NumberFilter.ComparisonType.GREATER_THAN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzew$zzd$zzb[com.google.android.gms.internal.measurement.AudienceFilters.NumberFilter.ComparisonType.EQUAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzew$zzd$zzb[com.google.android.gms.internal.measurement.AudienceFilters.NumberFilter.ComparisonType.BETWEEN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // Built the same way as the comparison table. REGEXP through IN_LIST map to 1 through 6,
        // and any other MatchType ordinal reads 0.
        $SwitchMap$com$google$android$gms$internal$measurement$zzew$zzf$zza = new int[com.google.android.gms.internal.measurement.AudienceFilters.StringFilter.MatchType.values().length];
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzew$zzf$zza[com.google.android.gms.internal.measurement.AudienceFilters.StringFilter.MatchType.REGEXP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzew$zzf$zza[com.google.android.gms.internal.measurement.AudienceFilters.StringFilter.MatchType.BEGINS_WITH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzew$zzf$zza[com.google.android.gms.internal.measurement.AudienceFilters.StringFilter.MatchType.ENDS_WITH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzew$zzf$zza[com.google.android.gms.internal.measurement.AudienceFilters.StringFilter.MatchType.PARTIAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzew$zzf$zza[com.google.android.gms.internal.measurement.AudienceFilters.StringFilter.MatchType.EXACT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzew$zzf$zza[com.google.android.gms.internal.measurement.AudienceFilters.StringFilter.MatchType.IN_LIST.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
