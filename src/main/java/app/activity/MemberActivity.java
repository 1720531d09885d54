/*
 * Holds one member activity record that Gson reads from JSON and Room stores as a table row keyed
 * by the server's id. Each field maps to the JSON key of the same name. Only getActionDate,
 * getCreatedAt and getNote turn a null field into an empty string; every other getter passes null
 * straight through, so callers must check those values themselves.
 */
package app.activity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity
public class MemberActivity {
    /**
     * Primary key taken from the JSON id with no auto-generation, so the server id alone decides
     * row identity and a second record with the same id targets the same row.
     */
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("action")
    private String action;
    /**
     * Cellar references here are strings, while Cellar.id is an Integer, so matching an activity
     * to its cellar needs a conversion on one side.
     */
    @Expose
    @SerializedName("cellarId")
    private String cellarId;
    @Expose
    @SerializedName("destinationCellarId")
    private String destinationCellarId;
    @Expose
    @SerializedName("shippingListTitle")
    private String shippingListTitle;
    @Expose
    @SerializedName("vendorName")
    private String vendorName;
    @Expose
    @SerializedName("memberWineId")
    private Integer memberWineId;
    @Expose
    @SerializedName("cwWineId")
    private Integer cwWineId;
    @Expose
    @SerializedName("globalVintageWineId")
    private String globalVintageWineId;
    @Expose
    @SerializedName("globalWineId")
    private String globalWineId;
    @Expose
    @SerializedName("globalWineSha")
    private String globalWineSha;
    @Expose
    @SerializedName("vintage")
    private String vintage;
    @Expose
    @SerializedName("volume")
    private Integer volume;
    /**
     * Two cost values are stored side by side, unitCostUsd and unitCostRaw, with the latter's
     * currency in currencyRaw; this class neither converts between them nor checks that they
     * agree.
     */
    @Expose
    @SerializedName("unitCostUsd")
    private Double unitCostUsd;
    @Expose
    @SerializedName("currencyRaw")
    private String currencyRaw;
    @Expose
    @SerializedName("unitCostRaw")
    private Double unitCostRaw;
    @Expose
    @SerializedName("quantity")
    private Integer quantity;
    @Expose
    @SerializedName("shippingCode")
    private String shippingCode;
    @Expose
    @SerializedName("vendorId")
    private String vendorId;
    @Expose
    @SerializedName("note")
    private String note;
    @Expose
    @SerializedName("tastingPostId")
    private String tastingPostId;
    /**
     * Kept as the raw JSON string; because getActionDate reports a null value as an empty string,
     * code that sorts or parses by this date must expect empty strings.
     */
    @Expose
    @SerializedName("actionDate")
    private String actionDate;
    @Expose
    @SerializedName("createdAt")
    private String createdAt;
    /**
     * Unlike createdAt, a missing hiddenAt stays null through its getter, so a null check is what
     * tells callers the value was never set.
     */
    @Expose
    @SerializedName("hiddenAt")
    private String hiddenAt;

    /**
     * Setters let Room rebuild the object from a row; Gson writes the fields directly by
     * reflection and does not call them.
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
     * Returns an empty string instead of null when no date was received, e.g. a record parsed from
     * JSON without an actionDate key yields ""; a stored empty string and a missing date therefore
     * look the same to callers.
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

    /**
     * Same null-to-empty rule as getActionDate, so string comparisons on creation time never meet
     * null.
     */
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
     * Null-safe like the two date getters, so a note can be concatenated or measured without a
     * null check.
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
