/*
 * Static hooks for play-when-ready changes and for playback start and stop. All bodies are empty,
 * so the PlayerControl is never touched.
 */
package com.yandex.mobile.ads.impl;

public abstract class PlaybackStateReporter {

    public static void onPlayWhenReadyChanged(PlayerControl playerControl, boolean playReady) {
        // no-op
    }

    public static void onPlaybackStarted(PlayerControl playerControl) {
        // no-op
    }

    public static void onPlaybackStopped(PlayerControl playerControl) {
        // no-op
    }

}
