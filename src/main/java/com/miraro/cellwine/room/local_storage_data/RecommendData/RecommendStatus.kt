/*
 * Has the same shape and parcel layout as the follow status: a member list, a total and a member
 * total, filled by Gson. The object is written to and read from a Parcel in one fixed field order,
 * so both directions must change together.
 */
package com.miraro.cellwine.room.local_storage_data.RecommendData

import android.os.Parcel
import android.os.Parcelable

import com.miraro.cellwine.room.local_storage_data.Member

import com.google.gson.annotations.SerializedName

data class RecommendStatus(

    @SerializedName("member")
    var member: List<Member>? = emptyList(),
    @SerializedName("total")
    var total: Int? = 0,
    @SerializedName("memberTotal")
    var memberTotal: Int? = 0
) : Parcelable {
    /**
     * A null member list is written as a marker and read back as null. The `as? Int` cast turns
     * any non-Int value into null rather than throwing.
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

    companion object CREATOR : Parcelable.Creator<RecommendStatus> {
        override fun createFromParcel(parcel: Parcel): RecommendStatus {
            return RecommendStatus(parcel)
        }

        override fun newArray(size: Int): Array<RecommendStatus?> {
            return arrayOfNulls(size)
        }
    }

}
