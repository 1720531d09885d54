package util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.LanguageHelper;
import app.util.LocalDataStore;

/**
 * Names of the food pairings that LocalDataStore keeps from apis/foodpairings. A name given per
 * language is taken in the app's language, else in English.
 */
public final class StringLocalizer {

    private final Context context;

    public StringLocalizer(Context context) {
        this.context = context;
    }

    /** "3,5" gives "Fish, Shellfish"; ids the stored food pairings don't hold are left out. */
    public String localize(String ids) {
        StringBuilder names = new StringBuilder();
        try {
            JSONArray pairings = new JSONObject(LocalDataStore.getFoodPairing()).getJSONArray("foodpairings");
            for (String id : ids.split(",")) {
                for (int i = 0; i < pairings.length(); i++) {
                    JSONObject pairing = pairings.getJSONObject(i);
                    if (!pairing.getString("id").equals(id.trim())) continue;
                    JSONObject byLanguage = pairing.optJSONObject("name");
                    String name = byLanguage == null ? pairing.getString("name")
                            : byLanguage.optString(new LanguageHelper(context).getLanguageTag(), byLanguage.optString("en"));
                    names.append(names.length() == 0 ? "" : ", ").append(name);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return names.toString();
    }
}
