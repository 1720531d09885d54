/*
 * Provides cellar data to the UI by forwarding every call to the cellar DAO of the shared database
 * fetched from DatabaseHolder at construction. Nothing is cached here, so each call returns
 * whatever LiveData the DAO hands back.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.activity.Cellar;
import app.data.DatabaseHolder;
import app.data.wine.CellarDao;

import com.miraro.cellwine.room.AppDatabase;

public class CatalogViewModel extends AndroidViewModel {
    private AppDatabase database = DatabaseHolder.getDatabase();

    public CatalogViewModel(Application application) {
        super(application);
    }

    public LiveData<Cellar[]> getAllShelves() {
       return database.cellarDao().getActiveCellars();
    }

    /**
     * Looks up a Cellar record, not a wine, by passing the cellar id to getCellarById.
     */
    public LiveData<Cellar> getWineById(String cellarId){
        return database.cellarDao().getCellarById(cellarId);
    }
    public LiveData<Integer> getCount() {
        return database.cellarDao().countActiveCellars();
    }

    /**
     * The style string is the only argument forwarded to getCellarTotals.
     */
    public LiveData<CellarDao.CellarTotals> getStyleCounts(String wineStyle) {
        return database.cellarDao().getCellarTotals(wineStyle);
    }
}
