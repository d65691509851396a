/*
 * Returns a new Android AudioFocusRequest.Builder that starts from all the settings of the given
 * request.
 */
package com.yandex.mobile.ads.impl;

import android.media.AudioFocusRequest;

public abstract class AudioFocusRequestBuilders {

    public static AudioFocusRequest.Builder createBuilderFromRequest(AudioFocusRequest focusRequest) {
        return new AudioFocusRequest.Builder(focusRequest);
    }

}
