/*
 * Receives Firebase Cloud Messaging pushes and refreshed tokens. Pushes that Freshchat does not
 * claim are unpacked from their data map into the extras of an explicit broadcast to
 * NotifyMessageReceiver, which decides whether to show anything. New tokens are handed to
 * MemberApiClient.
 */
package com.miraro.cellwine.push;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.freshchat.consumer.sdk.Freshchat;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.api.MemberApiClient;

/**
 * Relays data pushes to NotifyMessageReceiver as a broadcast. Freshchat notifications go to the
 * support chat.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (!Freshchat.isFreshchatNotification(remoteMessage)) {
            broadcastNotification(remoteMessage);
        } else {
            Freshchat.handleFcmMessage(this, remoteMessage);
        }
    }

    private void broadcastNotification(RemoteMessage remoteMessage) {
        // Each data key is copied under the same extra name, so a key missing from the push
        // becomes a null extra.
        if (remoteMessage.getData() != null) {
            final String title = remoteMessage.getData().get("title");
            final String body = remoteMessage.getData().get("body");
            final String clickAction = remoteMessage.getData().get("redirect");
            final String wineID = remoteMessage.getData().get("title_loc_key");

            final String cellarID = remoteMessage.getData().get("cellar_id");
            final String memberSHA = remoteMessage.getData().get("member_sha");
            final String marketPlaceUrl = remoteMessage.getData().get("url");

            Intent intent = new Intent(this, NotifyMessageReceiver.class);
            // NotifyMessageReceiver ignores any broadcast whose "key" extra is null, so this
            // constant has to stay set.
            intent.putExtra("key", "NOTIFICATION ONLY");
            intent.putExtra("title", title);            
            intent.putExtra("body", body);
            intent.putExtra("redirect", clickAction);
            intent.putExtra("title_loc_key", wineID);
            intent.putExtra("cellar_id", cellarID);
            intent.putExtra("member_sha", memberSHA);
            intent.putExtra("url", marketPlaceUrl);

            sendBroadcast(intent);
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        // Runs when FCM issues a new token; sending it on is left to MemberApiClient.
        new MemberApiClient(this).onNewPushToken(token);
    }
}
