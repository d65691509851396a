// Stand-in for Firebase's Kotlin entry object com.google.firebase.ktx.Firebase (firebase-common-ktx),
// which Maven Central does not serve. The stand-ins hang Firebase.remoteConfig and Firebase.analytics
// on it.
package com.google.firebase.ktx

object Firebase
