package flag;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * The flag of a country, by its two-letter code ("FR", "it"): the drawable named flag_ plus the
 * lower-case code. Null when the code is empty or has no flag.
 */
public class CountryFlagLoader {

    public static Drawable getFlag(Context context, String countryCode) {
        if (countryCode == null || countryCode.isEmpty()) return null;
        int resId = context.getResources().getIdentifier("flag_" + countryCode.toLowerCase(Locale.US), "drawable", context.getPackageName());
        return resId == 0 ? null : ContextCompat.getDrawable(context, resId);
    }

    public static Drawable getFlagDrawable(Context context, String countryCode) {
        return getFlag(context, countryCode);
    }
}
