/*
 * Parses the ref-commodities answer once, in the constructor, into RepurchaseItem wrappers, one
 * per element of the items array. Each wrapper keeps its JSON object and reads a field only when a
 * getter is called. Its getters use opt lookups, so a missing field gives an empty string or null
 * rather than an exception.
 */
package repurchase;

import com.miraro.cellwine.data.VendorData;
import com.miraro.cellwine.data.WineData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The vendors' offers of one wine, as the ref-commodities request answers them ({"items": [...]}).
 */
public class RepurchaseData {
    private final ArrayList<RepurchaseItem> items = new ArrayList<>();

    public RepurchaseData(String json) {
        try {
            // optJSONArray gives null when items is absent or not an array, and the loop condition
            // then leaves the list empty.
            JSONArray array = new JSONObject(json).optJSONArray("items");
            for (int i = 0; array != null && i < array.length(); i++) {
                // getJSONObject throws when an element is not an object, and the catch stops
                // parsing there: for [{...}, 5] one item is kept.
                items.add(new RepurchaseItem(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<RepurchaseItem> getItems() {
        // Returns the list itself, so changes by the caller show up in later calls.
        return items;
    }

    /**
     * One offer: its price, the vendor, the offered wines and the shop page.
     */
    public static class RepurchaseItem {
        private final JSONObject json;

        public RepurchaseItem(JSONObject json) {
            this.json = json;
        }

        public String getItemId() {
            // optString turns a number into its text, so 42 gives "42", and gives "" when the
            // field is absent.
            return json.optString("id");
        }

        public String getPrice() {
            return json.optString("price");
        }

        public String getCurrency() {
            return json.optString("currency");
        }

        public String getImageUrl() {
            return json.optString("imageUrl");
        }

        public String getUrl() {
            return json.optString("url");
        }

        public VendorData getVendor() {
            // Builds a new VendorData on each call; optJSONObject passes null when vendor is
            // missing or not an object.
            return new VendorData(json.optJSONObject("vendor"));
        }

        public ArrayList<WineData> getWines() {
            ArrayList<WineData> wines = new ArrayList<>();
            JSONArray array = json.optJSONArray("wines");
            for (int i = 0; array != null && i < array.length(); i++) {
                // A non-object element becomes null and is still added, so the list keeps the
                // array's length.
                wines.add(new WineData(array.optJSONObject(i)));
            }
            return wines;
        }
    }
}
