// Stand-in for Firebase Remote Config's FirebaseRemoteConfigException (firebase-config), which Maven
// Central does not serve. The stand-in fails a fetch with it when the override file cannot be read.
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseException;

public class FirebaseRemoteConfigException extends FirebaseException {
    public FirebaseRemoteConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
