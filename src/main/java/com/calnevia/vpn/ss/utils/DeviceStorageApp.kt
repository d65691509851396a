/*
 * Acts as an Application whose base context is the device-protected storage of the given context.
 * getApplicationContext returns this object, so lookups through it stay in that storage.
 */
package com.calnevia.vpn.ss.utils

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Application
import android.content.Context
import android.os.Build

@SuppressLint("Registered")
@TargetApi(Build.VERSION_CODES.N)
class DeviceStorageApp(context: Context) : Application() {
    init {
        attachBaseContext(context.createDeviceProtectedStorageContext())
    }

    override fun getApplicationContext() = this
}
