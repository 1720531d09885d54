/*
 * Holds one member LiveData that is obtained from the member DAO when the view model is
 * constructed.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.data.DatabaseHolder;

import com.miraro.cellwine.room.AppDatabase;
import com.miraro.cellwine.room.local_storage_data.Member;

public class MemberViewModel extends AndroidViewModel {
    private AppDatabase database = DatabaseHolder.getDatabase();

    private final LiveData<Member> member;

    public MemberViewModel(Application application) {
        super(application);
        // Field initializers run after super(application) and before this line, so database is
        // already set. Querying here means every getMember call returns the same LiveData
        // instance.
        member = database.memberDao().getMember();
    }

    public LiveData<Member> getMember() {
        return member;
    }
}
