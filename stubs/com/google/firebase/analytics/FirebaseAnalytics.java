// Stand-in for Firebase Analytics' FirebaseAnalytics (firebase-analytics), which Maven Central does
// not serve. Nothing is sent anywhere: every call writes one line to android.util.Log (tag
// "FirebaseAnalytics").
package com.google.firebase.analytics;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    /** The one instance, which Firebase.analytics hands out (the stand-in needs no Context). */
    public static FirebaseAnalytics getInstance() {
        return INSTANCE;
    }

    private FirebaseAnalytics() {
    }

    public void setUserProperty(String name, String value) {
        Log.i(TAG, "user property " + name + " = " + value);
    }

    public void setUserId(String id) {
        Log.i(TAG, "user id = " + id);
    }

    public void logEvent(String name, Bundle params) {
        // Any name is logged here; Firebase drops events whose names break its naming rules.
        Log.i(TAG, "event " + name + describe(params));
    }

    private static String describe(Bundle params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder(" {");
        for (int i = 0; i < keys.size(); i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(keys.get(i)).append('=').append(params.get(keys.get(i)));
        }
        return sb.append('}').toString();
    }
}
