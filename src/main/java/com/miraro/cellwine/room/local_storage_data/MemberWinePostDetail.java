/*
 * Bundles a post's rating, tasting and aroma groups as read from JSON, and parcels them for
 * MemberWinePost, which writes a detail through writeValue. Rating and tasting are written with
 * writeValue, so each keeps its type and may be null. The aroma list follows behind a presence
 * flag. The Parcel constructor reads the same three items in the same order.
 */
package com.miraro.cellwine.room.local_storage_data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberWinePostDetail implements Parcelable {

    @Expose
    @SerializedName("rating")
    private MemberWinePostRating rating;
    @Expose
    @SerializedName("tasting")
    private MemberWinePostTasting tasting;
    /**
     * Reuses MemberWinePostAroma, the same group type that MemberWine holds under its own "aroma"
     * key.
     */
    @Expose
    @SerializedName("aroma")
    private List<MemberWinePostAroma> aromas = null;

    public List<MemberWinePostAroma> getAromas() {
        return aromas;
    }

    public MemberWinePostRating getRating() {
        return rating;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public MemberWinePostTasting getTasting() {
        return tasting;
    }

    /**
     * The order is rating, tasting, flag, then list. Because writeValue tags each object's type, a
     * null rating or tasting costs one tag and still reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.rating);
        dest.writeValue(this.tasting);
        if (this.aromas == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.aromas);
        }
    }

    /**
     * The casts assume rating was written before tasting. Swapping them in either method breaks
     * reading.
     */
    protected MemberWinePostDetail(Parcel in) {
        this.rating = (MemberWinePostRating) in.readValue(MemberWinePostRating.class.getClassLoader());
        this.tasting = (MemberWinePostTasting) in.readValue(MemberWinePostTasting.class.getClassLoader());
        // Flag 1 means a list follows and is read into a new ArrayList. Any other flag leaves
        // aromas null.
        if (in.readByte() == 0x01) {
            this.aromas = new ArrayList<MemberWinePostAroma>();
            in.readList(this.aromas, MemberWinePostAroma.class.getClassLoader());
        } else {
            this.aromas = null;
        }
    }

    public static final Creator<MemberWinePostDetail> CREATOR = new Creator<MemberWinePostDetail>() {
        @Override
        public MemberWinePostDetail createFromParcel(Parcel source) {
            return new MemberWinePostDetail(source);
        }

        @Override
        public MemberWinePostDetail[] newArray(int size) {
            return new MemberWinePostDetail[size];
        }
    };
}
