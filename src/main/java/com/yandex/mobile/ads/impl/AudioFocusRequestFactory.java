/*
 * Returns a fresh AudioFocusRequest.Builder for the given focus gain type.
 */
package com.yandex.mobile.ads.impl;

import android.media.AudioFocusRequest;

public abstract class AudioFocusRequestFactory {

    public static AudioFocusRequest.Builder createBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

}
