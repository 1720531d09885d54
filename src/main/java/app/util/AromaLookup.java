/*
 * Finds an aroma's display name by id in the aroma JSON held by LocalDataStore, parsing the whole
 * JSON on every call. Returns the empty string when no JSON is stored or no aroma has that id.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.miraro.cellwine.data.Gson.aroma.Aroma;

import aroma.AromaGroup;
import aroma.AromaResponse;
import com.google.gson.GsonBuilder;

public class AromaLookup {
    Context context;

    public AromaLookup(Context context) {
        this.context = context;
    }

    public String findAromaName(Integer key) {
        String name = "";

        if (TextUtils.isEmpty(LocalDataStore.getLocalAroma()))
            return name;

        GsonBuilder gsonParser = new GsonBuilder();
        // The first matching aroma, scanning groups and then aromas in their stored order, is the
        // one returned.
        AromaResponse response = gsonParser.create().fromJson(LocalDataStore.getLocalAroma(), AromaResponse.class);
        for (AromaGroup group : response.getGroups()) {
            for (Aroma value : group.getAromas()) {
                // intValue compares numeric values rather than boxed identity; a null key or a
                // null aroma id throws NullPointerException here.
                if (value.getAromaId().intValue() == key.intValue()) {
                    return value.getName();
                }
            }
        }

        return name;
    }
}
