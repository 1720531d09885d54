/*
 * Loads a map from error codes to localized messages out of an XML resource. Each Error element's
 * code attribute becomes the key for the string resource named by the text that follows it.
 * getMessage looks codes up and falls back to the code itself when no message was loaded.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import androidx.annotation.XmlRes;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class ErrorMessageMap {
    private Context context;
    private Map<String, String> messages = new HashMap<>();

    public ErrorMessageMap(Context context) {
        this.context = context;
    }

    /**
     * Text is tied to the last code seen, so text before any Error element is stored under a null
     * key, and a repeated code keeps the later message. A name that resolves to no string gives id
     * 0; getString then throws NotFoundException and that entry is skipped. Any other failure
     * stops the loop but keeps the entries already read.
     */
    public void loadErrorMessages(@XmlRes int resID) {
        try {
            String pkg = context.getPackageName();
            XmlResourceParser parser = context.getResources().getXml(resID);
            try {

            String code = null;

            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("Error")) {
                    code = parser.getAttributeValue(null, "code");
                } else {
                    if (parser.getEventType() == XmlPullParser.TEXT) {
                        String indirect = parser.getText();

                        int ID = context.getResources().getIdentifier(indirect, "string", pkg);

                        try {
                            String str = context.getString(ID);
                            messages.put(code, str);
                        } catch (Resources.NotFoundException e) {
                        }

                    }
                }
                parser.next();
            }
            } finally {
                parser.close();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public String getMessage(String code) {
        String message = messages.get(code);
        // An unknown code such as "E9" comes back unchanged as "E9".
        return message != null ? message : code;
    }


}
