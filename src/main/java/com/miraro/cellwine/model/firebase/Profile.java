/*
 * Read-only view over a profile map whose values are read by fixed string keys; each getter casts
 * the value to String and turns a missing key or null value into an empty string, so callers never
 * receive null from it.
 */
package com.miraro.cellwine.model.firebase;

import java.util.Map;

public class Profile {

    /**
     * The constructor stores the given reference without copying it, so later changes to that map
     * show through the getters.
     */
    private Map map;

    public Profile(Map map) {
        this.map = map;
    }

    public String getAddress() {
        // A value stored under this key that is not a String makes the cast throw
        // ClassCastException; the same holds for every getter below.
        String v = (String) map.get("address");
        return v == null ? "" : v;
    }

    public String getBirthday() {
        String v = (String) map.get("birth");
        return v == null ? "" : v;
    }

    public String getCity() {
        String v = (String) map.get("city");
        return v == null ? "" : v;
    }

    public String getCountry() {
        String v = (String) map.get("country");
        return v == null ? "" : v;
    }

    public String getEmail() {
        String v = (String) map.get("email");
        return v == null ? "" : v;
    }

    public String getIDCard() {
        String v = (String) map.get("id_card");
        return v == null ? "" : v;
    }

    public String getName() {
        String v = (String) map.get("name");
        return v == null ? "" : v;
    }

    public String getPhone() {
        String v = (String) map.get("phone");
        return v == null ? "" : v;
    }

    public String getRealName() {
        String v = (String) map.get("real_name");
        return v == null ? "" : v;
    }
}
