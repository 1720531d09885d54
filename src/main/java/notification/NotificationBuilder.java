/*
 * Wraps a NotificationCompat.Builder on the "push" channel. Callers set fields through the setters
 * and then call show, which posts the built notification under the current id. The id is also the
 * PendingIntent request code, so setId must come before setContentIntent. Notifications sharing an
 * id replace each other, and FLAG_UPDATE_CURRENT makes a repeated id update one pending intent.
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.miraro.cellwine.R;

/**
 * Builds and shows one push notification on the app's channel; tapping it opens the content intent.
 */
public class NotificationBuilder {

    public static final String CHANNEL_ID = "push";

    private final Context context;
    private final NotificationCompat.Builder builder;
    private int id;

    public NotificationBuilder(Context context) {
        this.context = context;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O on. Creating an existing channel again
        // does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.k_push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The channel id also goes to the builder; NotificationCompat ignores it on versions
        // without channels.
        builder = new NotificationCompat.Builder(context, CHANNEL_ID).setSmallIcon(R.mipmap.winemoment_24_m_100);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        // Sets only the ticker text; the title shown in the shade comes from setContentTitle.
        builder.setTicker(title);
    }

    public void setContentTitle(String title) {
        builder.setContentTitle(title);
    }

    public void setBigText(String text) {
        // The expanded view shows the full text, while the collapsed view still uses the content
        // text from setMessage.
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
    }

    public void setMessage(String message) {
        builder.setContentText(message);
    }

    public void setDefaults() {
        // Sets default lights and vibration only; sound is set separately by setSound.
        builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS | NotificationCompat.DEFAULT_VIBRATE);
    }

    public void setAutoCancel() {
        builder.setAutoCancel(true);
    }

    public void setSound() {
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
    }

    public void setContentIntent(Intent intent) {
        // Uses the id current at this call as the request code, so a later setId does not change
        // it. FLAG_IMMUTABLE keeps the receiver from altering the intent.
        builder.setContentIntent(PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    /**
     * Reads id at this moment. Showing again with the same id updates the notification already
     * shown.
     */
    public void show() {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, builder.build());
    }
}
