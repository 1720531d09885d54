package app.activity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import json.Exposed;
import json.SerializedName;

@Entity
public class ShippingList {

    /**
     * With autoGenerate, Room assigns a new id when a row is inserted with a null id.
     */
    @PrimaryKey(autoGenerate = true)
    @Exposed
    @SerializedName("id")

    private Integer id;
    /**
     * Both flags are boxed, so an absent value stays null instead of false.
     */
    @Exposed
    @SerializedName("isSubmitted")
    private Boolean isSubmitted;

    @Exposed
    @SerializedName("isExpressed")
    private Boolean isExpressed;

    @Exposed
    @SerializedName("title")
    private String title;

    @Exposed
    @SerializedName("createdAt")
    private String createdAt;

    @Exposed
    @SerializedName("shippingCode")
    private String shippingCode;

    public String getCreatedAt() {
        return createdAt;
    }

    public Integer getId() {
        return id;
    }

    public Boolean getIsExpressed() {
        return isExpressed;
    }

    /**
     * May return null; unboxing into a primitive boolean without a check throws
     * NullPointerException.
     */
    public Boolean getIsSubmitted() {
        return isSubmitted;
    }

    public String getShippingCode() {
        return shippingCode;
    }

    public String getTitle() {
        return title;
    }
}
