/*
 * Routes API error payloads to UI code through a broadcast that stays inside the app. Senders call
 * sendError, which puts the payload's text into the intent. Each subclass registered with register
 * receives it in onReceive, which parses the JSON, takes the first non-empty value among
 * errorKeys, looks up a message in the lazily loaded error table and calls onError.
 * TokenErrorCallback is the usual sender. It treats a 401 status, or a 2xx body whose error.code
 * is 401, as an expired token, passes other 2xx JSON bodies to handleBody and broadcasts every
 * other status.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.miraro.cellwine.R;
import com.miraro.cellwine.auth.SplashActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses implement onError, and each instance loads its own copy of the error table on the
 * first broadcast it receives.
 */
public abstract class ErrorReceiver extends BroadcastReceiver {

    public final static String ERROR_INTENT = "com.miraro.cellwine.ERROR_HANDLE";

    /**
     * Pair each call with unregister on the same context; a null context skips registration
     * silently.
     */
    public static void register(Context context, ErrorReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter(ERROR_INTENT);
        // Android 14 requires the exported state of a runtime receiver: these broadcasts come
        // from this app only.
        if (context != null)
            ContextCompat.registerReceiver(context, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * The payload travels as its toString() text, so a JSONObject, JSONArray or String arrives as
     * a string that onReceive parses again. A null context or payload sends nothing.
     */
    public static void sendError(Context context, Object bdata) {
        if (context != null && bdata != null) {
            Intent errorIntent = new Intent(ERROR_INTENT);
            errorIntent.putExtra("data", bdata.toString());
            context.sendBroadcast(errorIntent);
        }
    }

    /**
     * Exceptions, such as unregistering a receiver that was never registered, are swallowed, so
     * callers can unregister unconditionally.
     */
    public static void unregister(Context context, ErrorReceiver receiever) {
        if (context != null) {
            try {
                context.unregisterReceiver(receiever);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Built on the first receipt from the error_codes XML resource and kept for this receiver's
     * lifetime.
     */
    private ErrorMessageMap errorCodeTable;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (errorCodeTable == null) {
            errorCodeTable = new ErrorMessageMap(context);
            errorCodeTable.loadErrorMessages(R.xml.error_codes);
        }

        String jsonData = intent.getStringExtra("data");
        if (jsonData != null) {
            try {
                JSONObject bobj = new JSONObject(jsonData);
                // Keys are tried in array order and only the first non-empty value fires onError,
                // so one broadcast yields at most one callback. A JSON object holding none of the
                // keys yields no callback.
                for (String key : errorKeys) {
                    String errCode = bobj.optString(key);
                    if (errCode != null && !errCode.isEmpty()) {
                        onError(errCode, errorCodeTable.getMessage(errCode));
                        break;
                    }
                }
            } catch (JSONException e) {
                // Text that is not a JSON object is reported as code -1, with the raw text as the
                // message.
                onError("-1", jsonData);
            }
        }
    }

    public abstract void onError(String code, String message);

    private String[] errorKeys = {"errCode", "error_code", "errCode", "statusCode", "errMsg", "error"};

    public static class TokenErrorCallback implements ApiClient.ResponseListener {

        private Context appContext;

        public TokenErrorCallback(Context appContext) {
            this.appContext = appContext;
        }

        /**
         * Walks nested objects by name. For example, names ("error") on {"error":{"code":401}}
         * gives {"code":401}. A missing or non-object step returns null.
         */
        public static JSONObject optNestedObject(JSONObject root, String... names) {
            JSONObject ret = root;
            if (ret == null) return null;
            for (String name : names) {
                ret = ret.optJSONObject(name);
                if (ret == null)
                    break;
            }
            return ret;
        }

        @Override
        public void onResponse(int statusCode, Object bdata) {
            if (statusCode == 401) {
                new StringBuilder().append("invalidateToken ").append(bdata);
                if(bdata instanceof JSONObject){
                    // A 401 with a non-JSON body neither invalidates the token nor is broadcast.
                    SplashActivity.invalidateToken(appContext);
                }
            } else {
                switch (statusCode) {
                    case 200:
                    case 201:
                    case 202:
                        if (bdata instanceof JSONObject) {
                            JSONObject bobj = (JSONObject) bdata;
                            JSONObject errorObj = optNestedObject(bobj, "error");
                            if (errorObj != null && errorObj.optInt("code") == 401) {
                                new StringBuilder().append("invalidateToken ").append(bdata);
                                SplashActivity.invalidateToken(appContext);
                            } else {
                                handleBody(bobj);
                            }
                        }
                        break;
                    default:
                        // Payloads of other types, including null, are dropped without a
                        // broadcast.
                        if (bdata instanceof String || bdata instanceof JSONObject || bdata instanceof JSONArray) {
                            sendError(appContext, bdata);
                        }
                        break;
                }
            }
        }

        @Override
        public void onTimeout() {
            // A timeout becomes status -1 with a string payload, so it takes the default branch
            // and is broadcast. onReceive then parses it, since org.json accepts the unquoted key,
            // and reports code 3.
            onResponse(-1, "{errCode:3}");
        }

        /**
         * Empty hook that subclasses override to consume 2xx JSON bodies that carry no 401 error.
         */
        public void handleBody(JSONObject jsonObj) {

        }
    }
}
