/*
 * Stores one shipping code in a private preferences file through static methods. init must run
 * first, since every method reads appContext and a null one throws NullPointerException.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ShippingPrefs {
    public ShippingPrefs() {

    }

    private static Context appContext;

    public static void init(Context ctx) {
        appContext = ctx;
    }


    public static String getShippingCode() {
        SharedPreferences userPrefs = appContext.getSharedPreferences("ShippingListUtil", Context.MODE_PRIVATE);
        // Returns "" when nothing was saved.
        String shippingCode = userPrefs.getString("ShippingCode", "");
        return shippingCode;
    }

    public static void saveShippingCode(String shippingCode) {
        SharedPreferences userPrefs = appContext.getSharedPreferences("ShippingListUtil", Context.MODE_PRIVATE);
        userPrefs.edit().putString("ShippingCode", shippingCode).apply();
    }

    public static void clearShippingCode() {
        SharedPreferences userPrefs = appContext.getSharedPreferences("ShippingListUtil", Context.MODE_PRIVATE);
        // Writes "" instead of removing the key, so getShippingCode reads the same as when nothing
        // was saved.
        userPrefs.edit().putString("ShippingCode", "").apply();
    }

}
