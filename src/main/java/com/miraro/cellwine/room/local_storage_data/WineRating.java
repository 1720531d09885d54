/*
 * Holds aroma, flavor, overview and total scores parsed from JSON and carries them in a Parcel. It
 * uses the same layout as MemberWinePostRating: for each score a presence byte, then the int only
 * when the byte is 1, in the order aroma, flavor, overview, total. Only total has a getter.
 */
package com.miraro.cellwine.room.local_storage_data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WineRating implements Parcelable {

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
     * Must read flags and ints in exactly the writer's order; because a null score has no int
     * slot, a change of order shifts every value after it.
     */
    protected WineRating(Parcel in) {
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
     * Returns 0 when total is missing, so a rating absent from the JSON reads as zero.
     */
    public Integer getTotal() {
        return total == null ? 0 : total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null score is written as a 0 flag with no int, so a rating with all four scores null
     * produces just four zero flags.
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

    public static final Creator<WineRating> CREATOR = new Creator<WineRating>() {
        @Override
        public WineRating createFromParcel(Parcel source) {
            return new WineRating(source);
        }

        @Override
        public WineRating[] newArray(int size) {
            return new WineRating[size];
        }
    };
}
