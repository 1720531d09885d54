/*
 * Holds a count and a marketplace URL that Gson fills from matching JSON keys, and flattens both
 * into an Android Parcel so the object can be passed between components.
 */
package com.miraro.cellwine.room.local_storage_data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GlobalWineCommodity(

    @SerializedName("count")
    var count: Int = 0,
    @SerializedName("marketplaceUrl")
    var marketplaceUrl: String? = ""
) : Parcelable {
    /**
     * Reads the count, then the URL, which is the order writeToParcel writes them; a null URL
     * comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(count)
            writeString(marketplaceUrl)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<GlobalWineCommodity> {
        override fun createFromParcel(parcel: Parcel) = GlobalWineCommodity(parcel)
        override fun newArray(size: Int): Array<GlobalWineCommodity?> = arrayOfNulls(size)
    }

}
