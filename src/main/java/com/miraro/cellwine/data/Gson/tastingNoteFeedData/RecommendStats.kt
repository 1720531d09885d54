/*
 * Holds a list of recommending members and two counts, filled by Gson through the serialized names
 * and passed as a Parcelable. The parcel constructor and writeToParcel must keep the same order:
 * member list, total, memberTotal.
 */
package com.miraro.cellwine.data.Gson.tastingNoteFeedData

import android.os.Parcel
import android.os.Parcelable
import com.miraro.cellwine.room.local_storage_data.Member
import com.google.gson.annotations.SerializedName

data class RecommendStats(@SerializedName("member") val member: List<Member> ?= emptyList(),
                          @SerializedName("total") val total: Int ?= 0,
                          @SerializedName("memberTotal") val memberTotal: Int ?= 0):Parcelable {


    /**
     * Null counts survive the round trip because writeValue and readValue with an as? cast keep
     * null, and the member list is rebuilt with Member.CREATOR.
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
        val CREATOR: Parcelable.Creator<RecommendStats> = object : Parcelable.Creator<RecommendStats> {
            override fun createFromParcel(source: Parcel): RecommendStats = RecommendStats(source)
            override fun newArray(size: Int): Array<RecommendStats?> = arrayOfNulls(size)
        }
    }
}
