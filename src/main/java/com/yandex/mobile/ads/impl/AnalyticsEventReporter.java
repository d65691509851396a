/*
 * Static entry points that take an AnalyticsListener plus event details: decoder setup and
 * release, dropped and processed video frames, load completion, audio enable, disable and errors,
 * video errors, and loading changes. Every body is empty, so no argument is read, the listener is
 * never called and nothing is thrown from these methods. They keep no state, so callers may invoke
 * them in any order and any number of times with the same effect: none.
 */
package com.yandex.mobile.ads.impl;

public abstract class AnalyticsEventReporter {

    public static void onDecoderInitialized(AnalyticsListener analyticsListener, String trackType, long initializedTimestampMs, long initializationDurationMs) {
        // no-op
    }

    public static void onDroppedFrames(AnalyticsListener analyticsListener, int droppedFrames, long elapsedMs, long rendererReadPositionUs) {
        // no-op
    }

    public static void onVideoFrameProcessed(AnalyticsListener analyticsListener, long outputStreamOffsetUs) {
        // no-op
    }

    public static void onLoadCompletedEvent(AnalyticsListener analyticsListener, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        // no-op
    }

    public static void onAudioEnabled(AnalyticsListener analyticsListener, DecoderCounters decoderCounters) {
        // no-op
    }

    public static void onAudioDisabled(AnalyticsListener analyticsListener, DecoderCounters decoderCounters) {
        // no-op
    }

    public static void onAudioError(AnalyticsListener analyticsListener, Exception error) {
        // no-op
    }

    public static void onVideoError(AnalyticsListener analyticsListener, Exception error) {
        // no-op
    }

    public static void onDecoderReleased(AnalyticsListener analyticsListener, String decoderName) {
        // no-op
    }

    public static void onLoadingChanged(AnalyticsListener analyticsListener, boolean isLoading) {
        // no-op
    }

}
