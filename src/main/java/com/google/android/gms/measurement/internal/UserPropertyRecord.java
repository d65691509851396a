/*
 * Immutable record of a user property with its name, origin, value, timestamp and payload.
 */
package com.google.android.gms.measurement.internal;

import com.google.android.gms.common.internal.Preconditions;

public final class UserPropertyRecord {
    public final String name;
    public final String origin;
    public final long timestamp;
    public final String value;
    public final Object payload;

    public UserPropertyRecord(String name, String origin, String value, long timestamp, Object payload) {
        // Name and value must be non-empty and payload non-null. Origin and timestamp are not
        // checked, so origin may be null.
        Preconditions.checkNotEmpty(name);
        Preconditions.checkNotEmpty(value);
        Preconditions.checkNotNull(payload);
        this.name = name;
        this.origin = origin;
        this.value = value;
        this.timestamp = timestamp;
        this.payload = payload;
    }
}
