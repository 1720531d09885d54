/*
 * Holds one wine in a member's cellar. It is filled from JSON through the Gson annotations, stored
 * by Room keyed by memberWineId, and passed between Android components as a Parcelable. Most
 * getters turn a null field into 0 or an empty string so callers can unbox and display without
 * null checks, but some return the raw value. getRatingValue and getFormattedTotal derive their
 * results from other fields, the second using the app's currency rate. writeToParcel and the
 * Parcel constructor must visit the fields in the same order with the same null flags, and CREATOR
 * links that constructor to Android's unparceling.
 */
package com.miraro.cellwine.room.local_storage_data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

import app.util.CurrencyHelper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity
public class MemberWine implements Parcelable {

    /**
     * Aroma groups as they arrive under the JSON key "aroma". The field stays null when the key is
     * absent, and the Parcel form uses a flag byte to keep that null apart from an empty list.
     */
    @Expose
    @SerializedName("aroma")
    private List<MemberWinePostAroma> aromas = null;
    /**
     * Room primary key. A new object leaves it null, and getMemberWineId reports that as 0.
     */
    @PrimaryKey
    @Expose
    @SerializedName("memberWineId")
    private Integer memberWineId;
    @Expose
    @SerializedName("cwWineId")
    private Integer cwWineId;
    @Expose
    @SerializedName("globalWineSha")
    private String globalWineSha;
    @Expose
    @SerializedName("cellarId")
    private Integer cellarId;
    @Expose
    @SerializedName("cwWineName")
    private String cwWineName;
    @Expose
    @SerializedName("globalWineName")
    private String globalWineName;
    @Expose
    @SerializedName("volume")
    private String volume;
    @Expose
    @SerializedName("quantity")
    private Integer quantity;
    /**
     * Unit cost in US dollars. getFormattedTotal converts it with the selected currency's rate,
     * and getUnitCostUsd reports null as 0.0.
     */
    @Expose
    @SerializedName("unitCostUsd")
    private Double unitCostUsd;
    @Expose
    @SerializedName("valueUsd")
    private Double valueUsd;
    /**
     * Unit cost paired with the currency code in currencyRaw. Unlike the USD amounts, its getter
     * passes null through unchanged.
     */
    @Expose
    @SerializedName("unitCostRaw")
    private Double unitCostRaw;
    @Expose
    @SerializedName("currencyRaw")
    private String currencyRaw;
    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;
    @Expose
    @SerializedName("vintage")
    private String vintage;
    @Expose
    @SerializedName("style")
    private String style;
    @Expose
    @SerializedName("color")
    private String color;
    @Expose
    @SerializedName("countryName")
    private String countryName;
    @Expose
    @SerializedName("countryCode")
    private String countryCode;
    @Expose
    @SerializedName("wineryName")
    private String wineryName;
    @Expose
    @SerializedName("grapeName")
    private String grapeName;
    @Expose
    @SerializedName("regionName")
    private String regionName;
    @Expose
    @SerializedName("smallestRegionName")
    private String smallestRegionName;
    @Expose
    @SerializedName("temperature")
    private String temperature;
    @Expose
    @SerializedName("drinkingWindowsEndYear")
    private String drinkingWindowsEndYear;
    @Expose
    @SerializedName("drinkingWindowsBeginYear")
    private String drinkingWindowsBeginYear;
    @Expose
    @SerializedName("decantMinute")
    private String decantMinute;
    @Expose
    @SerializedName("foodpairingId")
    private String foodpairingId;
    /**
     * Nested rating object. getRatingValue uses its total only when ratingValue is null.
     */
    @Expose
    @SerializedName("rating")
    private WineRating rating;
    @Expose
    @SerializedName("tasting")
    private WineTastingNote tasting;
    @Expose
    @SerializedName("createdAt")
    private String createdAt;
    @Expose
    @SerializedName("updatedAt")
    private String updatedAt;
    /**
     * Explicit rating that takes precedence over rating.getTotal() in getRatingValue.
     */
    @Expose
    private Integer ratingValue;
    /**
     * Local note with no Gson annotations. It still travels through the Parcel as the last string
     * written.
     */
    private String note;

