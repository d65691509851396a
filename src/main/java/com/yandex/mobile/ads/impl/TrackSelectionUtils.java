/*
 * Takes a selection array and a list of values but leaves both untouched.
 */
package com.yandex.mobile.ads.impl;

import java.util.List;

public abstract class TrackSelectionUtils {

    public static void setTrackSelections(TrackSelectionArray selections, List values) {
        // no-op
    }

}
