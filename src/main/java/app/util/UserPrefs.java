/*
 * Reads and writes per-user flags, codes and counters in the private "UserUtility" preferences
 * file, one key per setter and getter. Setters apply asynchronously, but later reads in the same
 * process see the new values at once. logout wipes the file and the local data, and
 * shouldShowRating turns the reminder count and the first-rating timestamp into a yes or no. The
 * key strings are the only link to stored data, so renaming one loses the values already saved
 * under it.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.miraro.cellwine.push.PushRegisterService;

import java.util.Date;

import app.data.CloudSyncManager;

public class UserPrefs {
    Context context;
    private String userLevel;

    public UserPrefs(Context context) {
        this.context = context;
        // Read once here; later changes to "UserLevel" are not reflected in this object.
        userLevel = loadUserLevel();
    }

    private String loadUserLevel() {
        // "" when unset.
        return context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE).getString("UserLevel", "");
    }

    public void setMemberId(String memberID) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("MemberID", memberID);
        editor.apply();
    }

    public void setMemberPlanStatus(boolean isActive) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean("MemberPlanStatus", isActive);
        editor.apply();
    }

    public void setPopAdShow(String popAdShow) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("PopAdShow", popAdShow);
        editor.apply();
    }

    /**
     * Overwrites the counter directly; incrementReminderCount instead adds one to the stored
     * value.
     */
    public void setReminderCount(int count) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        sharedpreferences.edit().putInt("UserReminderCount", count).apply();
    }

    public void setEventCode(String code) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("UserEventCode", code);
        editor.apply();
    }

    public void setStoreRating(boolean rating) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean("UserIsStoreRating", rating);
        editor.apply();
    }

    public void setInventoryFavor(boolean inventoryFavor) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean("UserInventoryFavor", inventoryFavor);
        editor.apply();
    }

    public void setReadNewsfeed(boolean isRead) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean("UserReadNewsfeed", isRead);
        editor.apply();
    }

    public void setReferralCode(String referralCode) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("UserReferralCode", referralCode);
        editor.apply();
    }

    public void setReferralMarketplaceUrl(String url) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("UserReferralMarketplaceUrl", url);
        editor.apply();
    }

    public void setScanFavor(boolean isFavor) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean("UserScanFavor", isFavor);
        editor.apply();
    }

    public void setUploadedReferCode(boolean isUploaded) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean("UserUploadedReferCode", isUploaded);
        editor.apply();
    }

    public void setViewCellarHint(boolean isView) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean("UserViewCellarHint", isView);
        editor.apply();
    }

    public void setViewCreatePostHint(boolean isView) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean("UserViewCreatePostHint", isView);
        editor.apply();
    }


    public void setViewGlobalWineHint(boolean isView) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean("UserViewGlobalWineHint", isView);
        editor.apply();
    }

    public void setViewMyPostHint(boolean isView) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean("UserViewMyPostHint", isView);
        editor.apply();
    }

    public void setNaviHintShown(boolean isShown) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean("UserNaviHintShown", isShown);
        editor.apply();
    }

    public void setViewPostHint(boolean isView) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean("UserViewPostHint", isView);
        editor.apply();
    }


    public void setViewIntro() {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // Stores a fixed marker string under "UserViewIntro"; logout calls this after clearing, so
        // the marker survives a logout.
        editor.putString("UserViewIntro", "view ohoh");

        editor.apply();
    }

    /**
     * Starts from the -1 default when nothing is stored, so the first call stores 0.
     */
    public void incrementReminderCount() {
        int count = getReminderCount();
        count++;
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("UserReminderCount", count).apply();
    }

    /**
     * Order matters here: the clear is applied before setViewIntro's write, so the intro marker is
     * the only key this method leaves. Preferences are cleared through the stored context.
     */
    public void logout(Context activity) {
        // Resets the static registration flag before anything else is cleared.
        PushRegisterService.tokenRegistered = false;
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.clear();
        editor.apply();

        setViewIntro();

        // Built from the argument rather than the stored context; its local data is cleared after
        // the preferences.
        CloudSyncManager syncManager = new CloudSyncManager(activity);
        syncManager.clearLocalData();
    }

    public long getFirstRatingDate() {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        // 0 means no date was ever saved; shouldShowRating treats that as not yet due.
        return sharedpreferences.getLong("UserFisrtShowRatingDate", 0);
    }

    public void saveFirstRatingDate() {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        // Current time in epoch milliseconds.
        sharedpreferences.edit().putLong("UserFisrtShowRatingDate", new Date().getTime()).apply();
    }

    public String getMemberId() {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        return sharedpreferences.getString("MemberID", "");
    }

    public boolean isMemberPlanActive() {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        return sharedpreferences.getBoolean("MemberPlanStatus", false);
    }

    public String getPopAdShow() {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        return sharedpreferences.getString("PopAdShow", "");
    }

    public int getReminderCount() {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        // -1 is the never-set default, which shouldShowRating treats as show.
        return sharedpreferences.getInt("UserReminderCount", -1);
    }

    public String getCountryCode() {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        return sharedpreferences.getString("UserCountryCode", "");
    }

    public String getEventCode() {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        return sharedpreferences.getString("UserEventCode", "");
    }

    public String getReferralCode() {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        return sharedpreferences.getString("UserReferralCode", "");
    }

    public String getReferralMarketplaceUrl() {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        return sharedpreferences.getString("UserReferralMarketplaceUrl", "");
    }

    public boolean isScanFavor() {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        return sharedpreferences.getBoolean("UserScanFavor", false);
    }

    public boolean isAutoSaveFavor() {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        // Defaults to true when never set, unlike most flags here.
        return sharedpreferences.getBoolean("UserAutoSaveFavor", true);
    }

    /**
     * Returns true for -1 and false when no first date is stored. Otherwise it computes whole days
     * since the first date and inverts the case result. Counts 0 or 1 return true until 5 days
     * have passed and count 2 until 8 days. Counts of 3 and above always return true, and other
     * negative counts return false.
     */
    public boolean shouldShowRating(int reminderCount) {
        if (reminderCount == -1) {
            return true;
        } else {
            // Without a saved first date no reminder is due; saveFirstRatingDate sets one.
            if (getFirstRatingDate() == 0) {
                return false;
            } else {
                boolean result = false;
                // 86400000 is milliseconds per day, and integer division truncates: 4.9 days gives
                // 4, so 5 full days must pass.
                long firstDaysAgo = (int) ((new Date().getTime() - getFirstRatingDate()) / 86400000);
                switch (reminderCount) {
                    // Count 1 at 6 days sets result to true, so the method returns false; at 3
                    // days it returns true.
                    case 0:
                    case 1: {
                        result = firstDaysAgo >= 5;
                    }
                    break;
                    case 2: {
                        result = firstDaysAgo >= 8;
                    }
                    break;
                    default: {
                        // Reached for counts of 3 and above and for negatives other than -1; count
                        // 5 returns true, while -2 returns false.
                        if (reminderCount >= 3) {
                            result = false;
                        } else {
                            result = true;
                        }
                    }

                }
                // The switch computes the opposite of the answer, so it is negated here.
                return !result;

            }

        }
    }

    public boolean isStoreRating() {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        return sharedpreferences.getBoolean("UserIsStoreRating", false);
    }

    public boolean isReadNewsfeed() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        // Defaults to true when never set.
        return sharedPreferences.getBoolean("UserReadNewsfeed", true);
    }

    public boolean isUploadedReferCode() {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        return sharedpreferences.getBoolean("UserUploadedReferCode", false);
    }

    public boolean isViewCellarHint() {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        return sharedpreferences.getBoolean("UserViewCellarHint", false);
    }

    public boolean isViewCreatePostHint() {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        return sharedpreferences.getBoolean("UserViewCreatePostHint", false);
    }

    public boolean isViewGlobalWineHint() {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        return sharedpreferences.getBoolean("UserViewGlobalWineHint", false);
    }

    public boolean isViewMyPostHint() {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        return sharedpreferences.getBoolean("UserViewMyPostHint", false);
    }

    public boolean isNaviHintShown() {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        return sharedpreferences.getBoolean("UserNaviHintShown", false);
    }

    public boolean isViewPostHint() {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        return sharedpreferences.getBoolean("UserViewPostHint", false);
    }

    public boolean isInventoryFavor() {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        // Defaults to true; ShareHelper reads it for the wizard-source button, which sets it to
        // false.
        return sharedpreferences.getBoolean("UserInventoryFavor", true);
    }

    public void setAutoSaveFavor(boolean isFavor) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("UserUtility", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean("UserAutoSaveFavor", isFavor);
        editor.apply();
    }

}
