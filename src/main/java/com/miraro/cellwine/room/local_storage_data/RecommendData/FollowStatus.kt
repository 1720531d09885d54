/*
 * Carries a list of members and two nullable totals, which Gson maps from JSON and which are sent
 * between Android components as a Parcel. The parcel constructor and writeToParcel must keep the
 * same field order: the member list, then total, then memberTotal.
 */
package com.miraro.cellwine.room.local_storage_data.RecommendData

import android.os.Parcel
import android.os.Parcelable

import com.miraro.cellwine.room.local_storage_data.Member

import com.google.gson.annotations.SerializedName

data class FollowStatus(
    @SerializedName("member")
    var member: List<Member>? = emptyList(),
    @SerializedName("total")
    var total: Int? = 0,
    @SerializedName("memberTotal")
    var memberTotal: Int? = 0
) : Parcelable {
    /**
     * Member.CREATOR rebuilds each list element. readValue reads back the type tag that writeValue
     * stored, so a null total stays null instead of becoming 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(Member.CREATOR),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(member)
        parcel.writeValue(total)
        parcel.writeValue(memberTotal)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FollowStatus> {
        override fun createFromParcel(parcel: Parcel): FollowStatus {
            return FollowStatus(parcel)
        }

        override fun newArray(size: Int): Array<FollowStatus?> {
            return arrayOfNulls(size)
        }
    }

}
