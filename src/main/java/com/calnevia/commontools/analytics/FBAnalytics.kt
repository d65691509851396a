/*
 * Wraps Firebase Analytics in a singleton, and init must run before either logging method because
 * they use a lateinit instance that throws UninitializedPropertyAccessException otherwise. init
 * copies device and locale details from the shared PhoneInfo instance into user properties, so
 * they reflect whatever PhoneInfo held then.
 */
package com.calnevia.commontools.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.calnevia.commontools.utils.PhoneInfo
import java.util.Locale
import java.util.TimeZone

object FBAnalytics {

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    fun init(context: Context, deviceId: String, uuid: String) {
        firebaseAnalytics = Firebase.analytics
        val instance = PhoneInfo.instance
        firebaseAnalytics.setUserProperty("channel", instance.appVersion)
        firebaseAnalytics.setUserProperty("locale", Locale.getDefault().toString())
        firebaseAnalytics.setUserProperty("time_zone", TimeZone.getDefault().id)
        firebaseAnalytics.setUserProperty("simOperator", instance.simOperator)
        firebaseAnalytics.setUserProperty("simCountryIso", instance.simCountryIso)
        firebaseAnalytics.setUserProperty("networkOperator", instance.networkOperator)
        firebaseAnalytics.setUserProperty("networkCountryIso", instance.networkCountryIso)
        firebaseAnalytics.setUserProperty("uuid", uuid)
        // The advertising id may arrive after init returns; an empty id, from limited tracking or
        // a failed lookup, leaves gaid unset.
        instance.fetchGaid {
            if (it.isNotEmpty()) {
                firebaseAnalytics.setUserProperty("gaid", it)
            }
        }
        firebaseAnalytics.setUserId(deviceId)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    fun logEvent(name: String, bundle: Bundle) {
        firebaseAnalytics.logEvent(name, bundle)
    }

    fun logEventWithString(name: String, parameter: String? = null) {
        // A null parameter sends no bundle; otherwise the value is keyed by the event name, e.g.
        // ("open", "home") sends event open with open=home.
        firebaseAnalytics.logEvent(name, parameter?.let {
            Bundle().apply {
                putString(name, it)
            }
        })
    }
}
