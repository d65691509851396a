// Stand-in for Firebase Remote Config's ConfigUpdate (firebase-config), which Maven Central does not
// serve: the keys a real-time update changed. The stand-in never sends real-time updates, so nothing
// creates one.
package com.google.firebase.remoteconfig;

import java.util.Set;

public abstract class ConfigUpdate {
    public abstract Set<String> getUpdatedKeys();
}
