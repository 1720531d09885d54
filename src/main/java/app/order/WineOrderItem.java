package app.order;

/**
 * Interface to represent one wine order item
 */
public interface WineOrderItem {
    /**
     * Return types are boxed, so any of them may yield null.
     */
    Integer getQuantity();
    String getVolume();
    String getVintage();
    String getWinePreview();
    Double getUnitPrice();
    String getCurrency();
}
