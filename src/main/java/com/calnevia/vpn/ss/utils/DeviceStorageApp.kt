package com.calnevia.vpn.ss.utils

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Application
import android.content.Context
import android.os.Build
import com.google.android.gms.internal.measurement.o00OOOO0_2

@SuppressLint("Registered")
@TargetApi(Build.VERSION_CODES.N)
class DeviceStorageApp(context: Context) : Application() {
    init {
        attachBaseContext(o00OOOO0_2.OooO00o(context))
    }

    override fun getApplicationContext() = this
}
