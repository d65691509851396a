/*
 * Tracks the filter results of one app id, keyed by filter id, as two bit sets, a map holding the
 * largest value per filter and a map holding a list of values per filter. OooO0OO folds one filter
 * result into this state, and OooO00o reads the state back into a zzc proto for a given event id.
 * Instances start empty, or are rebuilt from a stored zzl plus restored bit sets and maps.
 */
package com.google.android.gms.measurement.internal;

import com.google.android.gms.internal.measurement.zzob;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * State of event filter.
 */
public final class oO0000o0 {
    // Bits written to the proto through zzd.
    public BitSet OooO0o0;
    // Bits written to the proto through zzb.
    public BitSet OooO0Oo;

    /**
     * Previously stored state, set only by the restoring constructor; OooO00o attaches it to the
     * proto only when it is non-null.
     */
    public com.google.android.gms.internal.measurement.zzfi.zzl OooO0OO;

    // Largest value in seconds per filter id.
    public Map<Integer, Long> OooO0o;

    /**
     * Timestamps in seconds per filter id.
     */
    public Map<Integer, List<Long>> OooO0oO;
    public String OooO00o;
    /**
     * True for an instance built empty and false for a restored one; OooO00o writes it into the
     * proto.
     */
    public boolean OooO0O0;
    public final oO0000Oo OooO0oo;

    public oO0000o0(oO0000Oo appMeasurement, String appId) {
        this.OooO0oo = appMeasurement;
        this.OooO00o = appId;
        OooO0O0 = true;
        OooO0Oo = new BitSet();
        OooO0o0 = new BitSet();
        OooO0o = new OooOo0.OooO0O0_2();
        OooO0oO = new OooOo0.OooO0O0_2();
    }

    /**
     * Keeps the given bit sets and map as the same objects rather than copies, so later updates
     * through OooO0OO change the caller's objects too.
     */
    public oO0000o0(oO0000Oo appMeasurement, String appId,
            com.google.android.gms.internal.measurement.zzfi.zzl
            state, BitSet bitSet, BitSet bitSet2, Map<Integer, Long> map, Map<Integer, Long> map2) {
        this.OooO0oo = appMeasurement;
        this.OooO00o = appId;
        this.OooO0Oo = bitSet;
        this.OooO0o0 = bitSet2;
        this.OooO0o = map;
        OooO0oO = new OooOo0.OooO0O0_2();
        // Each restored value becomes a one-element list, so {5: 12} turns into {5: [12]}; a null
        // map2 leaves the list map empty.
        if (map2 != null) {
            for (Integer num : map2.keySet()) {
                ArrayList arrayList = new ArrayList();
                arrayList.add(map2.get(num));
                OooO0oO.put(num, arrayList);
            }
        }
        OooO0O0 = false;
        OooO0OO = state;
    }

    public oO0000o0(oO0000Oo appMeasurement, String appId,
            com.google.android.gms.internal.measurement.zzfi.zzl
            state, BitSet bitSet, BitSet bitSet2, Map<Integer, Long> map, Map<Integer, Long> map2,
            zzy accessMarker) {
        // Hands off to the constructor without the zzy argument.
        this(appMeasurement, appId, state, bitSet, bitSet2, map, map2);
    }

    public oO0000o0(oO0000Oo appMeasurement, String appId, zzy accessMarker) {
        // Hands off to the empty-state constructor.
        this(appMeasurement, appId);
    }

    public static BitSet OooO0O0(oO0000o0 instance) {
        return instance.OooO0Oo;
    }

