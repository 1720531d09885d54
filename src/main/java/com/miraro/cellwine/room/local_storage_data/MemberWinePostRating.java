/*
 * Holds four integer rating scores (aroma, flavor, overview, total) read from JSON and carries
 * them between Android components in a Parcel. The getters turn a missing score into 0. The parcel
 * keeps nulls: each score is written as a presence byte followed by the int only when present, in
 * the order aroma, flavor, overview, total, and the Parcel constructor reads them back in that
 * order.
 */
package com.miraro.cellwine.room.local_storage_data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberWinePostRating implements Parcelable {

    @SerializedName("aroma")
    @Expose
    private Integer aroma;

    @SerializedName("flavor")
    @Expose
    private Integer flavor;

    @SerializedName("overview")
    @Expose
    private Integer overview;

    @SerializedName("total")
    @Expose
    private Integer total;


    /**
     * This Parcel constructor is the only one; a 0 flag yields null and consumes no int, so flags
     * and values 1, 4, 0, ... give aroma 4 and a null flavor.
     */
    protected MemberWinePostRating(Parcel in) {
        if (in.readByte() == 0) {
            aroma = null;
        } else {
            aroma = in.readInt();
        }
        if (in.readByte() == 0) {
            flavor = null;
        } else {
            flavor = in.readInt();
        }
        if (in.readByte() == 0) {
            overview = null;
        } else {
            overview = in.readInt();
        }
        if (in.readByte() == 0) {
            total = null;
        } else {
            total = in.readInt();
        }
    }

    /**
     * Returns 0 for a missing score, so callers cannot tell an absent aroma from a real 0; the
     * other three getters work the same way.
     */
    public Integer getAroma() {
        return aroma == null ? 0 : aroma;
    }

    public Integer getFlavor() {
        return flavor == null ? 0 : flavor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getOverview() {
        return overview == null ? 0 : overview;
    }

    public Integer getTotal() {
        return total == null ? 0 : total;
    }

    /**
     * Nulls survive a round trip because each score carries its own flag, unlike the getters,
     * which flatten null to 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (aroma == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(aroma);
        }
        if (flavor == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(flavor);
        }
        if (overview == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(overview);
        }
        if (total == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(total);
        }
    }

    public static final Creator<MemberWinePostRating> CREATOR = new Creator<MemberWinePostRating>() {
        @Override
        public MemberWinePostRating createFromParcel(Parcel source) {
            return new MemberWinePostRating(source);
        }

        @Override
        public MemberWinePostRating[] newArray(int size) {
            return new MemberWinePostRating[size];
        }
    };
}
