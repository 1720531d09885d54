/*
 * Wraps a WineOrderItem for display and turns null fields into defaults: an empty string for text,
 * 0 for quantity and 0.0 for unit price. Views can therefore bind these getters without their own
 * null checks.
 */
package app.model.view;

import app.order.WineOrderItem;

public class WineDetails {

    private WineOrderItem wine;

    public WineDetails(WineOrderItem wine) {
        this.wine = wine;
    }

    public String getCurrency() {
        return wine.getCurrency() == null ? "" : wine.getCurrency();
    }

    public Integer getQuantity() {
        return wine.getQuantity() == null ? 0 : wine.getQuantity().intValue();
    }

    public Double getUnitPrice() {
        return wine.getUnitPrice() == null ? 0.0 : wine.getUnitPrice().doubleValue();
    }

    public String getVintage() {
        return wine.getVintage() == null ? "" : wine.getVintage();
    }

    public String getVolume() {
        return wine.getVolume() == null ? "" : wine.getVolume();
    }

    public String getWinePreview() {
        return wine.getWinePreview() == null ? "" : wine.getWinePreview();
    }
}
