/*
 * Holds a Realm-stored, flattened copy of one member wine, filled either from a MemberWine or from
 * the first wine of an ActivityWithWine. Most getters turn a null field into an empty string or
 * zero so callers get a non-null value, but the activity action, member wine id and smallest
 * region name come back exactly as stored. Value and profit are derived during the copy: value is
 * scaled from the source's USD value, and profit is then recomputed from value and unit cost. Unit
 * cost and value must therefore be set before the profit is worked out.
 */
package com.miraro.cellwine.realm.data;

import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.miraro.cellwine.room.local_storage_data.joinData.ActivityWithWine;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm persists each non-static field of this RealmObject subclass, with id as the primary key;
 * no method in this class assigns id.
 */
public class RealmFilterableWine extends RealmObject {
    @PrimaryKey
    private Integer id;

    private String activityAction;
    private Integer memberWineId;
    private String vintage;
    private String grapeName;
    private String currency;
    private String style;
    private String color;
    private String action;
    private String countryName;
    private String smallestRegionName;
    private String countryCode;
    private String wineryName;
    private Integer cwWineId;
    private String cwWineName;
    private Double value;
    /**
     * Written only by setMemberWine; getProfitPercent ignores this field and recomputes the figure
     * from value and unit cost on every call.
     */
    private Double profitPercent;
    private String volume;
    private String imageUrl;
    private String updatedAt;
    private String createdAt;
    private Integer quantity;
    private Double unitCost;
    private Integer cellarId;

    public RealmFilterableWine() {
    }

    public String getAction() {
        return action == null ? "" : action;
    }

    public String getActivityAction() {
        return activityAction;
    }

    public Integer getCellarId() {
        return (cellarId == null) ? 0 : cellarId;
    }

    public String getColor() {
        return color == null ? "" : color;
    }

    public String getCountryCode() {
        return countryCode == null ? "" : countryCode;
    }

    public String getCountryName() {
        return countryName == null ? "" : countryName;
    }

    public String getCreatedAt() {
        return createdAt == null ? "" : createdAt;
    }

    public String getCurrency() {
        return currency == null ? "" : currency;
    }

    public Integer getCwWineId() {
        return cwWineId == null ? 0 : cwWineId;
    }

    public String getCwWineName() {
        return cwWineName == null ? "" : cwWineName;
    }

    public String getGrapeName() {
        return grapeName == null ? "" : grapeName;
    }

    public String getImageUrl() {
        return imageUrl == null ? "http://" : imageUrl;
    }

    public Integer getMemberWineId() {
        return memberWineId;
    }

    /**
     * Gives profit as a fraction of unit cost, not a percentage: with unit cost 40 and value 60,
     * (60 - 40) / 40 gives 0.5. A missing value, or a missing or zero unit cost, yields 0.0, which
     * also keeps the division from running with a zero divisor.
     */
    public Double getProfitPercent() {
        if (unitCost == null || value == null || unitCost == 0)
            return 0.0;
        return (value - unitCost) / unitCost;
    }

    public Integer getQuantity() {
        return (quantity == null) ? 0 : quantity;
    }

    public String getSmallestRegionName() {
        return smallestRegionName;
    }

    public String getStyle() {
        return style == null ? "" : style;
    }

    public Double getUnitCost() {
        return unitCost == null ? 0.d : unitCost;
    }

    public String getUpdatedAt() {
        return updatedAt == null ? "" : updatedAt;
    }

    public Double getValue() {
        return value == null ? 0.d : value;
    }

    public String getVintage() {
        return vintage == null ? "" : vintage;
    }

    public String getVolume() {
        return volume == null ? "" : volume;
    }

    public String getWineryName() {
        return wineryName == null ? "" : wineryName;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActivityAction(String activityAction) {
        this.activityAction = activityAction;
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

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCwWineId(Integer cwWineId) {
        this.cwWineId = cwWineId;
    }

    public void setCwWineName(String cwWineName) {
        this.cwWineName = cwWineName;
    }

    public void setGrapeName(String grapeName) {
        this.grapeName = grapeName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Copies every descriptive field from the member wine and overwrites earlier values, including
     * with nulls; unit cost is taken from the USD unit cost.
     */
    public void setMemberWine(MemberWine wine) {
        setCellarId(wine.getCellarId());
        setVolume(wine.getVolume());
        setQuantity(wine.getQuantity());
        setUnitCost(wine.getUnitCostUsd());
        setImageUrl(wine.getImageUrl());
        setCreatedAt(wine.getCreatedAt());
        setUpdatedAt(wine.getUpdatedAt());
        setCwWineId(wine.getCwWineId());
        setCwWineName(wine.getCwWineName());
        setVintage(wine.getVintage());
        setStyle(wine.getStyle());
        setColor(wine.getColor());
        setSmallestRegionName(wine.getSmallestRegionName());
        setCountryName(wine.getCountryName());
        setCountryCode(wine.getCountryCode());
        setWineryName(wine.getWineryName());
        setGrapeName(wine.getGrapeName());

        // When the source has no USD value, the value already held is left as it was rather than
        // cleared.
        if (wine.getValueUsd() != null) {
            // keep 75% of the listed value
            setValue(wine.getValueUsd() * 0.75);
        }

        // Must run after unit cost and value are set, because the getter reads both: a USD value
        // of 80 becomes a value of 60, and with a unit cost of 40 the stored profit is 0.5.
        setProfitPercent(getProfitPercent());

    }

    public void setMemberWineId(Integer memberWineId) {
        this.memberWineId = memberWineId;
    }

    public void setProfitPercent(Double profitPercent) {
        this.profitPercent = profitPercent;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setSmallestRegionName(String smallestRegionName) {
        this.smallestRegionName = smallestRegionName;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setUnitCost(Double unitCost) {
        this.unitCost = unitCost;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public void setVintage(String vintage) {
        this.vintage = vintage;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    /**
     * Copies only the first wine in the list, together with the activity's action; a null or empty
     * list leaves the object unchanged.
     */
    public void setWine(ActivityWithWine wine) {
        if (wine.getWines() != null && wine.getWines().size() > 0) {
            MemberWine memberWine = wine.getWines().get(0);
            setActivityAction(wine.getActivity().getAction());
            setMemberWine(memberWine);
        }
    }

    public void setWineryName(String wineryName) {
        this.wineryName = wineryName;
    }
}
