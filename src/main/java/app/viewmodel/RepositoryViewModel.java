/*
 * Wraps a repository's notification LiveData. The repository field must be assigned and loadWines
 * called before getWineList, which returns null until then.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import notification.MemberNotification;
import app.repository.NewsFeedViewModelSetup;

public class RepositoryViewModel extends ViewModel {
    LiveData<List<MemberNotification>> wines;
    public NewsFeedViewModelSetup repository;

    public LiveData<List<MemberNotification>> getWineList() {
        return wines;
    }

    /**
     * Each call replaces wines, so observers of an earlier instance keep the old one.
     */
    public void loadWines() {
        wines = repository.getNotifications();
    }
}
