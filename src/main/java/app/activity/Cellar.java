package app.activity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import json.Exposed;
import json.SerializedName;

@Entity
public class Cellar {

    @PrimaryKey
    @Exposed
    @SerializedName("id")
    private Integer id;

    @Exposed
    @SerializedName("name")
    private String name;

    @Exposed
    @SerializedName("address")
    private String address;

    @Exposed
    @SerializedName("phone")
    private String phone;

    @Exposed
    @SerializedName("imageUrl")
    private String imageUrl;

    @Exposed
    @SerializedName("createdAt")
    private String createdAt;

    @Exposed
    @SerializedName("deletedAt")
    private String deletedAt;

    @Exposed
    @SerializedName("updatedAt")
    private String updatedAt;
    /**
     * Boxed Boolean, so an absent value stays null.
     */
    @Exposed
    @SerializedName("removable")
    private Boolean removable;

    @Exposed
    @SerializedName("type")
    private String type;

    /**
     * Unlike MemberActivity, these getters return stored values unchanged, including null.
     */
    public String getAddress() {
        return address;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public Integer getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * May return null; unboxing into a primitive boolean without a check throws
     * NullPointerException.
     */
    public Boolean getRemovable() {
        return removable;
    }

    public String getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRemovable(Boolean removable) {
        this.removable = removable;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