    /**
     * Get proto state.
     */
    public final com.google.android.gms.internal.measurement.zzfi
            .zzc OooO00o(int eventId) {
        // The proto carries the event id, the flag from OooO0O0 and, when present, the stored
        // state, followed by a freshly built zzl of the current results.
        com.google.android.gms.internal.measurement.zzfi
                .zzc.zza builder =
                com.google.android.gms.internal.measurement.zzfi
                        .zzc.zzb();
        builder.zza(eventId);
        builder.zza(OooO0O0);

        com.google.android.gms.internal.measurement.zzfi
                .zzl state = OooO0OO;
        if (state != null) {
            builder.zza(state);
        }
        // Each bit set is turned into proto form by zzmz.OooOOOo; OooO0Oo goes through zzb and
        // OooO0o0 through zzd.
        com.google.android.gms.internal.measurement.zzfi
                .zzl.zza resultsBuilder =
                com.google.android.gms.internal.measurement.zzfi.zzl
                        .zze()
                        .zzb(zzmz.OooOOOo(OooO0Oo))
                        .zzd(zzmz.OooOOOo(OooO0o0));
        List<com.google.android.gms.internal.measurement.zzfi.zzd> arrayList;
        // A null map adds no entries, and any filter id whose value is null is skipped.
        if (OooO0o == null) {
            arrayList = null;
        } else {
            arrayList = new ArrayList<>(OooO0o.size());
            for (Integer num : OooO0o.keySet()) {
                int intValue = num.intValue();
                Long l = OooO0o.get(num);
                if (l != null) {
                    arrayList.add(
                            (com.google.android.gms.internal.measurement.zzfi.zzd)
                                    ((com.google.android.gms.internal.measurement.zzix)
                                            com.google.android.gms.internal.measurement.zzfi.zzd.zzc()
                                                    .zza(intValue)
                                                    .zza(l)
                                                    .zzab()));
                }
            }
        }

        if (arrayList != null) {
            resultsBuilder.zza(arrayList);
        }
        // Even when the map is null, zzc still gets a list, just an empty one.
        List<com.google.android.gms.internal.measurement.zzfi.zzm> arrayList2;
        if (OooO0oO == null) {
            arrayList2 = Collections.emptyList();
        } else {
            arrayList2 = new ArrayList<>(OooO0oO.size());
            for (Integer num2 : OooO0oO.keySet()) {
                com.google.android.gms.internal.measurement.zzfi.zzm
                        .zza timestampsBuilder = com.google.android.gms.internal.measurement.zzfi.zzm
                        .zzc()
                        .zza(num2);
                List<Long> list = OooO0oO.get(num2);
                if (list != null) {
                    // Sorting happens in place, so the instance's own list stays in ascending
                    // order after this call.
                    Collections.sort(list);
                    timestampsBuilder.zza(list);
                }
                arrayList2.add(
                        (com.google.android.gms.internal.measurement.zzfi.zzm)
                                ((com.google.android.gms.internal.measurement.zzix)
                                        timestampsBuilder.zzab()));
            }
        }

        resultsBuilder.zzc(arrayList2);
        builder.zza(resultsBuilder);
        return (com.google.android.gms.internal.measurement.zzfi.zzc)
                (com.google.android.gms.internal.measurement.zzix) builder.zzab();
    }

    /**
     * Update filter state based on a filter result.
     */
    public final void OooO0OO(OooO0OO_2 filterResult) {
        // The filter id serves as the bit index and as the map key; each field of the result that
        // is null leaves its part of the state untouched.
        int filterId = filterResult.OooO00o();
        Boolean bool = filterResult.OooO0OO;
        if (bool != null) {
            OooO0o0.set(filterId, bool);
        }
        Boolean bool2 = filterResult.OooO0Oo;
        if (bool2 != null) {
            OooO0Oo.set(filterId, bool2);
        }
        if (filterResult.OooO0o0 != null) {
            Long l = OooO0o.get(filterId);
            // Only the largest value is kept: if 7 is stored, 9500 gives 9, which replaces it,
            // while 6999 gives 6 and is ignored.
            long longValue = filterResult.OooO0o0 / 1000;
            if (l == null || longValue > l) {
                OooO0o.put(filterId, longValue);
            }
        }
        if (filterResult.OooO0o != null) {
            List<Long> list = OooO0oO.get(filterId);
            if (list == null) {
                list = new ArrayList<>();
                OooO0oO.put(filterId, list);
            }

            // Clearing comes before the new value is added, so the list ends up holding only this
            // result's value.
            if (filterResult.OooOO0()) {
                list.clear();
            }
            // A second clearing path runs only when zzob.zza() and the zzbg setting for this app
            // id both hold and OooO() returns true.
            if (zzob.zza() && OooO0oo.zze().zzf(OooO00o, zzbi.zzbg)
                    && filterResult.OooO()) {
                list.clear();
            }

            // Under the same setting duplicates are dropped: with [3] stored, 3400 gives 3 and the
            // list stays the same; otherwise every value is appended, repeats included.
            if (zzob.zza() && OooO0oo.zze()
                    .zzf(OooO00o, zzbi.zzbg)) {
                long longValue2 = filterResult.OooO0o / 1000;
                if (!list.contains(longValue2)) {
                    list.add(longValue2);
                }
            } else {
                list.add(Long.valueOf(filterResult.OooO0o / 1000));
            }
        }

    }
}
