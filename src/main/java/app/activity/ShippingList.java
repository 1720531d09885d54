/*
 * Holds one shipping list that Gson reads from JSON and Room stores, exposing only getters for its
 * fields.
 */
package app.activity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity
public class ShippingList {

    /**
     * Because the id is a boxed Integer with autoGenerate, Room assigns a new id when it is null
     * on insert but keeps an id parsed from JSON as given, so server ids and locally generated ids
     * share one key space.
     */
    @PrimaryKey(autoGenerate = true)
    @Expose
    @SerializedName("id")

    private Integer id;
    @Expose
    @SerializedName("isSubmitted")
    private Boolean isSubmitted;

    @Expose
    @SerializedName("isExpressed")
    private Boolean isExpressed;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("createdAt")
    private String createdAt;

    @Expose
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
