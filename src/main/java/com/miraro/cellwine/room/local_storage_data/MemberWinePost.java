/*
 * Represents a tasting post about a member's wine. It is loaded from JSON through Gson, stored by
 * Room keyed by the post id, and parceled for passing between Android components. A post nests a
 * MemberWine, a MemberWinePostDetail holding rating, tasting and aromas, a commodity record,
 * images and comments, and each of these is parceled by its own class. getFrontImage and
 * getOthersImage pick images from the list by type. writeToParcel and the Parcel constructor share
 * one field order, and the nullable liked flag is stored as a three-state byte.
 */
package com.miraro.cellwine.room.local_storage_data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.miraro.cellwine.data.kotlinData.MemberTastingPostComment;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity
public class MemberWinePost implements Parcelable {

    /**
     * Images of any type. getFrontImage and getOthersImage search this list, and both return null
     * when it is null.
     */
    @Expose
    @SerializedName("images")
    private List<MemberWinePostImage> images = null;
    /**
     * Room primary key, filled from the JSON key "id". getPostId reports null as 0.
     */
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private Integer postId;
    @Expose
    @SerializedName("activityId")
    private Integer activityId;
    @Expose
    @SerializedName("memberWineId")
    private Integer memberWineId;
    @Expose
    @SerializedName("note")
    private String note;
    @Expose
    @SerializedName("detail")
    private MemberWinePostDetail detail;
    @Expose
    @SerializedName("locationAddress")
    private String locationAddress;
    /**
     * This field is primitive, so it defaults to false when the JSON omits isRecommend, and it
     * needs no null flag in the Parcel.
     */
    @Expose
    @SerializedName("isRecommend")
    private boolean recommend;
    @Expose
    @SerializedName("createdAt")
    private String createdAt;
    /**
     * The field is boxed so that unknown (null) can be told apart from false, and the Parcel keeps
     * all three states.
     */
    @Expose
    @SerializedName("isLiked")
    private Boolean liked;
    @Expose
    @SerializedName("tastingPostLikeTotal")
    private Integer tastingPostLikeTotal;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("updatedAt")
    private String updatedAt;
    @Expose
    @SerializedName("deletedAt")
    private String deletedAt;
    @Expose
    @SerializedName("memberWine")
    private MemberWine memberWine;
    @Expose
    @SerializedName("globalWineCommodity")
    private GlobalWineCommodity globalWineCommodity;
    @Expose
    @SerializedName("tastingPostCommentTotal")
    private Integer tastingPostCommentTotal;
    @Expose
    @SerializedName("tastingPostComment")
    private List<MemberTastingPostComment> tastingPostComments;
    @SerializedName("member")
    @Ignore
    private Member member;

