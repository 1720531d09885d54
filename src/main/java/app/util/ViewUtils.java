/*
 * Static Android view helpers for converting dp to pixels, looking up string resources by name,
 * hiding or showing the soft keyboard, and building non-cancelable AlertDialogs.
 * checkLimitWithCount reads the member-plan flag from UserPrefs and stored totals from
 * LocalDataStore, compares them with maxima from RemoteConfigHelper, and on overflow shows an
 * upgrade dialog leading to the plan-choosing screen. Dialog construction is wrapped in try
 * blocks, so a failure shows nothing.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import com.miraro.cellwine.R;
import com.miraro.cellwine.member_plan.MemberPlanChoosePlanActivity;

public class ViewUtils {

    /**
     * Selects which stored total checkLimitWithCount compares against its maximum.
     */
    public enum LimitType {cellarLimit, wineLimit}

    /**
     * Return pixels equivalent to dp depending on device density.
     *
     * @param dp A value in dp (density independent pixels) unit. Which we need to convert into
     *           pixels
     * @return float equivalent to dp according to device density
     */
    public static float dpToPx(Context context, float dp) {
        // Scales by the display density, so 8 dp on a density of 2.0 gives 16 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Resolves a string resource from its name at run time, returning an empty string for a null
     * context or when getIdentifier finds no resource, which it signals with id 0.
     */
    public static String getStringByName(Context context, String idString) {

        if (context == null) {
            return "";
        }

        String packageName = context.getPackageName();
        int resId = context.getResources().getIdentifier(idString, "string", packageName);
        if (resId == 0) {
            return "";
        }

        return context.getString(resId);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        // Without a focused view there is no window token to hide against, so nothing is done.
        if (activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * Checks whether adding one more item would exceed the limit.
     */
    public static boolean checkLimit(Context context, LimitType type) {
        return checkLimitWithCount(context, type, 1);
    }

    /**
     * Returns true, after showing the upgrade dialog, when the user has no active member plan and
     * the current total plus inc exceeds the remote maximum for the type; for example a wine total
     * of 10, inc 1 and maximum 10 gives 11 > 10 and true, while a total of 9 gives false.
     */
    public static boolean checkLimitWithCount(final Context context, LimitType type, int inc) {
        boolean showErrorDialog;

        // Any failure while reading the limits counts as "not over the limit"
        try {
            if (!new UserPrefs(context).isMemberPlanActive()) {
                int totalWine = LocalDataStore.getTotalMemberWine();
                if (type == LimitType.wineLimit && totalWine + inc > RemoteConfigHelper.getMaxWines()) {
                    showErrorDialog = true;
                } else {
                    int totalCellar = LocalDataStore.getTotalCellar();
                    showErrorDialog = type == LimitType.cellarLimit && totalCellar + inc > RemoteConfigHelper.getMaxCellars();
                }
            } else {
                showErrorDialog = false;
            }
        } catch (Throwable e) {
            return false;
        }

        if (showErrorDialog) {
            try {
                // Dialog failures are swallowed, but the method still returns true, so the caller
                // treats the limit as reached.
                new AlertDialog.Builder(context)
                        .setCancelable(false)
                        .setTitle(R.string.k_6_4_setting_upgrate_price_info_alerts_title)
                        .setMessage(R.string.k_6_4_setting_upgrate_price_info_alerts)
                        .setPositiveButton(R.string.k_6_4_setting_upgrate_price_info_alerts_button_subscribe, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Opens the plan-choosing screen to subscribe, while the ignore
                                // button only dismisses.
                                context.startActivity(new Intent(context, MemberPlanChoosePlanActivity.class));
                            }
                        })
                        .setNegativeButton(R.string.k_6_4_setting_upgrate_price_info_alerts_button_ignore, null)
                        .show();
            } catch (Exception e) {
            } catch (Throwable e) {
            }
        }

        return showErrorDialog;
    }

    public static void showConfirmDialog(Context context, int messageId, DialogInterface.OnClickListener onClickListener) {
        try {
            // A missing resource id makes getString throw, which is caught here, so no dialog
            // appears.
            String message = context.getString(messageId);
            showConfirmDialog(context, message, onClickListener);
        } catch (Exception ex) {
        }
    }

    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener onClickListener) {

        try {
            new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setMessage(message)
                    .setPositiveButton(R.string.k_button_confirm, onClickListener)
                    .show();
        } catch (Exception ex) {
        }
    }

    public static void showConfirmCancelDialog(Context context, String message, DialogInterface.OnClickListener onCancelListener, DialogInterface.OnClickListener onOkListener) {
        try {
            // Delegates with no title text, mapping the cancel and OK listeners to the negative
            // and positive buttons.
            showTitledConfirmCancelDialog(context, "", message, onCancelListener, onOkListener);
        } catch (Exception ex) {
        }
    }

    public static void showTitledConfirmCancelDialog(Context context, String title, String message, DialogInterface.OnClickListener onCancelListener, DialogInterface.OnClickListener onOkListener) {

        try {
            new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(R.string.k_button_confirm, onOkListener)
                    .setNegativeButton(R.string.k_2_4_1_search_cancel, onCancelListener)
                    .show();
        } catch (Exception ex) {
        }
    }

    public static void showKeyboard(Activity activity, View v) {
        if (activity == null) return;
        // Like hideKeyboard, this acts only when the activity already has a focused view, even
        // though the keyboard is requested for v.
        if (activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(v, 0);
            }
        }
    }
}