    /**
     * Empty constructor for Room and Gson. Every field starts null until setters, Gson or Room
     * fill it.
     */
    public MemberWine() {
    }

    public String getImageUrl() {
        return imageUrl == null ? "http://" : imageUrl;
    }

    public void setWineryName(String wineryName) {
        this.wineryName = wineryName;
    }

    public String getNote() {
        return note == null ? "" : note;
    }

    /**
     * Maps null to 0, so callers can unbox the Integer without a null check.
     */
    public Integer getMemberWineId() {
        return memberWineId == null ? 0 : memberWineId;
    }

    public Integer getQuantity() {
        return quantity == null ? 0 : quantity;
    }

    /**
     * Returns null as is, unlike getSmallestRegionName, which maps null to an empty string.
     */
    public String getRegionName() {
        return regionName;
    }

    public String getSmallestRegionName() {
        return smallestRegionName == null ? "" : smallestRegionName;
    }

    public String getStyle() {
        return style == null ? "" : style;
    }

    public String getTemperature() {
        return this.temperature;
    }

    /**
     * Prefers the stored ratingValue and falls back to the rating's total only when ratingValue is
     * null. It returns null when both are missing. For example, ratingValue 4 returns 4 whatever
     * rating holds, while a null ratingValue with a rating whose total is 85 returns 85.
     */
    public Integer getRatingValue() {
        return ratingValue != null ?
                ratingValue :
                getRating() == null ? null : getRating().getTotal()
                ;
    }

    public Double getUnitCostRaw() {
        return unitCostRaw;
    }

    public Double getUnitCostUsd() {
        // The conditional promotes the 0 to a double and boxes the result back, so this returns
        // 0.0 for null and getFormattedTotal never multiplies by null.
        return unitCostUsd == null ? 0 : unitCostUsd;
    }

    public String getUpdatedAt() {
        return updatedAt == null ? "" : updatedAt;
    }

    public Double getValueUsd() {
        return valueUsd == null ? 0 : valueUsd;
    }

    public String getVintage() {
        return vintage == null ? "" : vintage;
    }

    public String getVolume() {
        return volume == null ? "" : volume;
    }

    public WineRating getRating() {
        return rating;
    }

    public WineTastingNote getTasting() {
        return tasting;
    }

    public String getWineryName() {
        return wineryName == null ? "" : wineryName;
    }

    public void setAromas(List<MemberWinePostAroma> aromas) {
        this.aromas = aromas;
    }

