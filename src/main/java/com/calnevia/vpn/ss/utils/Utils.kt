package com.calnevia.vpn.ss.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

fun createReceiver(callback: (Context, Intent) -> Unit) = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) = callback(context, intent)
}

/** Registers a receiver for this app's own broadcasts (not exported where the API asks for it). */
fun Context.registerPrivateReceiver(receiver: BroadcastReceiver, filter: IntentFilter) {
    // The export flag exists from API 33. Older versions only take the two-argument call.
    if (Build.VERSION.SDK_INT >= 33) registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
    else registerReceiver(receiver, filter)
}
