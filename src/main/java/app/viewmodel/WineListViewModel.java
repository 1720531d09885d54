/*
 * Supplies vintage statistics from the wine-vintage DAO, either over all wines or for a given list
 * of ids, using the DatabaseHolder database.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.data.DatabaseHolder;
import app.data.wine.WineVintageDao;

import com.miraro.cellwine.room.AppDatabase;

import java.util.ArrayList;

public class WineListViewModel extends AndroidViewModel {
    private AppDatabase database = DatabaseHolder.getDatabase();

    public WineListViewModel(Application application) {
        super(application);
    }

    /**
     * The ArrayList of cellar ids is handed to getVintageRangeForActions as is; its entries are
     * not checked here.
     */
    public LiveData<WineVintageDao.VintageStats> getWinesByIds(ArrayList<String> cellarIds){
        return database.wineVintageDao().getVintageRangeForActions(cellarIds);
    }
    public LiveData<WineVintageDao.VintageStats> getAllWinesList(){
        return database.wineVintageDao().getVintageRange();
    }
}
