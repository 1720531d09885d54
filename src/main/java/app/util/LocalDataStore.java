/*
 * Caches server data and a few counters in the private SharedPreferences file "LocalDataUtility"
 * behind static getters and setters. Every method goes through the static appContext, so
 * setContext must run first. Getters return an empty string, 0 or 0L when nothing is stored. The
 * refresh methods each fetch one resource with MemberApiClient and store the raw response string
 * only on success. The aroma entry is kept separately for each device-locale language tag.
 */
package app.util;

import android.content.Context;

import app.api.MemberApiClient;

public class LocalDataStore {

    /**
     * Held for the life of the process, so an Activity passed here stays referenced. While it is
     * null, every getter, setter and refresh method throws NullPointerException.
     */
    private static Context appContext;

    /**
     * KEY_LocalAroma is a prefix to which the current language tag is appended; the other keys are
     * used as they stand.
     */
    public final static String KEY_LocalAroma = "LocalAroma";
    public final static String KEY_LocalConstant = "LocalConstant";
    public final static String KEY_foodPairingPage = "FoodParing";
    public final static String KEY_DISCOVER_PAGE = "DiscoverPage";
    public final static String KEY_FOLLOW_PAGE = "FollowPage";
    public final static String KEY_FORYOU_PAGE = "ForYouPage";
    public final static String KEY_MY_PAGE = "MyPagePage";
    public final static String KEY_TOTAL_CELLAR = "TotalCellar";
    public final static String KEY_TOTAL_MEMBER_WINE = "TotalMemberWine";
    public final static String KEY_FORYOU_LAST_UPDATE_TS = "ForYouLastUpdateTimestamp";

    public final static String KEY_POP_UP_AD_TITLE = "PopUpAdCampaignTitle";
    public final static String KEY_POP_UP_AD_Redirect_Target = "PopUpAdRedirectTarget";
    public final static String KEY_POP_UP_AD_Redirect_Type = "PopUpAdRedirectType";

    public final static String KEY_TOP_SEARCH_KEYWORD = "TopSearchKeyword";

    /**
     * Returns 0L when no timestamp has been stored yet.
     */
    public static long getForYouLastUpdate() {
        return appContext.getSharedPreferences("LocalDataUtility", Context.MODE_PRIVATE)
                .getLong(KEY_FORYOU_LAST_UPDATE_TS, 0L);
    }

    /**
     * Reads the entry for the current device-locale tag, e.g. "LocalAroma" + "fr-fr" gives
     * "LocalAromafr-fr". Data saved under another tag is not seen, so the result is empty until
     * refreshAroma stores it for this one.
     */
    public static String getLocalAroma() {
        LanguageHelper languageHelper = new LanguageHelper(appContext);
        return appContext.getSharedPreferences("LocalDataUtility", Context.MODE_PRIVATE)
                .getString(KEY_LocalAroma+languageHelper.getLanguageTag(), "");
    }

    public static String getLocalConstant() {
        return appContext.getSharedPreferences("LocalDataUtility", Context.MODE_PRIVATE)
                .getString(KEY_LocalConstant, "");
    }

    public static String getDiscoverPage() {
        return appContext.getSharedPreferences("LocalDataUtility", Context.MODE_PRIVATE)
                .getString(KEY_DISCOVER_PAGE, "");
    }

    public static String getFollowPage() {
        return appContext.getSharedPreferences("LocalDataUtility", Context.MODE_PRIVATE)
                .getString(KEY_FOLLOW_PAGE, "");
    }

    public static String getFoodPairing() {
        return appContext.getSharedPreferences("LocalDataUtility", Context.MODE_PRIVATE)
                .getString(KEY_foodPairingPage, "");
    }

    public static String getMyPage() {
        return appContext.getSharedPreferences("LocalDataUtility", Context.MODE_PRIVATE)
                .getString(KEY_MY_PAGE, "");
    }

    public static String getPopUpAdTitle() {
        return appContext.getSharedPreferences("LocalDataUtility", Context.MODE_PRIVATE)
                .getString(KEY_POP_UP_AD_TITLE, "");
    }

    public static String getPopUpAdRedirectTarget() {
        return appContext.getSharedPreferences("LocalDataUtility", Context.MODE_PRIVATE)
                .getString(KEY_POP_UP_AD_Redirect_Target, "");
    }

    public static String getPopUpAdRedirectType() {
        return appContext.getSharedPreferences("LocalDataUtility", Context.MODE_PRIVATE)
                .getString(KEY_POP_UP_AD_Redirect_Type, "");
    }

    public static String getTopSearchKeyword(){
        return appContext.getSharedPreferences("LocalDataUtility", Context.MODE_PRIVATE)
            .getString(KEY_TOP_SEARCH_KEYWORD, "");
    }

    /**
     * Int counters default to 0 when never written.
     */
    public static int getTotalCellar() {
        return appContext.getSharedPreferences("LocalDataUtility", Context.MODE_PRIVATE)
                .getInt(KEY_TOTAL_CELLAR, 0);
    }

    public static int getTotalMemberWine() {
        return appContext.getSharedPreferences("LocalDataUtility", Context.MODE_PRIVATE)
                .getInt(KEY_TOTAL_MEMBER_WINE, 0);
    }


    /**
     * Must run before any other method here; a later call replaces the earlier context for all of
     * them.
     */
    public static void setContext(Context context) {
        appContext = context;
    }

