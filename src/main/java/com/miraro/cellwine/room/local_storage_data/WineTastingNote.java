/*
 * Models a wine tasting note: six optional integer measures plus a comment, filled by Gson from
 * JSON and sent between Android components in a Parcel. The getters replace a missing number with
 * 0 and a missing comment with "", so callers never unbox null. The parcel keeps nulls distinct
 * through a presence byte before each integer. writeToParcel and the Parcel constructor must keep
 * the same order: tannin, acidity, sweetness, alcohol, body, lengthAndFinish, then comment.
 */
package com.miraro.cellwine.room.local_storage_data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WineTastingNote implements Parcelable {

    @SerializedName("tannin")
    @Expose
    private Integer tannin;

    @SerializedName("acidity")
    @Expose
    private Integer acidity;

    @SerializedName("sweetness")
    @Expose
    private Integer sweetness;

    @SerializedName("alcohol")
    @Expose
    private Integer alcohol;

    @SerializedName("body")
    @Expose
    private Integer body;

    /**
     * Read from the camel-case key "lengthAndFinish", unlike MemberWinePostTasting, which uses
     * "length_and_finish" for the same measure.
     */
    @SerializedName("lengthAndFinish")
    @Expose
    private Integer lengthAndFinish;

    @SerializedName("comment")
    @Expose
    private String comment;

    /**
     * The public no-arg constructor gives Gson a way to create instances before it sets the fields
     * by reflection.
     */
    public WineTastingNote () {}

    /**
     * Null maps to 0, so a note without an acidity value looks the same as one rated 0; the other
     * integer getters behave alike.
     */
    public Integer getAcidity() {
        return acidity == null ? 0 : acidity;
    }

    public Integer getAlcohol() {
        return alcohol == null ? 0 : alcohol;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getBody() {
        return body == null ? 0 : body;
    }

    /**
     * Returns "" rather than null so callers can use the text directly, while the parcel still
     * carries null when the comment is absent.
     */
    public String getComment() {
        return comment == null ? "" : comment;
    }

    public Integer getLengthAndFinish() {
        return lengthAndFinish == null ? 0 : lengthAndFinish;
    }

    public Integer getSweetness() {
        return sweetness == null ? 0 : sweetness;
    }

    public Integer getTannin() {
        return tannin == null ? 0 : tannin;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (tannin == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(tannin);
        }
        if (acidity == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(acidity);
        }

        if (sweetness == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(sweetness);
        }

        if (alcohol == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(alcohol);
        }

        if (body == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(body);
        }

        // For example, body 2 and a null lengthAndFinish end the integer part with 1, 2, 0, after
        // which the comment string follows.
        if (lengthAndFinish == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(lengthAndFinish);
        }
        dest.writeString(comment);
    }

    /**
     * CREATOR sits above the Parcel constructor it calls; Java resolves the constructor regardless
     * of where it appears in the source.
     */
    public static final Creator<WineTastingNote> CREATOR = new Creator<WineTastingNote>() {
        @Override
        public WineTastingNote createFromParcel(Parcel source) {
            return new WineTastingNote(source);
        }

        @Override
        public WineTastingNote[] newArray(int size) {
            return new WineTastingNote[size];
        }
    };

    /**
     * Reads back in writer order; a flag of 0 leaves the field null and consumes no int.
     */
    protected WineTastingNote(Parcel in) {
        if (in.readByte() == 0) {
            tannin = null;
        } else {
            tannin = in.readInt();
        }
        if (in.readByte() == 0) {
            acidity = null;
        } else {
            acidity = in.readInt();
        }
        if (in.readByte() == 0) {
            sweetness = null;
        } else {
            sweetness = in.readInt();
        }
        if (in.readByte() == 0) {
            alcohol = null;
        } else {
            alcohol = in.readInt();
        }
        if (in.readByte() == 0) {
            body = null;
        } else {
            body = in.readInt();
        }
        if (in.readByte() == 0) {
            lengthAndFinish = null;
        } else {
            lengthAndFinish = in.readInt();
        }
        comment = in.readString();
    }
}
