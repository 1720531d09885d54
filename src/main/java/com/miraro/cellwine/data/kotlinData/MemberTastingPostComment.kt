/*
 * Holds one comment on a tasting post, which Gson fills through the SerializedName keys and
 * Android passes between components as a Parcelable. The secondary constructor reads the fields in
 * the same order that writeToParcel writes them, and CREATOR hands that constructor to the
 * framework.
 */
package com.miraro.cellwine.data.kotlinData

import android.os.Parcel
import android.os.Parcelable
import com.miraro.cellwine.room.local_storage_data.Member
import com.google.gson.annotations.SerializedName

data class MemberTastingPostComment(@SerializedName("id") var id:Int?=0,
                                    @SerializedName("content") var content: String?="",
                                    @SerializedName("isEditable") val isEditable: Boolean?=false,
                                    @SerializedName("isDeletable") val isDeletable: Boolean?=false,
                                    @SerializedName("createdAt") var createdAt: String?="",
                                    @SerializedName("member") var member: Member?= Member()) : Parcelable{
    /**
     * Reads must follow the write order id, content, isEditable, isDeletable, createdAt, member.
     * The safe casts turn a null written by writeValue back into null instead of throwing.
     */
    constructor(parcel: Parcel) : this(
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readString(),
            parcel.readParcelable(Member::class.java.classLoader))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue records the type along with the value, so a null id or flag survives the
        // round trip, which writeInt could not do.
        parcel.writeValue(id)
        parcel.writeString(content)
        parcel.writeValue(isEditable)
        parcel.writeValue(isDeletable)
        parcel.writeString(createdAt)
        parcel.writeParcelable(member, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MemberTastingPostComment> {
        override fun createFromParcel(parcel: Parcel): MemberTastingPostComment {
            return MemberTastingPostComment(parcel)
        }

        override fun newArray(size: Int): Array<MemberTastingPostComment?> {
            return arrayOfNulls(size)
        }
    }
}