    /**
     * Empty constructor for Room and Gson to create posts before filling their fields.
     */
    public MemberWinePost(){
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Scans the images in list order and returns the first whose type is exactly "front". It
     * returns null when the list is null, empty or has no match. Putting the literal first keeps
     * an image with a null type from throwing.
     */
    public MemberWinePostImage getFrontImage(){
        if(getImages() == null) {
            return null;
        }
        for (MemberWinePostImage image: getImages()) {
            if ("front".equals(image.getType()))
                return image;
        }
        return null;
    }

    public Boolean getLiked() {
        return liked;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setDetail(MemberWinePostDetail detail) {
        this.detail = detail;
    }

    public void setGlobalWineCommodity(GlobalWineCommodity globalWineCommodity) {
        this.globalWineCommodity = globalWineCommodity;
    }

    public void setPostId(Integer postId) {
        this.postId = postId;
    }

    public void setImages(List<MemberWinePostImage> images) {
        this.images = images;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public void setMemberWine(MemberWine memberWine) {
        this.memberWine = memberWine;
    }

    public void setMemberWineId(Integer memberWineId) {
        this.memberWineId = memberWineId;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTastingPostComments(List<MemberTastingPostComment> tastingPostComments) {
        this.tastingPostComments = tastingPostComments;
    }

    public void setTastingPostCommentTotal(Integer tastingPostCommentTotal) {
        this.tastingPostCommentTotal = tastingPostCommentTotal;
    }

    public void setTastingPostLikeTotal(Integer tastingPostLikeTotal) {
        this.tastingPostLikeTotal = tastingPostLikeTotal;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Maps null to 0 so callers can unbox the Integer directly.
     */
    public Integer getActivityId() {
        return activityId == null ? 0 : activityId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public MemberWinePostDetail getDetail() {
        return detail;
    }

    public GlobalWineCommodity getGlobalWineCommodity() {
        return globalWineCommodity;
    }

    public Integer getPostId() {
        return postId == null ? 0 : postId;
    }

    public List<MemberWinePostImage> getImages() {
        return images;
    }

    public String getLocationAddress() {
        return locationAddress == null ? "" : locationAddress;
    }

    public Member getMember() {
        return member;
    }

    public MemberWine getMemberWine() {
        return memberWine;
    }

    public Integer getMemberWineId() {
        return memberWineId == null ? 0 : memberWineId;
    }

    public String getNote() {
        return note == null ? "" : note;
    }

    /**
     * Runs the same search as getFrontImage, but for the type "others". For example, images typed
     * [front, others, others] return the second element, since the first match wins.
     */
    public MemberWinePostImage getOthersImage(){
        if(getImages() == null) {
            return null;
        }
        for (MemberWinePostImage image: getImages()) {
            if ("others".equals(image.getType()))
                return image;
        }
        return null;
    }

    public String getStatus() {
        return status;
    }

    public List<MemberTastingPostComment> getTastingPostComments() {
        return tastingPostComments;
    }

    /**
     * Returns null as is, unlike getActivityId and getPostId, which map null to 0.
     */
    public Integer getTastingPostCommentTotal() {
        return tastingPostCommentTotal;
    }

    /**
     * Each nullable Integer gets a flag byte before its value: 0 means absent and 1 means an int
     * follows. Nested objects go through writeValue, which stores their type so that both null and
     * Parcelable values come back. Any change to this order must be mirrored in the Parcel
     * constructor, or every later field is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (this.postId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.postId);
        }
        if (this.activityId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.activityId);
        }
        if (this.memberWineId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.memberWineId);
        }
        dest.writeString(this.note);
        dest.writeValue(this.detail);
        dest.writeString(this.locationAddress);
        // recommend needs no flag. It takes one byte, 1 for true and 0 for false.
        dest.writeByte(this.recommend ? (byte) 1 : (byte) 0);
        if (this.images == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.images);
        }
        dest.writeString(this.createdAt);
        // Three-state encoding for the Boolean: 2 for null, otherwise 1 for true and 0 for false.
        if (this.liked == null) {
            dest.writeByte((byte) (2));
        } else {
            dest.writeByte((byte) (this.liked ? 1 : 0));
        }
        if (this.tastingPostLikeTotal == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.tastingPostLikeTotal);
        }
        dest.writeString(this.status);
        dest.writeString(this.updatedAt);
        dest.writeString(this.deletedAt);
        // MemberWine is itself Parcelable, so writeValue hands off to its writeToParcel, and
        // readValue rebuilds it through MemberWine.CREATOR.
        dest.writeValue(this.memberWine);
        dest.writeValue(this.globalWineCommodity);
        if (this.tastingPostCommentTotal == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.tastingPostCommentTotal);
        }
        if (this.tastingPostComments == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.tastingPostComments);
        }
        dest.writeValue(this.member);
    }

    public Integer getTastingPostLikeTotal() {
        return tastingPostLikeTotal;
    }

    /**
     * Reads back in the writer's order. A numeric flag of 0 means null, and any other value means
     * an int follows.
     */
    protected MemberWinePost(Parcel in) {
        this.postId = in.readByte() == 0 ? null : in.readInt();
        this.activityId = in.readByte() == 0 ? null : in.readInt();
        this.memberWineId = in.readByte() == 0 ? null : in.readInt();
        this.note = in.readString();
        this.detail = (MemberWinePostDetail) in.readValue(MemberWinePostDetail.class.getClassLoader());
        this.locationAddress = in.readString();
        this.recommend = in.readByte() != 0;
        // The images list is rebuilt into a new ArrayList only when flag 1 was written. Otherwise
        // the field stays null, matching the written state.
        if (in.readByte() == 0x01) {
            this.images = new ArrayList<>();
            in.readList(this.images, MemberWinePostImage.class.getClassLoader());
        } else {
            this.images = null;
        }
        this.createdAt = in.readString();
        // The reader checks for 2 first. A byte of 2 restores null, 0 restores false, and any
        // other value restores true.
        byte likedVal = in.readByte();
        this.liked = likedVal == 2 ? null : likedVal != 0;
        this.tastingPostLikeTotal = in.readByte() == 0 ? null : in.readInt();
        this.status = in.readString();
        this.updatedAt = in.readString();
        this.deletedAt = in.readString();
        // The cast expects the MemberWine or null written by writeValue. MemberWine's class loader
        // lets the Parcel resolve its CREATOR.
        this.memberWine = (MemberWine) in.readValue(MemberWine.class.getClassLoader());
        this.globalWineCommodity = (GlobalWineCommodity) in.readValue(GlobalWineCommodity.class.getClassLoader());
        this.tastingPostCommentTotal = in.readByte() == 0 ? null : in.readInt();
        if (in.readByte() == 0x01) {
            this.tastingPostComments = new ArrayList<>();
            in.readList(this.tastingPostComments, MemberTastingPostComment.class.getClassLoader());
        } else {
            this.tastingPostComments = null;
        }
        this.member = (Member) in.readValue(Member.class.getClassLoader());
    }

    /**
     * Android looks up this field by name to rebuild posts from a Parcel. newArray sizes arrays
     * for typed array reads.
     */
    public static final Creator<MemberWinePost> CREATOR = new Creator<MemberWinePost>() {
        @Override
        public MemberWinePost createFromParcel(Parcel source) {
            return new MemberWinePost(source);
        }

        @Override
        public MemberWinePost[] newArray(int size) {
            return new MemberWinePost[size];
        }
    };
}
