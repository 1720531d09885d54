/*
 * Reads a global wine record by its SHA-256 key and a member's inventory wine by cellar id. Both
 * go through the wine DAO of the database taken from DatabaseHolder.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.data.DatabaseHolder;

import com.miraro.cellwine.room.AppDatabase;
import com.miraro.cellwine.room.local_storage_data.MemberWine;

public class GlobalWineViewModel extends AndroidViewModel {
    private AppDatabase database = DatabaseHolder.getDatabase();

    public GlobalWineViewModel(Application application) {
        super(application);
    }

    /**
     * The key is forwarded unchanged to getGlobalWine.
     */
    public LiveData<com.miraro.cellwine.room.local_storage_data.GlobalWine>getGlobalWine(String sha256Key){
        return database.wineDao().getGlobalWine(sha256Key);
    }
    public LiveData<MemberWine> getMemberWine(String cellarId){
        return database.wineDao().getInventory(cellarId);
    }
}
