package com.miraro.cellwine.scan;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.miraro.cellwine.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

import app.api.MemberApiClient;
import app.util.ApiClient;
import app.util.ErrorReceiver;
import app.util.PhotoUtil;
import app.util.UrlBuilder;

/**
 * Client of the label recognition server (R.string.url_recognition): a label photo goes up as
 * multipart through ApiClient, the server answers with the ScanConfirmData JSON of its matches.
 * A learning record tells the same server which wine a stored label image shows.
 */
public class WineRecognitionClient {

    public interface RecognitionCallback {
        void onFailure(Object error);

        void onSuccess(Uri imageUri, JSONObject jsonObject);

        void onCompleted();
    }

    /**
     * The callback runs on the main thread: onSuccess or onFailure, then onCompleted.
     */
    public static void recognizeWine(final Activity activity, final Bitmap bitmap, final RecognitionCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final File imageFile = PhotoUtil.saveBitmapToCache(activity, bitmap, "scan.jpg");
        send(new ApiClient.RequestBuilder().setMultipartBody(new ApiClient.BodyWriter() {
            @Override
            public void write(OutputStream out) {
                try {
                    ApiClient.writeImagePart(out, "file", bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }), new ErrorReceiver.TokenErrorCallback(activity.getApplicationContext()) {
            @Override
            public void onResponse(final int statusCode, final Object bdata) {
                // The base class reports errors to the screens' ErrorReceiver (and an expired
                // token to the sign-in), so a failure reaches the callback without its body.
                super.onResponse(statusCode, bdata);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (statusCode / 100 == 2 && bdata instanceof JSONObject) {
                            callback.onSuccess(Uri.fromFile(imageFile), (JSONObject) bdata);
                        } else {
                            callback.onFailure(null);
                        }
                        callback.onCompleted();
                    }
                });
            }
        }, callback);
    }

    public static void sendLearningRecord(String wineSha, String vintage, String imageUrl, String wineName) {
        JSONObject body = new JSONObject();
        try {
            body.put("wineSha", wineSha).put("vintage", vintage).put("imageUrl", imageUrl).put("wineName", wineName);
        } catch (JSONException e) {
            return;
        }
        send(new ApiClient.RequestBuilder().setJsonBody(body), null, null);
    }

    /**
     * Like the marketplace pages, the recognition host follows MemberApiClient's server setting.
     */
    private static URL recognitionUrl() {
        String url = new UrlBuilder().setBaseResource(R.string.url_recognition).toString();
        String serverUrl = MemberApiClient.Companion.getServerUrl();
        if (!serverUrl.isEmpty()) {
            url = url.replace(new UrlBuilder().setBaseResource(R.string.url_api_server).toString(), serverUrl);
        }
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * Signs the request with the member's uid and a fresh ID token and posts it asynchronously.
     * With nobody signed in, or when no token comes, only the callback hears of it.
     */
    private static void send(final ApiClient.RequestBuilder builder, final ApiClient.ResponseListener listener, final RecognitionCallback callback) {
        final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            if (callback != null) {
                callback.onFailure(null);
                callback.onCompleted();
            }
            return;
        }
        user.getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
            @Override
            public void onComplete(Task<GetTokenResult> task) {
                if (!task.isSuccessful()) {
                    if (callback != null) {
                        callback.onFailure(null);
                        callback.onCompleted();
                    }
                    return;
                }
                builder.setUrl(recognitionUrl())
                        .setCredentials(user.getUid(), task.getResult().getToken())
                        .setListener(listener)
                        .setAsync(true)
                        .post();
            }
        });
    }
}
