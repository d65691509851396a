/*
 * Callback that receives an event as two strings and a Bundle.
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public interface BundleEventListener {
    void onEvent(String str, String str2, Bundle bundle);
}
