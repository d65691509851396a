/*
 * Replaces one DRM session reference with another by calling a(null) on the new session, then
 * b(null) on the old one.
 */
package com.quarilin.ads.exo.drm;

public abstract class DrmSessionUtil {
    public static void replaceSession(DrmSession oldSession, DrmSession newSession) {
        // The same instance on both sides, including two nulls, triggers neither call.
        if (oldSession == newSession) {
            return;
        }
        if (newSession != null) {
            newSession.a(null);
        }
        if (oldSession != null) {
            oldSession.b(null);
        }
    }

    public static boolean canSkipSession(DrmSession session) {
        // Always false, whatever session is passed.
        return false;
    }
}
