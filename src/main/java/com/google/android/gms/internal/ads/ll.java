/*
 * Parcelable creator for zzgc. It rebuilds one from a parcel through its constructor and makes
 * arrays of the requested size.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class ll implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new zzgc(parcel, null);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzgc[size];
    }
}
