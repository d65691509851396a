/*
 * Static hooks for the media load lifecycle: started, completed, canceled, error and upstream
 * discard. Each takes the load data, a window index, a period id and the load state. Every body is
 * empty, so nothing is recorded, and no argument is examined, including nulls and the error's
 * IOException and wasCanceled flag. Unlike the other four, onUpstreamDiscarded takes no
 * DataSpecInfo. No state is kept, so call order has no effect.
 */
package com.yandex.mobile.ads.impl;

import java.io.IOException;

public abstract class LoadEventReporter {

    public static void onLoadStarted(PlaybackLoadData playbackLoadData, int windowIndex, MediaLoadEvents.MediaPeriodId mediaPeriodId,
                                     DataSpecInfo dataSpecInfo, MediaLoadState mediaLoadState) {
        // no-op
    }

    public static void onLoadError(PlaybackLoadData playbackLoadData, int windowIndex, MediaLoadEvents.MediaPeriodId mediaPeriodId,
                                   DataSpecInfo dataSpecInfo, MediaLoadState mediaLoadState, IOException error, boolean wasCanceled) {
        // no-op
    }

    public static void onUpstreamDiscarded(PlaybackLoadData playbackLoadData, int windowIndex, MediaLoadEvents.MediaPeriodId mediaPeriodId,
                                           MediaLoadState mediaLoadState) {
        // no-op
    }

    public static void onLoadCompleted(PlaybackLoadData playbackLoadData, int windowIndex, MediaLoadEvents.MediaPeriodId mediaPeriodId,
                                       DataSpecInfo dataSpecInfo, MediaLoadState mediaLoadState) {
        // no-op
    }

    public static void onLoadCanceled(PlaybackLoadData playbackLoadData, int windowIndex, MediaLoadEvents.MediaPeriodId mediaPeriodId,
                                      DataSpecInfo dataSpecInfo, MediaLoadState mediaLoadState) {
        // no-op
    }

}
