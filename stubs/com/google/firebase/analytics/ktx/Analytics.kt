// Stand-in for the Kotlin extension of Firebase Analytics (firebase-analytics-ktx), which Maven
// Central does not serve: Firebase.analytics.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance()
