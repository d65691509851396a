/*
 * Immutable holder of a String, a boolean and a long, each final and set once by the constructor
 * without any checks.
 */
package com.google.android.gms.measurement.internal;

public final class oo0ooO {
    public final String OooO00o;
    public final boolean OooO0O0;
    public final long OooO0OO;

    public oo0ooO(String name, boolean enabled, long since) {
        this.OooO00o = name;
        this.OooO0O0 = enabled;
        this.OooO0OO = since;

    }

}
