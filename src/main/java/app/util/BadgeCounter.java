/*
 * Keeps the launcher-badge count in the private "BadgeCountUtil" preferences as two boolean flags
 * and a shipping counter. The total counts 1 for each flag that is set plus the shipping count,
 * and each method that changes a value then calls updateBadge to push that total through
 * ShortcutBadger. setContext must be called before anything else, because every method reads the
 * static context.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BadgeCounter {

    /**
     * Null until setContext runs, so any other method called before that throws
     * NullPointerException.
     */
    private static Context appContext;

    public static void incrementShipping() {
        SharedPreferences prefs = appContext.getSharedPreferences("BadgeCountUtil", Context.MODE_PRIVATE);
        // apply() writes to disk asynchronously but updates the in-memory values at once, so the
        // updateBadge that follows already sees the new count.
        prefs.edit().putInt("SHIPPING_LIST", getShippingCount() + 1).apply();
        updateBadge();
    }

    public static int getShippingCount() {
        SharedPreferences prefs = appContext.getSharedPreferences("BadgeCountUtil", Context.MODE_PRIVATE);
        return prefs.getInt("SHIPPING_LIST", 0);
    }

    public static int getTotalCount() {
        // For example, NewsFeed set, WineInfo unset and 3 shipping items give 1 + 0 + 3 = 4.
        int total = 0;
        total += isNewsFeedSet() ? 1 : 0;
        total += isWineInfoSet() ? 1 : 0;
        total += getShippingCount();

        return total;
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    public static boolean isNewsFeedSet() {
        SharedPreferences prefs = appContext.getSharedPreferences("BadgeCountUtil", Context.MODE_PRIVATE);
        return prefs.getBoolean("NewsFeed", false);
    }

    public static boolean isWineInfoSet() {
        SharedPreferences prefs = appContext.getSharedPreferences("BadgeCountUtil", Context.MODE_PRIVATE);
        return prefs.getBoolean("WineInfo", false);
    }

    public static void markNewsFeed() {
        SharedPreferences prefs = appContext.getSharedPreferences("BadgeCountUtil", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("NewsFeed", true).apply();
        updateBadge();
    }

    public static void markWineInfo() {
        SharedPreferences prefs = appContext.getSharedPreferences("BadgeCountUtil", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("WineInfo", true).apply();
        updateBadge();
    }

    public static void clearAll() {
        // Each clear method pushes the badge itself, so the badge is applied four times, the last
        // with a total of 0.
        clearNewsFeed();
        clearWineInfo();
        clearShipping();
        updateBadge();
    }

    /** Clear only the shipping badge */
    public static void clearShipping() {
        SharedPreferences prefs = appContext.getSharedPreferences("BadgeCountUtil", Context.MODE_PRIVATE);
        prefs.edit().putInt("SHIPPING_LIST", 0).apply();
        updateBadge();
    }

    public static void updateBadge() {
        // Reads all three stored values again on every call, so the badge always shows the saved
        // state.
        ShortcutBadger.applyCount(appContext, getTotalCount());
    }

    /** Clear only the news feed flag */
    public static void clearNewsFeed() {
        SharedPreferences prefs = appContext.getSharedPreferences("BadgeCountUtil", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("NewsFeed", false).apply();
        updateBadge();
    }

    /** Clear only the wine info flag */
    public static void clearWineInfo() {
        SharedPreferences prefs = appContext.getSharedPreferences("BadgeCountUtil", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("WineInfo", false).apply();
        updateBadge();
    }
}
