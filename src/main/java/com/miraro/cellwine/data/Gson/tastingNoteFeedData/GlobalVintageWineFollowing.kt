/*
 * Bundles one member, a global wine and its vintage, follow and recommend statistics, a following
 * flag and a creation time string, filled by Gson through the serialized names and sent between
 * components as a Parcelable. Each property is nullable and has a default instance or value for
 * construction in code. The parcel constructor and writeToParcel must handle the same fields in
 * the same order.
 */
package com.miraro.cellwine.data.Gson.tastingNoteFeedData

import android.os.Parcel
import android.os.Parcelable
import com.miraro.cellwine.room.local_storage_data.GlobalVintageWine
import com.miraro.cellwine.room.local_storage_data.GlobalWine
import com.miraro.cellwine.room.local_storage_data.Member
import com.miraro.cellwine.room.local_storage_data.RecommendData.FollowStatus
import com.google.gson.annotations.SerializedName

data class GlobalVintageWineFollowing(@SerializedName("member") val member: Member?= Member(),
                                      @SerializedName("globalWine")val globalWine : GlobalWine ?= GlobalWine(),
                                      @SerializedName("globalVintageWine")val globalVintageWine : GlobalVintageWine ?= GlobalVintageWine(),
                                      @SerializedName("followStats")val followStats : FollowStats ?= FollowStats(),
                                      @SerializedName("recommendStats")val recommendStats : RecommendStats ?= RecommendStats(),
                                      @SerializedName("isFollowing")var isFollowing : Boolean ?= false,
                                      @SerializedName("createdAt") val createdAt: String ?= ""):Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them: member, global wine, vintage wine,
     * follow stats, recommend stats, following flag, creation time. Changing one side alone shifts
     * every later field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable(Member::class.java.classLoader),
            parcel.readParcelable(GlobalWine::class.java.classLoader),
            parcel.readParcelable(GlobalVintageWine::class.java.classLoader),
            parcel.readParcelable(FollowStatus::class.java.classLoader),
            parcel.readParcelable(RecommendStats::class.java.classLoader),
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readString()) {
    }

    /**
     * isFollowing is a var, so the parcel carries its current value, which may differ from the
     * value received from JSON.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(member, flags)
        parcel.writeParcelable(globalWine, flags)
        parcel.writeParcelable(globalVintageWine, flags)
        parcel.writeParcelable(followStats, flags)
        parcel.writeParcelable(recommendStats, flags)
        // writeValue keeps a null flag distinct from false, and the constructor turns it back into
        // a Boolean with as?.
        parcel.writeValue(isFollowing)
        parcel.writeString(createdAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion object CREATOR gives the class the static CREATOR field that the
     * Parcelable contract looks up.
     */
    companion object CREATOR : Parcelable.Creator<GlobalVintageWineFollowing> {
        override fun createFromParcel(parcel: Parcel): GlobalVintageWineFollowing {
            return GlobalVintageWineFollowing(parcel)
        }

        override fun newArray(size: Int): Array<GlobalVintageWineFollowing?> {
            return arrayOfNulls(size)
        }
    }
}
