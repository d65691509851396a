// Stand-in for Firebase Remote Config's ConfigUpdateListener (firebase-config), which Maven Central
// does not serve: the real-time update listener. The stand-in has no real-time channel, so it keeps
// listeners but never calls them (see FirebaseRemoteConfig.addOnConfigUpdateListener).
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListener {
    void onUpdate(ConfigUpdate configUpdate);

    void onError(FirebaseRemoteConfigException error);
}
