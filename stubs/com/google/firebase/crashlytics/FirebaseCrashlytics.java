// Stand-in for Firebase Crashlytics' FirebaseCrashlytics (firebase-crashlytics), which Maven Central
// does not serve. It collects and sends nothing; the collection switch is only logged
// (android.util.Log, tag "FirebaseCrashlytics").
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    private FirebaseCrashlytics() {
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        Log.i("FirebaseCrashlytics", "collection " + (enabled ? "enabled" : "disabled") + " (nothing is sent)");
    }
}
