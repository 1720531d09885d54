/*
 * Turns a URL held in a string resource into a java.net.URL. init must be called before
 * setBaseResource, and setBaseResource before toURL or toString, because both fields start null.
 */
package app.util;

import android.content.Context;
import android.net.Uri;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlBuilder {

    private Uri.Builder builder;

    public static void init(Context ctx) {
        appContext = ctx;
    }


    public URL toURL() {
        try {
            return new URL(builder.toString());
        } catch (MalformedURLException e) {
            // A malformed resource string yields null rather than an exception.
            return null;
        }
    }

    public UrlBuilder setBaseResource(int resID) {
        builder = Uri.parse(appContext.getString(resID)).buildUpon();
        return this;

    }

    private static Context appContext;

    public String toString() {
        return builder.build().toString();
    }

}
