/*
 * Exposes WineRecord rows from the member-search-keyword DAO, either one record for a cellar id or
 * the full list, using the database fetched from DatabaseHolder.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.activity.WineRecord;
import app.data.DatabaseHolder;

import com.miraro.cellwine.room.AppDatabase;

import java.util.List;

public class RegionViewModel extends AndroidViewModel {
    private AppDatabase database = DatabaseHolder.getDatabase();

    public RegionViewModel(Application application) {
        super(application);
    }

    /**
     * The cellar id is forwarded to getRecord unchanged.
     */
    public LiveData<WineRecord> getRegion(String cellarId){
        return database.memberSearchKeywordDao().getRecord(cellarId);
    }
    public LiveData<List<WineRecord>> getRegions(){
        return database.memberSearchKeywordDao().getRecords();
    }
}
