/*
 * Collects device, locale and SIM details into one lazily created shared instance, whose init must
 * run before anything reads context, since context is lateinit. init fills the plain fields once;
 * the advertising id and ANDROID_ID are fetched on demand and kept once non-empty.
 */
package com.calnevia.commontools.utils

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PhoneInfo {

    lateinit var context: Context

    fun init(context: Context) {
        this.context = context

        appVersion = AppInfoUtils.getAppVersion(context)
        language = Locale.getDefault().language
        country = Locale.getDefault().country
        model = Build.MODEL //手机型号
        deviceId = AppInfoUtils.getDeviceId(context)

        loadSimInfo()
    }


    fun loadSimInfo() {
        // Any exception leaves the remaining SIM and network fields at their previous values,
        // empty by default.
        try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            simOperator = tm.simOperator
            simCountryIso = tm.simCountryIso

            networkOperator = tm.networkOperator
            networkCountryIso = tm.networkCountryIso
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var appVersion = ""


    var language = ""

    /**
     * 国家  中国是 CN
     */
    var country = ""

    var model = ""

    fun getAdvertisingId(): String {
        return try {
            val adInfo: AdvertisingIdClient.Info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            // With limited ad tracking on, an empty string is returned instead of the id.
            if (!adInfo.isLimitAdTrackingEnabled) {
                adInfo.id ?: ""
            } else {
                ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    var gaid: String = ""
    fun fetchGaid(listener: (string: String) -> Unit) {
        // Only an empty cached gaid starts a lookup, and calls made before the first lookup
        // finishes each start their own. The listener then runs on a GlobalScope coroutine thread,
        // not the caller's thread.
        if (gaid.isEmpty()) {
            GlobalScope.launch {
                try {
                    gaid = withContext(Dispatchers.IO) {
                        getAdvertisingId()
                    }
                    listener.invoke(gaid)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            listener.invoke(gaid)
        }
    }

    var deviceId: String = ""

    var androidId: String = ""
        get() {
            // An empty field, including one left by a failed read, makes the next get query
            // Settings again.
            if (field.isEmpty()) {
                try {
                    field = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return field
        }

    companion object {

        /**
         * lazy creates this on first access, and every caller then shares the same instance.
         */
        val instance: PhoneInfo by lazy { PhoneInfo() }

    }

    var simOperator: String = ""

    var simCountryIso: String = ""

    var networkOperator: String = ""

    var networkCountryIso: String = ""

}
