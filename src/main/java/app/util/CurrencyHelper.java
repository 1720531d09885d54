/*
 * Keeps the chosen currency and the exchange rates in the private "CurrencyUtil" preferences.
 * startRatesSync must run first: it sets the static context and attaches a Firebase listener on
 * the "rates" node that, on each change, stores each child's key with its float value and stores
 * the set of keys as "names". The getters read those values, setCurrency saves the user's choice,
 * and showCurrencyDialog offers the loaded names as a single-choice list. removeRatesListener
 * detaches the listener.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.miraro.cellwine.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.HashSet;
import java.util.Set;

public class CurrencyHelper {

    /**
     * Kept so removeRatesListener can detach this listener later; both stay null until
     * startRatesSync runs.
     */
    private static Query ratesQuery;
    private static ValueEventListener ratesListener;

    private static Context context;

    public static void removeRatesListener() {
        if (ratesQuery != null) {
            ratesQuery.removeEventListener(ratesListener);
        }
    }

    /**
     * @return The app-wide currency
     */
    public static String getCurrency() {
        SharedPreferences prefs = context.getSharedPreferences("CurrencyUtil", Context.MODE_PRIVATE);
        // Falls back to "USD" when no currency has been saved yet.
        return prefs.getString("currency", "USD");
    }

    /**
     * @return The exchange rate for the specified currency
     */
    public static Double getRate(String currency) {
        SharedPreferences prefs = context.getSharedPreferences("CurrencyUtil", Context.MODE_PRIVATE);
        // An unknown currency gets a rate of 1, so its amounts pass through unchanged; the stored
        // float is widened to a double with float precision.
        return (double) prefs.getFloat(currency, 1);
    }

    /** Get the list of currencies that are loaded */
    public static CharSequence[] getCurrencyNames() {
        SharedPreferences prefs = context.getSharedPreferences("CurrencyUtil", Context.MODE_PRIVATE);
        // Null until the first rates snapshot has written "names".
        Set<String> names = prefs.getStringSet("names", null);

        if (names == null) {
            return null;
        }

        CharSequence[] items = new CharSequence[names.size()];
        // The set comes from preferences with no defined order, so the names are not sorted.
        names.toArray(items);

        return items;
    }

    /**
     * Each call attaches a new listener and overwrites both static fields, so removeRatesListener
     * detaches only the latest one.
     */
    public static void startRatesSync(Context context) {
        CurrencyHelper.context = context;

        ratesQuery = FirebaseDatabase.getInstance().getReference("rates");
        // The listener is called once with the current data and again after each change;
        // addValueEventListener returns the listener passed in, which is kept for removal.
        ratesListener = ratesQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Set<String> names = new HashSet<>();
                Float value;

                // Refers to the method's context parameter, the same object just stored in the
                // static field.
                SharedPreferences prefs = context.getSharedPreferences("CurrencyUtil", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    String name = child.getKey();
                    value = child.getValue(Float.class);

                    editor.putFloat(name, value);
                    names.add(name);
                    new StringBuilder().append(name).append(" --> ").append(value);
                }

                // The names set is replaced whole on each snapshot, so a currency removed from the
                // node leaves the list, though its stored rate key stays.
                editor.putStringSet("names", names);
                editor.apply();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    public static void setCurrency(String currency) {
        SharedPreferences prefs = context.getSharedPreferences("CurrencyUtil", Context.MODE_PRIVATE);
        prefs.edit().putString("currency", currency).apply();
    }

    /**
     * Show a dialog allowing user to pick currency.
     *
     * @param context The context used to create the dialog.
     * @param selectedCode Currency code for the pre-selected currency (if any).
     * @param listener Callback to process the selected currency.
     */
    public static void showCurrencyDialog(Context context, String selectedCode, CurrencySelectListener listener) {
        final CharSequence[] names = getCurrencyNames();
        // No dialog appears until at least one rates snapshot has been stored.
        if (names == null) {
            return;
        }

        // Stays -1, meaning no item is pre-checked, when selectedCode is null or not among the
        // loaded names.
        int selectedIndex = -1;
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(selectedCode)) {
                selectedIndex = i;
                break;
            }
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.DialogTheme);
        dialog.setSingleChoiceItems(names, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                // Closes on the first tap, so a single tap both picks and confirms the currency;
                // the listener may be null.
                dialog.dismiss();

                if (listener != null) {
                    listener.onCurrencySelected(names[position].toString());
                }
            }
        });
        dialog.create().show();
    }

    public interface CurrencySelectListener {
        void onCurrencySelected(String currencyCode);
    }
}
