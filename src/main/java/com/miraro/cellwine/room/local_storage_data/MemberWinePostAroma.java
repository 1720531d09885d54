/*
 * Groups integer aroma values under a group id, as read from the JSON keys groupId and aromas, and
 * carries them across Android parcels. Each nullable field gets a flag byte so the constructor can
 * restore null, and both sides must keep the same order: group first, then list.
 */
package com.miraro.cellwine.room.local_storage_data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberWinePostAroma implements Parcelable {

    @Expose
    @SerializedName("groupId")
    private Integer groupId;
    @Expose
    @SerializedName("aromas")
    private List<Integer> aromas = null;

    public List<Integer> getAromas() {
        return aromas;
    }

    public Integer getGroupId() {
        return groupId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (this.groupId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.groupId);
        }
        if (this.aromas == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.aromas);
        }
    }

    /**
     * Only a flag of exactly 1 rebuilds the list. readList appends the Integers into the fresh
     * ArrayList, using Integer's class loader to resolve them.
     */
    protected MemberWinePostAroma(Parcel in) {
        this.groupId = in.readByte() == 0 ? null : in.readInt();
        if (in.readByte() == 0x01) {
            this.aromas = new ArrayList<Integer>();
            in.readList(this.aromas, Integer.class.getClassLoader());
        } else {
            this.aromas = null;
        }
    }

    /**
     * Android looks up this field by name when MemberWine or MemberWinePostDetail reads its aroma
     * lists back.
     */
    public static final Creator<MemberWinePostAroma> CREATOR = new Creator<MemberWinePostAroma>() {
        @Override
        public MemberWinePostAroma createFromParcel(Parcel source) {
            return new MemberWinePostAroma(source);
        }

        @Override
        public MemberWinePostAroma[] newArray(int size) {
            return new MemberWinePostAroma[size];
        }
    };
}
