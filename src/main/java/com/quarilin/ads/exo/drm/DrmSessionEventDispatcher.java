/*
 * Static DRM callback hooks, each taking a listener, a window index and an ad impression data
 * provider. Every body is empty, so calls have no effect and all arguments are ignored, including
 * null ones.
 */
package com.quarilin.ads.exo.drm;

import com.yandex.mobile.ads.impl.MediaLoadEvents;

/* Default no-op implementations of the DRM event callbacks. */
public abstract class DrmSessionEventDispatcher {
    public static void onDrmSessionReleased(DrmEventListener drmEventListener, int windowIndex, MediaLoadEvents.AdImpressionDataProvider dataProvider) {
    }

    public static void onDrmKeysRemoved(DrmEventListener drmEventListener, int windowIndex, MediaLoadEvents.AdImpressionDataProvider dataProvider) {
    }

    public static void onDrmKeysLoaded(DrmEventListener drmEventListener, int windowIndex, MediaLoadEvents.AdImpressionDataProvider dataProvider) {
    }

    /**
     * Unlike the other hooks, this one also receives the exception, which is discarded.
     */
    public static void onDrmSessionManagerError(DrmEventListener drmEventListener, int windowIndex, MediaLoadEvents.AdImpressionDataProvider dataProvider, Exception exc) {
    }

    /**
     * The extra int state is accepted but unused.
     */
    public static void onDrmSessionAcquired(DrmEventListener drmEventListener, int windowIndex, MediaLoadEvents.AdImpressionDataProvider dataProvider, int state) {
    }

    public static void onDrmKeysRestored(DrmEventListener drmEventListener, int windowIndex, MediaLoadEvents.AdImpressionDataProvider dataProvider) {
    }
}
