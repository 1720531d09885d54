/*
 * Carries six optional integer tasting measures and a free-text comment from JSON, and moves them
 * between Android components in a Parcel. Getters return the raw Integer, so a value is null when
 * the JSON lacked the key or the parcel flag was 0. writeToParcel emits tannin, acidity,
 * sweetness, alcohol, body and lengthAndFinish, each as a flag byte plus an int when present, and
 * then the comment string. The Parcel constructor reads them back in that same order.
 */
package com.miraro.cellwine.room.local_storage_data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberWinePostTasting implements Parcelable {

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
     * Mapped from the snake-case key "length_and_finish", so JSON that spells it "lengthAndFinish"
     * leaves this field null.
     */
    @SerializedName("length_and_finish")
    @Expose
    private Integer lengthAndFinish;

    /**
     * The comment is written to and read from the parcel, but this class has no getter for it.
     */
    @SerializedName("comment")
    @Expose
    private String comment;

    /**
     * Reads the six flag-guarded integers in writer order before the comment; moving the comment
     * read earlier would misalign every value after it.
     */
    protected MemberWinePostTasting(Parcel in) {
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

    /**
     * Unlike WineTastingNote's getters, these return null as is, so unboxing a missing value into
     * an int throws NullPointerException.
     */
    public Integer getAcidity() {
        return acidity;
    }

    public Integer getAlcohol() {
        return alcohol;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getBody() {
        return body;
    }

    public Integer getLengthAndFinish() {
        return lengthAndFinish;
    }

    public Integer getSweetness() {
        return sweetness;
    }

    public Integer getTannin() {
        return tannin;
    }

    /**
     * For example, tannin 3 and a null acidity write 1, 3, 0 and then go on to sweetness, with no
     * int slot for acidity.
     */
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
        if (lengthAndFinish == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(lengthAndFinish);
        }
        dest.writeString(comment);
    }

    public static final Creator<MemberWinePostTasting> CREATOR = new Creator<MemberWinePostTasting>() {
        @Override
        public MemberWinePostTasting createFromParcel(Parcel source) {
            return new MemberWinePostTasting(source);
        }

        @Override
        public MemberWinePostTasting[] newArray(int size) {
            return new MemberWinePostTasting[size];
        }
    };
}
