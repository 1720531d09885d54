/*
 * Holds one vintage of a wine as received in JSON: its story, value, grape, alcohol, drinking
 * window, decant time, a set of critic scores, its tasting posts and its follow and recommend
 * stats. Gson fills the fields from the keys named in @SerializedName. The Parcelable code lets an
 * instance travel through an Android Parcel. writeToParcel writes the fields in declaration order,
 * and the Parcel constructor reads them back in that same order through CREATOR.
 */
package com.miraro.cellwine.room.local_storage_data

import android.os.Parcel
import android.os.Parcelable
import com.miraro.cellwine.data.Gson.tastingNoteFeedData.FollowStats
import com.miraro.cellwine.data.Gson.tastingNoteFeedData.RecommendStats
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and has a non-null default. Because every parameter has a default,
 * Kotlin also generates a no-argument constructor, so a key missing from the JSON keeps its
 * default. A key sent as null still becomes null.
 */
data class GlobalVintageWine(
    @SerializedName("id")
    val id: Int? = 0,

    @SerializedName("globalWineId")
    val globalWineId : Int? = 0,

    @SerializedName("vintage")
    val vintage : String? = "",

    @SerializedName("story")
    val story : String? = "",

    @SerializedName("value")
    val value : Double? = 0.00,

    @SerializedName("grape")
    val grape : String? = "",

    @SerializedName("alcohol")
    val alcohol : String? = "",

    @SerializedName("drinkingWindowsBeginYear")
    val drinkingWindowsBeginYear : String? = "",

    @SerializedName("drinkingWindowsEndYear")
    val drinkingWindowsEndYear : String? = "",

    @SerializedName("decantMinute")
    val decantMinute : String? = "",

    @SerializedName("cellWineScore")
    val cellWineScore : String? = "",

    @SerializedName("decanterScore")
    val decanterScore : String? = "",

    @SerializedName("jancisRobinsonScore")
    val jancisRobinsonScore : String? = "",

    @SerializedName("robertParkerScore")
    val robertParkerScore : String? = "",

    @SerializedName("wineSpectatorScore")
    val wineSpectatorScore : String? = "",

    @SerializedName("wineSearcherScore")
    val wineSearcherScore : String? = "",

    @SerializedName("wineEnthusiastScore")
    val wineEnthusiastScore : String? = "",

    @SerializedName("wineAdvocatesScore")
    val wineAdvocatesScore : String? = "",

    @SerializedName("vivinoScore")
    val vivinoScore : String? = "",

    @SerializedName("jamesHallidayScore")
    val jamesHallidayScore : String? = "",

    @SerializedName("jamesSucklingScore")
    val jamesSucklingScore : String? = "",

    @SerializedName("burghoundScore")
    val burghoundScore : String? = "",

    @SerializedName("tastingPost")
    val tastingPost : ArrayList<MemberWinePost>? = ArrayList(),

    @SerializedName("followStats")
    val followStats : FollowStats? = FollowStats(),

    @SerializedName("recommendStats")
    val recommendStats : RecommendStats? = RecommendStats()

) : Parcelable {
    // The reads must match writeToParcel one for one in order and type. Adding a field, removing
    // one or moving one on only one side shifts every later read. The `as? Int` and `as? Double`
    // casts turn a null written by writeValue back into null instead of throwing.
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(MemberWinePost.CREATOR),
        parcel.readParcelable(FollowStats::class.java.classLoader),
        parcel.readParcelable(RecommendStats::class.java.classLoader)) {
    }

    // writeValue is used for the nullable Int and Double properties because it records a type tag,
    // so null can still be told apart from a number. writeString accepts null directly.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(globalWineId)
        parcel.writeString(vintage)
        parcel.writeString(story)
        parcel.writeValue(value)
        parcel.writeString(grape)
        parcel.writeString(alcohol)
        parcel.writeString(drinkingWindowsBeginYear)
        parcel.writeString(drinkingWindowsEndYear)
        parcel.writeString(decantMinute)
        parcel.writeString(cellWineScore)
        parcel.writeString(decanterScore)
        parcel.writeString(jancisRobinsonScore)
        parcel.writeString(robertParkerScore)
        parcel.writeString(wineSpectatorScore)
        parcel.writeString(wineSearcherScore)
        parcel.writeString(wineEnthusiastScore)
        parcel.writeString(wineAdvocatesScore)
        parcel.writeString(vivinoScore)
        parcel.writeString(jamesHallidayScore)
        parcel.writeString(jamesSucklingScore)
        parcel.writeString(burghoundScore)
        // A null list is written as a marker, and createTypedArrayList reads that marker back as
        // null. Each MemberWinePost is written with its own writeToParcel.
        parcel.writeTypedList(tastingPost)
        // Nested parcelables are stored with their class name, which readParcelable resolves
        // through the class loader it is given. A null value comes back as null.
        parcel.writeParcelable(followStats, flags)
        parcel.writeParcelable(recommendStats, flags)
    }

    override fun describeContents(): Int {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0
    }

    // Declaring the companion object with the name CREATOR gives the class the static CREATOR
    // field that Android looks up when it rebuilds a Parcelable.
    companion object CREATOR : Parcelable.Creator<GlobalVintageWine> {
        override fun createFromParcel(parcel: Parcel): GlobalVintageWine {
            return GlobalVintageWine(parcel)
        }

        override fun newArray(size: Int): Array<GlobalVintageWine?> {
            // Returns an array of nulls of the requested size for the framework to fill.
            return arrayOfNulls(size)
        }
    }


}
