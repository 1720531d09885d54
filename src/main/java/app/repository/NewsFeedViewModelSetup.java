package app.repository;

import android.content.Context;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.data.DatabaseHolder;
import notification.MemberNotification;

/**
 * Where the news screens read the member's notifications: the Room table that
 * CloudSyncManager.syncNotifications fills.
 */
public class NewsFeedViewModelSetup {

    public NewsFeedViewModelSetup(Context context) {
    }

    public LiveData<List<MemberNotification>> getNotifications() {
        return DatabaseHolder.getDatabase().memberNotificationDao().getNotifications();
    }
}
