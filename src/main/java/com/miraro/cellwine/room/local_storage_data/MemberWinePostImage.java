/*
 * Model for one image entry of a post as Gson maps it from JSON: an id, a type, a list of URL
 * strings, the owning tasting post id and two timestamp strings. The same object can be sent
 * through an Android Parcel. writeToParcel and the Parcel constructor must walk the fields in the
 * same order, with a presence byte before each nullable Integer and before the URL list, so a
 * change on one side must be mirrored on the other.
 */
package com.miraro.cellwine.room.local_storage_data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberWinePostImage implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * One image record holds several URL strings; getUrl returns this same list object, so a
     * caller that changes it changes this model.
     */
    @SerializedName("url")
    @Expose
    private ArrayList<String> url;

    @SerializedName("tastingPostId")
    @Expose
    private Integer tastingPostId;

    @SerializedName("createdAt")
    @Expose
    private String createdAt;

    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;

    /**
     * The no-arg constructor lets Gson create the object before filling its private fields from
     * JSON.
     */
    public MemberWinePostImage() {
    }

    public String getType() {
        return type;
    }

    public ArrayList<String> getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Wire order is flag and id, type, flag and URL list, flag and tastingPostId, createdAt,
        // updatedAt; a flag of 0 means null and no value follows it.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.id);
        }
        dest.writeString(this.type);
        if (url == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.url);
        }
        if (tastingPostId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.tastingPostId);
        }
        dest.writeString(this.createdAt);
        dest.writeString(this.updatedAt);
    }

    protected MemberWinePostImage(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        this.type = in.readString();
        // A fresh list is filled only when the writer's flag was 1, so a null url comes back null
        // and an empty list comes back empty.
        if (in.readByte() == 1) {
            url = new ArrayList();
            in.readList(this.url, String.class.getClassLoader());
        } else {
            url = null;
        }
        if (in.readByte() == 0) {
            tastingPostId = null;
        } else {
            tastingPostId = in.readInt();
        }
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
    }

    public static final Creator<MemberWinePostImage> CREATOR = new Creator<MemberWinePostImage>() {
        @Override
        public MemberWinePostImage createFromParcel(Parcel source) {
            return new MemberWinePostImage(source);
        }

        @Override
        public MemberWinePostImage[] newArray(int size) {
            return new MemberWinePostImage[size];
        }
    };
}