    public static void setForYouLastUpdate(long ts) {
        appContext.getSharedPreferences("LocalDataUtility", Context.MODE_PRIVATE)
                .edit()
                .putLong(KEY_FORYOU_LAST_UPDATE_TS, ts)
                .apply();
    }

    /**
     * The key embeds getLanguageTag at write time, so a value stored under "ja-jp" is read back
     * only while the device locale still maps to "ja-jp".
     */
    public static void setLocalAroma(String value) {
        LanguageHelper languageHelper = new LanguageHelper(appContext);
        appContext.getSharedPreferences("LocalDataUtility", Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_LocalAroma+languageHelper.getLanguageTag(), value)
                .apply();
    }

    /**
     * apply changes the in-memory value at once and writes it to disk in the background.
     */
    public static void setLocalConstant(String value) {
        appContext.getSharedPreferences("LocalDataUtility", Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_LocalConstant, value)
                .apply();
    }

    public static void setDiscoverPage(String value) {
        appContext.getSharedPreferences("LocalDataUtility", Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_DISCOVER_PAGE, value)
                .apply();
    }

    public static void setFollowPage(String value) {
        appContext.getSharedPreferences("LocalDataUtility", Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_FOLLOW_PAGE, value)
                .apply();
    }

    public static void setFoodPairing(String value) {
        appContext.getSharedPreferences("LocalDataUtility", Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_foodPairingPage, value)
                .apply();
    }

    /**
     * Writes under KEY_FORYOU_PAGE with the same apply pattern as the other string setters.
     */
    public static void setForYouPage(String value) {
        appContext.getSharedPreferences("LocalDataUtility", Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_FORYOU_PAGE, value)
                .apply();
    }

    public static void setMyPage(String value) {
        appContext.getSharedPreferences("LocalDataUtility", Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_MY_PAGE, value)
                .apply();
    }

    public static void setPopUpAdTitle(String value) {
        appContext.getSharedPreferences("LocalDataUtility", Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_POP_UP_AD_TITLE, value)
                .apply();
    }

    public static void setPopUpAdRedirectTarget(String value) {
        appContext.getSharedPreferences("LocalDataUtility", Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_POP_UP_AD_Redirect_Target, value)
                .apply();
    }

    public static void setPopUpAdRedirectType(String value) {
        appContext.getSharedPreferences("LocalDataUtility", Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_POP_UP_AD_Redirect_Type, value)
                .apply();
    }

    public static void setTopSearchKeyword(String value){
        appContext.getSharedPreferences("LocalDataUtility", Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_TOP_SEARCH_KEYWORD, value)
                .apply();
    }

    /**
     * Unlike the string setters, this uses commit, which writes to disk synchronously on the
     * calling thread and returns whether it succeeded. That result is ignored here.
     */
    public static void setTotalCellar(int value) {
        appContext.getSharedPreferences("LocalDataUtility", Context.MODE_PRIVATE)
                .edit()
                .putInt(KEY_TOTAL_CELLAR, value)
                .commit();
    }

    public static void setTotalMemberWine(int value) {
        appContext.getSharedPreferences("LocalDataUtility", Context.MODE_PRIVATE)
                .edit()
                .putInt(KEY_TOTAL_MEMBER_WINE, value)
                .commit();
    }

    /**
     * Fire-and-forget: a failed request leaves the stored value in place, and the callback's error
     * text is ignored.
     */
    public static void refreshAroma() {
        MemberApiClient apiClient = new MemberApiClient(appContext)
                .setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
                    @Override
                    public void onResult(boolean success, String respData, String error) {
                        if (success) {
                            // Goes through setLocalAroma, so the entry belongs to the tag current
                            // when the callback runs, not when the request started.
                            LocalDataStore.setLocalAroma(respData);
                        }
                    }
                });
        apiClient.fetchAromas();
    }

    /**
     * Follows the same pattern as refreshAroma and stores the constants response under
     * KEY_LocalConstant.
     */
    public static void refreshConstant() {
        MemberApiClient apiClient = new MemberApiClient(appContext)
                .setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
                    @Override
                    public void onResult(boolean success, String respData, String error) {
                        if (success) {
                            LocalDataStore.setLocalConstant(respData);
                        }
                    }
                });
        apiClient.fetchConstants();
    }

    /**
     * Stores the food-pairing response whole, replacing the previous string only when the request
     * succeeds.
     */
    public static void refreshFoodPairing() {
        MemberApiClient apiClient = new MemberApiClient(appContext)
                .setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
                    @Override
                    public void onResult(boolean success, String respData, String error) {
                        if (success) {
                            LocalDataStore.setFoodPairing(respData);
                        }
                    }
                });
        apiClient.fetchFoodPairings();
    }

    /**
     * Stores the search-trend response as the top search keyword string.
     */
    public static void refreshTopSearch(){
        MemberApiClient apiClient = new MemberApiClient(appContext)
            .setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
                @Override
                public void onResult(boolean success, String respData, String error) {
                    if (success) {
                        LocalDataStore.setTopSearchKeyword(respData);
                    }
                }
            });
        apiClient.fetchSearchTrend();
    }

    public static void refreshDiscoverPage() {
        MemberApiClient apiClient = new MemberApiClient(appContext)
                .setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
                    @Override
                    public void onResult(boolean success, String respData, String error) {
                        if (success) {
                            LocalDataStore.setDiscoverPage(respData);
                        }
                    }
                });
        // The two arguments go straight to MemberApiClient, and the returned page replaces the
        // stored discover page only on success.
        apiClient.fetchDiscoverFeed(20, 0);
    }

}
