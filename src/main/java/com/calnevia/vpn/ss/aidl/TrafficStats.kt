package com.calnevia.vpn.ss.aidl

import android.os.Parcel
import android.os.Parcelable

/**
 * Traffic of one connection: rates in bytes per second and totals in bytes. Parcelable by hand
 * (no parcelize plugin in this build); the binder's callback reads it through CREATOR.
 */
data class TrafficStats(
    var txRate: Long = 0L,
    var rxRate: Long = 0L,
    var txTotal: Long = 0L,
    var rxTotal: Long = 0L,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order must match createFromParcel's constructor arguments: tx rate, rx rate, tx
        // total, rx total.
        parcel.writeLong(txRate)
        parcel.writeLong(rxRate)
        parcel.writeLong(txTotal)
        parcel.writeLong(rxTotal)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TrafficStats> {
            override fun createFromParcel(parcel: Parcel) =
                TrafficStats(parcel.readLong(), parcel.readLong(), parcel.readLong(), parcel.readLong())

            override fun newArray(size: Int) = arrayOfNulls<TrafficStats>(size)
        }
    }
}