    public void setCellarId(Integer cellarId) {
        this.cellarId = cellarId;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCurrencyRaw(String currencyRaw) {
        this.currencyRaw = currencyRaw;
    }

    public void setCwWineId(Integer cwWineId) {
        this.cwWineId = cwWineId;
    }

    public List<MemberWinePostAroma> getAromas() {
        return aromas;
    }

    public void setCwWineName(String cwWineName) {
        this.cwWineName = cwWineName;
    }

    public void setDecantMinute(String decantMinute) {
        this.decantMinute = decantMinute;
    }

    public Integer getCellarId() {
        return cellarId == null ? 0 : cellarId;
    }

    public void setDrinkingWindowsBeginYear(String drinkingWindowsBeginYear) {
        this.drinkingWindowsBeginYear = drinkingWindowsBeginYear;
    }

    /**
     * Reports that the parceled contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getColor() {
        return color == null ? "" : color;
    }

    public void setDrinkingWindowsEndYear(String drinkingWindowsEndYear) {
        this.drinkingWindowsEndYear = drinkingWindowsEndYear;
    }

    /**
     * Converts the USD unit cost into the currency CurrencyHelper currently reports by multiplying
     * it by that currency's rate. A missing cost gives 0 and prints "0.00".
     */
    public String getFormattedTotal() {
        double rate = CurrencyHelper.getRate(CurrencyHelper.getCurrency());
        Double total = rate * getUnitCostUsd();
        // Totals above 1000 are rounded to the nearest whole unit, with halves going up, so large
        // amounts show .00. For example, rate 32.5 and cost 40.03 give 1300.975, which becomes
        // 1301 and prints "1301.00". A total of 12.5 stays "12.50".
        if (total > 1000)
            total = Math.floor(total + 0.5);
        // String.format uses the default locale, so on some devices the decimal separator is a
        // comma.
        return String.format("%.2f", total);
    }

    public void setFoodpairingId(String foodpairingId) {
        this.foodpairingId = foodpairingId;
    }

    public String getCountryCode() {
        return countryCode == null ? "" : countryCode;
    }

    public void setGlobalWineName(String globalWineName) {
        this.globalWineName = globalWineName;
    }

    public String getCountryName() {
        return countryName == null ? "" : countryName;
    }

    public void setGlobalWineSha(String globalWineSha) {
        this.globalWineSha = globalWineSha;
    }

    public String getCreatedAt() {
        return createdAt == null ? "" : createdAt;
    }

    public void setGrapeName(String grapeName) {
        this.grapeName = grapeName;
    }

    public String getCurrencyRaw() {
        // TextUtils.isEmpty covers both null and "", so either one shows as the placeholder "---".
        return TextUtils.isEmpty(currencyRaw) ? "---" : currencyRaw;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setMemberWineId(Integer memberWineId) {
        this.memberWineId = memberWineId;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getCwWineId() {
        return cwWineId == null ? 0 : cwWineId;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setSmallestRegionName(String smallestRegionName) {
        this.smallestRegionName = smallestRegionName;
    }

    public String getCwWineName() {
        return cwWineName == null ? "" : cwWineName;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getDecantMinute() {
        return decantMinute;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getDrinkingWindowsBeginYear() {
        return drinkingWindowsBeginYear;
    }

    public void setRatingValue(Integer ratingValue) {
        this.ratingValue = ratingValue;
    }

    public String getDrinkingWindowsEndYear() {
        return drinkingWindowsEndYear;
    }

    public void setUnitCostRaw(Double unitCostRaw) {
        this.unitCostRaw = unitCostRaw;
    }

    public void setUnitCostUsd(Double unitCostUsd) {
        this.unitCostUsd = unitCostUsd;
    }

    public String getFoodpairingId() {
        return foodpairingId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getGlobalWineName() {
        return globalWineName;
    }

    public void setValueUsd(Double valueUsd) {
        this.valueUsd = valueUsd;
    }

    public String getGlobalWineSha() {
        return globalWineSha == null ? "" : globalWineSha;
    }

    public void setVintage(String vintage) {
        this.vintage = vintage;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getGrapeName() {
        return grapeName == null ? "" : grapeName;
    }

    public void setRating(WineRating rating) {
        this.rating = rating;
    }

    public void setTasting(WineTastingNote tasting) {
        this.tasting = tasting;
    }

    /**
     * Each nullable Integer or Double is written as a flag byte followed by the value, and the
     * value appears only when the flag is 1, because writeInt and writeDouble can't carry null.
     * Strings go straight through writeString, which handles null itself. This order is a contract
     * with the Parcel constructor. Adding, removing or reordering a field needs the same change
     * there, or every later read shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (this.memberWineId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.memberWineId);
        }
        if (this.cwWineId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.cwWineId);
        }
        dest.writeString(this.globalWineSha);
        if (this.cellarId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.cellarId);
        }
        dest.writeString(this.cwWineName);
        dest.writeString(this.globalWineName);
        dest.writeString(this.volume);
        if (this.quantity == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.quantity);
        }
        if (this.unitCostUsd == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.unitCostUsd);
        }
        if (this.valueUsd == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.valueUsd);
        }
        if (this.unitCostRaw == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.unitCostRaw);
        }
        dest.writeString(this.currencyRaw);
        dest.writeString(this.imageUrl);
        dest.writeString(this.vintage);
        dest.writeString(this.style);
        dest.writeString(this.color);
        dest.writeString(this.countryName);
        dest.writeString(this.countryCode);
        dest.writeString(this.wineryName);
        dest.writeString(this.grapeName);
        dest.writeString(this.regionName);
        dest.writeString(this.smallestRegionName);
        dest.writeString(this.temperature);
        dest.writeString(this.drinkingWindowsEndYear);
        dest.writeString(this.drinkingWindowsBeginYear);
        dest.writeString(this.decantMinute);
        dest.writeString(this.foodpairingId);
        // writeValue records the type before the object. That lets the reader rebuild the nested
        // rating and tasting, including null, with only a class loader.
        dest.writeValue(this.rating);
        dest.writeValue(this.tasting);
        dest.writeString(this.createdAt);
        dest.writeString(this.updatedAt);
        // Aromas are written near the end even though the field is declared first, and the
        // constructor reads them at the same point.
        if (this.aromas == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.aromas);
        }
        // ratingValue uses the same flag-then-int scheme, so a missing explicit rating comes back
        // as null and getRatingValue falls back to the rating total again.
        if (this.ratingValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.ratingValue);
        }
        dest.writeString(this.note);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. For each numeric field, a flag
     * byte of 0 means null and any other value means an int or double follows.
     */
    protected MemberWine(Parcel in) {
        this.aromas = null;
        this.memberWineId = in.readByte() == 0 ? null : in.readInt();
        this.cwWineId = in.readByte() == 0 ? null : in.readInt();
        this.globalWineSha = in.readString();
        this.cellarId = in.readByte() == 0 ? null : in.readInt();
        this.cwWineName = in.readString();
        this.globalWineName = in.readString();
        this.volume = in.readString();
        this.quantity = in.readByte() == 0 ? null : in.readInt();
        this.unitCostUsd = in.readByte() == 0 ? null : in.readDouble();
        this.valueUsd = in.readByte() == 0 ? null : in.readDouble();
        this.unitCostRaw = in.readByte() == 0 ? null : in.readDouble();
        this.currencyRaw = in.readString();
        this.imageUrl = in.readString();
        this.vintage = in.readString();
        this.style = in.readString();
        this.color = in.readString();
        this.countryName = in.readString();
        this.countryCode = in.readString();
        this.wineryName = in.readString();
        this.grapeName = in.readString();
        this.regionName = in.readString();
        this.smallestRegionName = in.readString();
        this.temperature = in.readString();
        this.drinkingWindowsEndYear = in.readString();
        this.drinkingWindowsBeginYear = in.readString();
        this.decantMinute = in.readString();
        this.foodpairingId = in.readString();
        // The casts rely on the writer having stored a WineRating and a WineTastingNote, or null,
        // at these positions. The class loaders let the Parcel find those classes.
        this.rating = (WineRating) in.readValue(WineRating.class.getClassLoader());
        this.tasting = (WineTastingNote) in.readValue(WineTastingNote.class.getClassLoader());
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
        // Flag 1 means a list follows. It is read into a fresh ArrayList, so the result is mutable
        // whatever list type was written.
        if (in.readByte() == 0x01) {
            this.aromas = new ArrayList<>();
            in.readList(this.aromas, MemberWinePostAroma.class.getClassLoader());
        } else {
            this.aromas = null;
        }
        this.ratingValue = in.readByte() == 0 ? null : in.readInt();
        this.note = in.readString();
    }

    /**
     * Android looks up this field by name to unparcel MemberWine, including when MemberWinePost
     * reads one through readValue. newArray sizes arrays for typed array reads.
     */
    public static final Creator<MemberWine> CREATOR = new Creator<MemberWine>() {
        @Override
        public MemberWine createFromParcel(Parcel source) {
            return new MemberWine(source);
        }

        @Override
        public MemberWine[] newArray(int size) {
            return new MemberWine[size];
        }
    };
}
