/*
 * A Gson-mapped aroma entry whose id and name come from the JSON keys "id" and "name", plus a
 * strength with no Gson annotations, that can be passed between Android components as a Parcel.
 * The Parcel constructor must read fields in the order writeToParcel writes them: id, name,
 * strength, with each nullable Integer preceded by a presence byte.
 */
package com.miraro.cellwine.data.Gson.aroma;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Aroma implements Parcelable {
    public static final Creator<Aroma> CREATOR = new Creator<Aroma>() {
        @Override
        public Aroma createFromParcel(Parcel in) {
            return new Aroma(in);
        }

        @Override
        public Aroma[] newArray(int size) {
            return new Aroma[size];
        }
    };
    @SerializedName("id")
    @Expose
    private Integer aromaId;
    @SerializedName("name")
    @Expose
    private String name;
    private Integer strength;

    public Aroma() {
    }

    protected Aroma(Parcel in) {
        // A byte of 0 means the value was null and no int follows; any other byte means an int
        // follows.
        aromaId = in.readByte() == 0 ? null : in.readInt();
        name = in.readString();
        strength = in.readByte() == 0 ? null : in.readInt();
    }

    /**
     * @return The strength
     */
    public Integer getStrength() {
        return strength;
    }

    public void setStrength(Integer strength) {
        this.strength = strength;
    }

    /**
     * @return The id
     */
    public Integer getAromaId() {
        return aromaId;
    }

    /**
     * @param id The id
     */
    public void setAromaId(Integer id) {
        this.aromaId = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For id 5, name "x" and a null strength this writes byte 1, int 5, "x", byte 0.
        if (aromaId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(aromaId);
        }
        dest.writeString(name);
        if (strength == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(strength);
        }
    }
}
