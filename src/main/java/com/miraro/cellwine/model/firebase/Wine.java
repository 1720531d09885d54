/*
 * Catalog wine record that also serves as an order item. The nested vintages map is keyed by
 * vintage, and each entry is a map whose "value" entry maps sizes to numbers and whose "drinkdate"
 * entry is a list of longs. The lookup methods walk that shape and return null as soon as any
 * level is absent. Order-item getters with no backing field here return null.
 */
package com.miraro.cellwine.model.firebase;

import app.order.WineOrderItem;

import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unused")
public class Wine implements WineOrderItem {
    public String story;
    public String name;
    public String image;
    public String country;
    public String winery;
    public String region;
    public String grape;
    public String type;
    public String searchWineKey;
    public HashMap<String, HashMap<String, Object>> vintages;

    /**
     * Returns whichever key the HashMap iterates first; a HashMap keeps no order, so this is not
     * reliably the earliest or latest vintage. A null or empty map gives null.
     */
    public String getFirstVintage() {
        if (vintages != null) {
            for (String vintage : vintages.keySet()) {
                return vintage;
            }
        }
        return null;
    }

    public String getFirstSize(String vintage) {
        if (vintages != null && vintages.containsKey(vintage)) {
            HashMap<String, Object> data = vintages.get(vintage);
            HashMap<String, Object> value_map = (HashMap<String, Object>) data.get("value");

            if (value_map != null) {
                for (String size : value_map.keySet()) {
                    return size;
                }
            }
        }
        return null;
    }

    public Long[] getFirstDrinkDate() {
        // When there is no vintage, a null key is passed on, and getDrinkDate returns null unless
        // the map holds a null key.
        String Vintage = getFirstVintage();
        return getDrinkDate(Vintage);
    }

    public Long[] getDrinkDate(String vintage) {
        if (vintages != null && vintages.containsKey(vintage)) {
            HashMap<String, Object> data = vintages.get(vintage);
            List<Long> drinkdate = (List<Long>) data.get("drinkdate");
            if (drinkdate != null) {
                // toArray fills the given length-2 array when the list fits, leaving nulls in
                // unused slots: a one-element list gives {d, null}, while a three-element list
                // yields a new array of length three.
                return drinkdate.toArray(new Long[2]);
            }
        }
        return null;
    }

    public Double getValue(String vintage) {
        // Defaults the size to "750ml"; a vintage priced only under other sizes returns null.
        return getValue(vintage, "750ml");
    }

    public Double getValue(String vintage, String size) {
        Double val = null;
        if (vintages != null && vintages.containsKey(vintage)) {
            HashMap<String, Object> data = vintages.get(vintage);
            HashMap<String, Object> value_map = (HashMap<String, Object>) data.get("value");
            if (value_map != null) {
                // A missing size, or a value of any other type, leaves val null.
                Object v = value_map.get(size);
                // Numbers may arrive either as Double or Long
                if (v instanceof Double) {
                    val = (Double) v;
                } else if (v instanceof Long) {
                    val = ((Long) v).doubleValue();
                }
            }
        }
        return val;
    }

    public String getWineId() {
        return null;
    }

    public Double getSum_cost() {
        return null;
    }

    public Double getValue() {
        return null;
    }

    public String getSize() {
        return null;
    }

    public String getMyWineID() {
        return null;
    }

    public String getDisplayName() {
        return name;
    }

    public String getDisplayImageUrl() {
        return image;
    }

    public HashMap<String, HashMap<String, Object>> getVintageData() {
        return vintages;
    }


    @Override
    public Integer getQuantity() {
        return null;
    }

    @Override
    public Double getUnitPrice() {
        return null;
    }

    @Override
    public String getVintage() {
        return null;
    }

    @Override
    public String getCurrency() {
        return null;
    }

    @Override
    public String getVolume() {
        return null;
    }

    @Override
    public String getWinePreview() {
        return story;
    }

    public String getGlobalWineSha() {
        return null;
    }


    public String getCountry() {
        return country;
    }

    public String getWinery() {
        return winery;
    }


    public String getRegion() {
        return region;
    }


    public String getGrape() {
        return grape;
    }


    public String getType() {
        return type;
    }
}
