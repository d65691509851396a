package com.google.android.gms.measurement.internal;

import com.google.android.gms.common.internal.Preconditions;

public final class UserPropertyRecord {
    public final String name;
    public final String origin;
    public final long timestamp;
    public final String value;
    public final Object payload;

    public UserPropertyRecord(String str, String str2, String str3, long j, Object obj) {
        // Name and value must be non-empty and payload non-null.
        Preconditions.checkNotEmpty(str);
        Preconditions.checkNotEmpty(str3);
        Preconditions.checkNotNull(obj);
        this.name = str;
        // Origin is not checked and may be null or empty; timestamp is not checked either.
        this.origin = str2;
        this.value = str3;
        this.timestamp = j;
        this.payload = obj;
    }
}
