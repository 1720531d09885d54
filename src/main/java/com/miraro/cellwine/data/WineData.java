package com.miraro.cellwine.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.order.WineOrderItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains all the wine data.
 */
public class WineData implements Parcelable, WineOrderItem {
    public static final Creator<WineData> CREATOR = new Creator<WineData>() {
        @Override
        public WineData createFromParcel(Parcel in) {
            return new WineData(in);
        }

        @Override
        public WineData[] newArray(int size) {
            return new WineData[size];
        }
    };
    JSONObject json;

    public WineData(String shippingCode, String vendorId) {

        json = new JSONObject();
        try {
            // Android's JSONObject.put removes the key when the value is null, so a null
            // shippingCode makes getShippingCode return "".
            json.put("shipping_code", shippingCode);
            json.put("vendor_id", vendorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The object is kept as given, without a copy, and no getter checks it for null, so it must
     * not be null.
     */
    public WineData(JSONObject wineData) {
        this.json = wineData;
    }

    protected WineData(Parcel in) {
        try {
            // Byte 0 leaves json null; otherwise the string is parsed back, and a parse failure is
            // printed and also leaves json null.
            json = in.readByte() == 0 ? null : new JSONObject(in.readString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getWineId() {
        try {
            // getString turns a non-string value into text, e.g. the number 42 gives "42", and a
            // missing key throws and yields "".
            return json.getString("wine_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getVendorId() {
        try {
            return json.getString("vendor_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getShippingCode() {
        try {
            return json.getString("shipping_code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    @Override
    public String getVintage() {
        try {
            return json.getString("vintage");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getTransactionDate() {
        try {
            return json.getString("transaction_date");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getCurrency() {
        try {
            return json.getString("currency");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @return 0.0, if can't parse the value
     */
    @Override
    public Double getUnitPrice() {
        try {
            // getDouble also accepts numeric text, so "12.50" gives 12.5; a missing or non-numeric
            // value gives 0.0.
            return json.getDouble("unit_price");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0.0;
    }

    @Override
    public Integer getQuantity() {
        try {
            // getInt accepts numbers and numeric text and drops any fraction, so 3.9 gives 3;
            // otherwise the result is 0.
            return json.getInt("quantity");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * @return 0.0, if can't parse the value
     */
    public Double getTotalCost() {
        try {
            return json.getDouble("total_cost");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0.0;
    }

    public boolean isSubmitted() {
        try {
            // Any non-zero number counts as submitted, e.g. 1 or 2 gives true; 0, a missing key or
            // a non-numeric value gives false.
            return json.getInt("is_submitted") != 0;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isExpressed() {
        try {
            return json.getInt("is_expressed") != 0;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getCountryCode() {
        try {
            return json.getString("country_code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getCountryName() {
        try {
            return json.getString("country_name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getDisplayImageUrl() {
        try {
            String url = json.getString("display_image_url");
            if (url.equals("null") || url.equals(""))
                return "http://";
            else
                return url;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://";
    }

    @Override
    public String getWinePreview() {
        try {
            return json.getString("story_preview");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getDisplayName() {
        try {
            return json.getString("display_name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getRegion() {
        try {
            return json.getString("region");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getVendorName() {
        try {
            return json.getString("vendor_name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getVendorImageUrl() {
        try {
            String url = json.getString("vendor_image_url");
            if (url.equals("null") || url.equals(""))
                return "http://";
            else
                return url;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://";
    }

    @Override
    public String getVolume() {
        try {
            return json.getString("volume");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getGlobalWineSha() {
        // optString returns "" for a missing key without throwing, so nothing is printed.
        return json.optString("global_wine_sha");
    }

    public String getColor() {
        return json.optString("color");
    }

    public String getShippingTitle() {
        try {
            return json.getString("shipping_title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Byte 0 marks a null object; byte 1 is followed by the object's JSON text, which
        // WineData(Parcel) reads back in the same order.
        if (json == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(json.toString());
        }
    }
}
