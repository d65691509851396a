/*
 * Immutable value that holds the ratio, width and height given to its constructor.
 */
package com.google.android.gms.internal.ads;

public final class o0O {
    public final float OooO00o;
    public final int OooO0O0;
    public final int OooO0OO;

    public o0O(float ratio, int width, int height) {
        this.OooO00o = ratio;
        this.OooO0O0 = width;
        this.OooO0OO = height;
    }
}
