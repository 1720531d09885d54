package app.activity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import json.Exposed;
import json.SerializedName;

/**
 * A Room row and a JSON payload in one class. Boxed numeric fields let an absent value stay null
 * rather than become 0.
 */
@Entity
public class MemberActivity {
    @PrimaryKey
    @Exposed
    @SerializedName("id")
    private Integer id;
    @Exposed
    @SerializedName("action")
    private String action;
    @Exposed
    @SerializedName("cellarId")
    private String cellarId;
    @Exposed
    @SerializedName("destinationCellarId")
    private String destinationCellarId;
    @Exposed
    @SerializedName("shippingListTitle")
    private String shippingListTitle;
    @Exposed
    @SerializedName("vendorName")
    private String vendorName;
    @Exposed
    @SerializedName("memberWineId")
    private Integer memberWineId;
    @Exposed
    @SerializedName("cwWineId")
    private Integer cwWineId;
    @Exposed
    @SerializedName("globalVintageWineId")
    private String globalVintageWineId;
    @Exposed
    @SerializedName("globalWineId")
    private String globalWineId;
    @Exposed
    @SerializedName("globalWineSha")
    private String globalWineSha;
    @Exposed
    @SerializedName("vintage")
    private String vintage;
    @Exposed
    @SerializedName("volume")
    private Integer volume;
    /**
     * The USD cost is stored next to the raw cost and its currency code, and none of the three is
     * derived from another here.
     */
    @Exposed
    @SerializedName("unitCostUsd")
    private Double unitCostUsd;
    @Exposed
    @SerializedName("currencyRaw")
    private String currencyRaw;
    @Exposed
    @SerializedName("unitCostRaw")
    private Double unitCostRaw;
    @Exposed
    @SerializedName("quantity")
    private Integer quantity;
    @Exposed
    @SerializedName("shippingCode")
    private String shippingCode;
    @Exposed
    @SerializedName("vendorId")
    private String vendorId;
    @Exposed
    @SerializedName("note")
    private String note;
    @Exposed
    @SerializedName("tastingPostId")
    private String tastingPostId;
    @Exposed
    @SerializedName("actionDate")
    private String actionDate;
    @Exposed
    @SerializedName("createdAt")
    private String createdAt;
    @Exposed
    @SerializedName("hiddenAt")
    private String hiddenAt;

    /**
     * Room fills private fields through these setters, so each stored field needs one.
     */
    public void setCellarId(String cellarId) {
        this.cellarId = cellarId;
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

    public void setDestinationCellarId(String destinationCellarId) {
        this.destinationCellarId = destinationCellarId;
    }

    public void setGlobalVintageWineId(String globalVintageWineId) {
        this.globalVintageWineId = globalVintageWineId;
    }

    public void setGlobalWineId(String globalWineId) {
        this.globalWineId = globalWineId;
    }

    public void setGlobalWineSha(String globalWineSha) {
        this.globalWineSha = globalWineSha;
    }

    public void setHiddenAt(String hiddenAt) {
        this.hiddenAt = hiddenAt;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMemberWineId(Integer memberWineId) {
        this.memberWineId = memberWineId;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setShippingCode(String shippingCode) {
        this.shippingCode = shippingCode;
    }

    public void setShippingListTitle(String shippingListTitle) {
        this.shippingListTitle = shippingListTitle;
    }

    public void setTastingPostId(String tastingPostId) {
        this.tastingPostId = tastingPostId;
    }

    public void setUnitCostRaw(Double unitCostRaw) {
        this.unitCostRaw = unitCostRaw;
    }

    public void setUnitCostUsd(Double unitCostUsd) {
        this.unitCostUsd = unitCostUsd;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public void setVintage(String vintage) {
        this.vintage = vintage;
    }

    public void setVolume(Integer volume) {
        this.volume = volume;
    }

    public String getAction() {
        return action;
    }

    /**
     * Returns "" rather than null, unlike most getters here; createdAt and note behave the same
     * way.
     */
    public String getActionDate() {
        if (actionDate == null) {
            return "";
        }
        return actionDate;
    }

    public String getCellarId() {
        return cellarId;
    }

    public String getCreatedAt() {
        if (createdAt == null) {
            return "";
        }
        return createdAt;
    }

    public String getCurrencyRaw() {
        return currencyRaw;
    }

    public Integer getCwWineId() {
        return cwWineId;
    }

    public String getDestinationCellarId() {
        return destinationCellarId;
    }

    public String getGlobalVintageWineId() {
        return globalVintageWineId;
    }

    public String getGlobalWineId() {
        return globalWineId;
    }

    public String getGlobalWineSha() {
        return globalWineSha;
    }

    public String getHiddenAt() {
        return hiddenAt;
    }

    public Integer getId() {
        return id;
    }

    public Integer getMemberWineId() {
        return memberWineId;
    }

    /**
     * Empty text stands for a missing note, so callers cannot tell null from "".
     */
    public String getNote() {
        if (note == null) {
            return "";
        }
        return note;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public String getShippingCode() {
        return shippingCode;
    }

    public String getShippingListTitle() {
        return shippingListTitle;
    }

    public String getTastingPostId() {
        return tastingPostId;
    }

    public Double getUnitCostRaw() {
        return unitCostRaw;
    }

    public Double getUnitCostUsd() {
        return unitCostUsd;
    }

    public String getVendorId() {
        return vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getVintage() {
        return vintage;
    }

    public Integer getVolume() {
        return volume;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActionDate(String actionDate) {
        this.actionDate = actionDate;
    }
}
