/*
 * Exposes one live count from the member-shipping-list DAO, using the database taken from
 * DatabaseHolder when the view model is built.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.data.DatabaseHolder;

import com.miraro.cellwine.room.AppDatabase;

public class CountViewModel extends AndroidViewModel {
    private AppDatabase database = DatabaseHolder.getDatabase();

    public CountViewModel(Application application) {
        super(application);
    }

    public LiveData<Integer> getMemberCount() {
        return database.memberShippingListDao().getCount();
    }
}
