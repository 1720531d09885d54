package app.locale;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Wraps a context so that its resources load in the language the user chose in settings. Codes
 * are the resource-folder form LanguageHelper saves ("zh_rTW", "fr_rFR", ...); "" keeps the
 * device language.
 */
public class LocaleWrapper {

    public static Context wrap(Context context, String languageCode) {
        if (languageCode == null || languageCode.isEmpty()) return context;
        String[] parts = languageCode.split("_r");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        Configuration conf = new Configuration(context.getResources().getConfiguration());
        conf.setLocale(locale);
        return context.createConfigurationContext(conf);
    }
}
