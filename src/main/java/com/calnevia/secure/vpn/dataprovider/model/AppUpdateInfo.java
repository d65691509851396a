package com.calnevia.secure.vpn.dataprovider.model;

import org.json.JSONObject;

/**
 * The app-update notice that Remote Config's recent app version describes:
 * {"enabled": bool, "intervalSeconds": n, "latestVersionCode": n, "forceUpdate": bool}.
 * CheckAppUpdate asks when latestVersionCode is above the installed one: at most once per interval,
 * or at every start for a forced update.
 */
public class AppUpdateInfo {
    private final boolean enabled;
    private final long intervalSeconds;
    private final long latestVersionCode;
    private final boolean forceUpdate;

    public AppUpdateInfo(boolean enabled, long intervalSeconds, long latestVersionCode, boolean forceUpdate) {
        this.enabled = enabled;
        this.intervalSeconds = intervalSeconds;
        this.latestVersionCode = latestVersionCode;
        this.forceUpdate = forceUpdate;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public long getIntervalSeconds() {
        return intervalSeconds;
    }

    public long getLatestVersionCode() {
        return latestVersionCode;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    /** Null when the text is empty or not a JSON object. */
    public static AppUpdateInfo fromVersion(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(json);
            // Missing keys take the opt defaults, false and 0. So "{}" parses to a disabled notice
            // with interval 0 and version code 0, not to null.
            return new AppUpdateInfo(root.optBoolean("enabled"), root.optLong("intervalSeconds"),
                    root.optLong("latestVersionCode"), root.optBoolean("forceUpdate"));
        } catch (Exception e) {
            // Any failure, not only a JSONException, gives null after the trace is printed, so
            // callers treat bad and absent config alike.
            e.printStackTrace();
            return null;
        }
    }
}
