package analytics;

import android.content.Context;
import android.util.Log;

/**
 * Usage events and screen views. The analytics service itself can't be had here, so each hit is
 * written to the log under the application's package name; init must run first (MainApplication).
 * log, track and trackEvent are other names of logEvent, trackScreen of logScreen.
 */
public class Analytics {

    private static String tag = "Analytics";

    public static void init(Context ctx) {
        tag = ctx.getPackageName();
    }

    public static void logEvent(String category, String action, String label) {
        Log.i(tag, "event " + category + " / " + action + " / " + label);
    }

    public static void logScreen(String screenName) {
        Log.i(tag, "screen " + screenName);
    }

    public static void log(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void track(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void trackEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void trackScreen(String screenName) {
        logScreen(screenName);
    }
}
