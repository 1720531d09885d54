/*
 * Holds a list of members and two counts, filled by Gson through the serialized names and passed
 * between components as a Parcelable. The parcel constructor must read in exactly the order
 * writeToParcel writes: member list, total, memberTotal.
 */
package com.miraro.cellwine.data.Gson.tastingNoteFeedData

import android.os.Parcel
import android.os.Parcelable
import com.miraro.cellwine.room.local_storage_data.Member
import com.google.gson.annotations.SerializedName

data class FollowStats(@SerializedName("member") val member: List<Member> ?= emptyList(),
                       @SerializedName("total") val total: Int ?= 0,
                       @SerializedName("memberTotal") val memberTotal: Int ?= 0):Parcelable {


    /**
     * readValue with an as? cast keeps a null count null instead of turning it into zero, and
     * createTypedArrayList rebuilds the list through Member.CREATOR.
     */
    constructor(source: Parcel) : this(
            source.createTypedArrayList(Member.CREATOR),
            source.readValue(Int::class.java.classLoader) as? Int,
            source.readValue(Int::class.java.classLoader) as? Int
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeTypedList(member)
        writeValue(total)
        writeValue(memberTotal)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FollowStats> = object : Parcelable.Creator<FollowStats> {
            override fun createFromParcel(source: Parcel): FollowStats = FollowStats(source)
            override fun newArray(size: Int): Array<FollowStats?> = arrayOfNulls(size)
        }
    }
}
