/*
 * Chooses the app's display language from two sources: a code saved by saveLanguage in private
 * SharedPreferences, and the device default locale. getLanguageName and getLocale read the saved
 * code and fall back to the device locale when it is missing or unknown. pickByLanguage,
 * getDefaultLanguageName and getLanguageTag look only at the device locale. showLanguageDialog
 * lists seven languages, preselects the current one and hands the chosen name and code to a
 * listener. updatePushTokenLanguage writes the device-locale tag under the signed-in user's
 * push-token entry in Firebase Realtime Database.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.miraro.cellwine.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.Locale;

import model.LocalizedStrings;

public class LanguageHelper {

    /**
     * Receives the display name and code, e.g. "日本語" and "ja_rJP"; the dialog itself saves
     * nothing, so the listener decides whether to call saveLanguage.
     */
    public interface LanguageSelectionListener {
        void onLanguageSelected(String langName, String langCode);
    }

    /**
     * Used for preferences, resource lookups, the dialog and the content resolver.
     */
    Context context;

    public LanguageHelper(Context context) {
        this.context = context;
    }

    /**
     * Matches by substring: the device language and country must each occur in a code such as
     * "ja_rJP". So ja/JP matches while ja/US falls through. Branches are tried in order, and an
     * unmatched locale gets the English text.
     */
    public String pickByLanguage(LocalizedStrings strs) {
        String text;

        if ("zh_rTW".contains(Locale.getDefault().getLanguage()) && "zh_rTW".contains(Locale.getDefault().getCountry())) {
            text = strs.getTraditionalChinese();
        } else if ("ja_rJP".contains(Locale.getDefault().getLanguage()) && "ja_rJP".contains(Locale.getDefault().getCountry())) {
            text = strs.getJapanese();
        } else if ("ko_rKR".contains(Locale.getDefault().getLanguage()) && "ko_rKR".contains(Locale.getDefault().getCountry())) {
            text = strs.getKorean();
        } else if ("fr_rFR".contains(Locale.getDefault().getLanguage()) && "fr_rFR".contains(Locale.getDefault().getCountry())) {
            text = strs.getFrench();
        } else if ("es_rES".contains(Locale.getDefault().getLanguage()) && "es_rES".contains(Locale.getDefault().getCountry())) {
            text = strs.getSpanish();
        } else if ("it_rIT".contains(Locale.getDefault().getLanguage()) && "it_rIT".contains(Locale.getDefault().getCountry())) {
            text = strs.getItalian();
        } else {
            text = strs.getEnglish();
        }

        return text;
    }

    /**
     * The names here must equal the dialog items and the saveLanguage cases, because
     * showLanguageDialog finds the checked row by comparing them.
     */
    public String getLanguageName() {
        String ret;

        switch (getSavedLanguageCode()) {
            case "en_rUS":
                ret = "English";
                break;

            case "zh_rTW":
                ret = "繁體中文";
                break;

            case "ja_rJP":
                ret = "日本語";
                break;

            case "ko_rKR":
                ret = "한국어";
                break;

            case "fr_rFR":
                ret = "Français";
                break;

            case "es_rES":
                ret = "Español";
                break;

            case "it_rIT":
                ret = "Italiano";
                break;

            default:
                ret = "";
                break;
        }

        // An empty saved code, or one not listed above, shows the name for the device locale
        // instead.
        if (ret.equals(""))
            return getDefaultLanguageName();
        else
            return ret;
    }

    /**
     * Starts from the device default, so an empty or unknown saved code returns it unchanged; a
     * saved "es_rES" yields es-ES.
     */
    public Locale getLocale() {

        Locale ret;
        ret = Locale.getDefault();

        switch (getSavedLanguageCode()) {
            case "en_rUS":
                ret = Locale.US;
                break;

            case "zh_rTW":
                ret = Locale.TAIWAN;
                break;

            case "ja_rJP":
                ret = Locale.JAPAN;
                break;

            case "ko_rKR":
                ret = Locale.KOREA;
                break;

            case "fr_rFR":
                ret = Locale.FRANCE;
                break;

            case "es_rES":
                ret = new Locale("es", "ES");
                break;

            case "it_rIT":
                ret = new Locale("it", "IT");
                break;

            default:
                break;
        }

        return ret;
    }

    @NonNull
    Resources createLocalizedResources(Context context, Locale desiredLocale) {
        // The configuration is copied before setLocale so the context's live configuration is left
        // untouched. The resources come from a separate configuration context.
        Configuration conf = context.getResources().getConfiguration();
        conf = new Configuration(conf);
        conf.setLocale(desiredLocale);
        Context localizedContext = context.createConfigurationContext(conf);
        return localizedContext.getResources();
    }

    /**
     * Uses the same substring test and branch order as pickByLanguage, so the name shown for the
     * device locale matches the text it picks.
     */
    public String getDefaultLanguageName() {
        String text;

        if ("zh_rTW".contains(Locale.getDefault().getLanguage()) && "zh_rTW".contains(Locale.getDefault().getCountry())) {
            text = "繁體中文";
        } else if ("ja_rJP".contains(Locale.getDefault().getLanguage()) && "ja_rJP".contains(Locale.getDefault().getCountry())) {
            text = "日本語";
        } else if ("ko_rKR".contains(Locale.getDefault().getLanguage()) && "ko_rKR".contains(Locale.getDefault().getCountry())) {
            text = "한국어";
        } else if ("fr_rFR".contains(Locale.getDefault().getLanguage()) && "fr_rFR".contains(Locale.getDefault().getCountry())) {
            text = "Français";
        } else if ("es_rES".contains(Locale.getDefault().getLanguage()) && "es_rES".contains(Locale.getDefault().getCountry())) {
            text = "Español";
        } else if ("it_rIT".contains(Locale.getDefault().getLanguage()) && "it_rIT".contains(Locale.getDefault().getCountry())) {
            text = "Italiano";
        } else {
            text = "English";// English
        }

        return text;
    }

    /**
     * Returns lower-case hyphenated tags, e.g. device ko/KR gives "ko-kr", and anything unmatched
     * gives "en". The result depends only on the device locale, not on the saved choice.
     */
    public String getLanguageTag() {
        String text;

        if ("zh_rTW".contains(Locale.getDefault().getLanguage()) && "zh_rTW".contains(Locale.getDefault().getCountry())) {
            text = "zh-tw";
        } else if ("ja_rJP".contains(Locale.getDefault().getLanguage()) && "ja_rJP".contains(Locale.getDefault().getCountry())) {
            text = "ja-jp";
        } else if ("ko_rKR".contains(Locale.getDefault().getLanguage()) && "ko_rKR".contains(Locale.getDefault().getCountry())) {
            text = "ko-kr";
        } else if ("fr_rFR".contains(Locale.getDefault().getLanguage()) && "fr_rFR".contains(Locale.getDefault().getCountry())) {
            text = "fr-fr";
        } else if ("es_rES".contains(Locale.getDefault().getLanguage()) && "es_rES".contains(Locale.getDefault().getCountry())) {
            text = "es-es";
        } else if ("it_rIT".contains(Locale.getDefault().getLanguage()) && "it_rIT".contains(Locale.getDefault().getCountry())) {
            text = "it-it";
        } else {
            text = "en";// English
        }

        return text;
    }

    public String getLocalizedString(int resId, Locale locale) {
        // Builds a fresh configuration context on every call and passes one extra format argument
        // to getString.
        return createLocalizedResources(context, locale).getString(resId, "");
    }

    public String getSavedLanguageCode() {

        // Uses the same preferences file and key as saveLanguage. The empty default makes
        // getLanguageName and getLocale fall back to the device locale.
        SharedPreferences prefs = context.getSharedPreferences("LanguageUtility", Context.MODE_PRIVATE);

        return prefs.getString("LanguageUtility_LanguageCode", "");
    }

    public void saveLanguage(String languageName) {
        String langCode;

        // An unknown name stores an empty code rather than keeping the old one, which resets the
        // choice to the device locale.
        switch (languageName) {
            case "English":
                langCode = "en_rUS";
                break;

            case "繁體中文":
                langCode = "zh_rTW";
                break;

            case "日本語":
                langCode = "ja_rJP";
                break;

            case "한국어":
                langCode = "ko_rKR";
                break;

            case "Français":
                langCode = "fr_rFR";
                break;

            case "Español":
                langCode = "es_rES";
                break;

            case "Italiano":
                langCode = "it_rIT";
                break;

            default:
                langCode = "";
                break;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences("LanguageUtility", Context.MODE_PRIVATE).edit();

        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // an immediate getSavedLanguageCode sees the new code.
        editor.putString("LanguageUtility_LanguageCode", langCode).apply();
    }

    public void showLanguageDialog(final LanguageSelectionListener listener) {
        // Index ii of items must line up with index ii of langCodes, because the click handler
        // reads both arrays at the same position.
        final CharSequence[] items = new CharSequence[]{"English",
                "繁體中文",
                "日本語",
                "한국어",
                "Français",
                "Español",
                "Italiano"};
        final CharSequence[] langCodes = new CharSequence[]{"en_rUS",
                "zh_rTW",
                "ja_rJP",
                "ko_rKR",
                "fr_rFR",
                "es_rES",
                "it_rIT"};

        // Stays -1 when the current name is not in the list, and the dialog then opens with no row
        // selected.
        int checked = -1;
        String currentName = getLanguageName();
        for (int ii = 0; ii < items.length; ii++) {
            if (items[ii].equals(currentName)) {
                checked = ii;
                break;
            }
        }

        // The "context" field must be an Activity context for the dialog to show.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);
        builder.setSingleChoiceItems(items, checked,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // Dismisses first, then reports the choice; with a null listener the tap
                        // only closes the dialog.
                        dialog.dismiss();
                        if(listener != null){
                            listener.onLanguageSelected(items[item].toString(),langCodes[item].toString());
                        }
                    }
                }
        );
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void updatePushTokenLanguage() {
        HashMap<String, Object> map = new HashMap<>();
        // The tag reflects the device locale through getLanguageTag, not the language saved in
        // preferences.
        map.put("language", getLanguageTag());

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Nothing is written when no user is signed in. The path is member_pushtoken, then the
        // user id, then the device's ANDROID_ID, and updateChildren changes only the language
        // field there.
        if(user != null){
            DatabaseReference dbRef = FirebaseDatabase.getInstance().getReference("member_pushtoken")
                    .child(user.getUid())
                    .child(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));

            dbRef.updateChildren(map);
        }

    }
}
