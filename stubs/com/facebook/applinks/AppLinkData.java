// Stand-in for the Facebook SDK's AppLinkData (com.facebook.android:facebook-applinks, not served
// here): deferred deep links come from Facebook's server, which can't be reached here, so there
// is never one to hand over.
package com.facebook.applinks;

import android.content.Context;

public class AppLinkData {
    private AppLinkData() {
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    /** Like the SDK when no deferred link waits for this install: the handler gets null. */
    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        completionHandler.onDeferredAppLinkDataFetched(null);
    }
}
