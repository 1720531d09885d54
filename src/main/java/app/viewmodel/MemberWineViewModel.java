package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.data.DatabaseHolder;
import app.data.wine.MemberWineDao;

import com.miraro.cellwine.room.AppDatabase;
import com.miraro.cellwine.room.local_storage_data.MemberWine;

public class MemberWineViewModel extends AndroidViewModel {
    private AppDatabase database = DatabaseHolder.getDatabase();

    public MemberWineViewModel(Application application) {
        super(application);
    }

    public LiveData<MemberWine[]> getMemberWines() {
        return database.memberWineDao().getAllWines();
    }

    /**
     * The key is used as the cellar filter.
     */
    public LiveData<MemberWine[]> getMemberWinesByType(String wineKey){
            LiveData<MemberWine[]> wine = database.memberWineDao().getWinesByCellar(wineKey);
        return wine;
    }
    /**
     * Total quantity for one cellar, not a count of rows.
     */
    public LiveData<Integer> countMemberWines(String cellarKey) {
        return database.memberWineDao().getCellarTotalQuantity(cellarKey);
    }

    /**
     * Both levels go to the DAO in this order; swapping them changes the query.
     */
    public LiveData<MemberWine[]> getMemberWinesByRange(Integer quantityLevel, Integer priceLevel){
        LiveData<MemberWine[]> wine = database.memberWineDao().getWinesByCellarAndWine( quantityLevel,priceLevel);
        return wine;
    }

    public LiveData<MemberWine[]> findMemberWines(MemberWine memberWine){
        // Matches on wine id, volume and vintage; the id is converted to a String first, e.g. 42
        // becomes "42".
        return database.memberWineDao().getWinesByWineVintageVolume(""+memberWine.getCwWineId(), memberWine.getVolume(), memberWine.getVintage());
    }

    /**
     * The region argument is passed as the wine id filter.
     */
    public LiveData<MemberWine[]> getMemberWinesByRegion(String region){
        LiveData<MemberWine[]> wine = database.memberWineDao().getWinesByCwWineId(region);
        return wine;
    }

    /**
     * The country argument is passed as the global wine key, and the results are grouped.
     */
    public LiveData<MemberWine[]> getMemberWinesByCountry(String country){
        LiveData<MemberWine[]> wine = database.memberWineDao().getWinesByGlobalWineShaGrouped(country);
        return wine;
    }

    /**
     * Arguments go to the DAO by position; keep the order.
     */
    public LiveData<MemberWine[]> getMemberWinesByPair(String activeCellars, String statement){
        LiveData<MemberWine[]> wine = database.memberWineDao().getWinesByGlobalWineShaAndVintage(activeCellars,statement);
        return wine;
    }

    /**
     * Arguments go to the DAO by position; keep the order.
     */
    public LiveData<MemberWine[]> getMemberWinesByTriple(String activeCellars, String statement, String term){
        LiveData<MemberWine[]> wine = database.memberWineDao().getWinesByGlobalWineShaVolumeVintage(activeCellars,statement,term);
        return wine;
    }

    /**
     * Uses the same criteria as findMemberWines through another DAO query, and returns the rows,
     * not a number.
     */
    public LiveData<MemberWine[]> countSimilarWines(MemberWine wine){
        LiveData<MemberWine[]> wines ;
        wines = database.memberWineDao().getWinesByWineVolumeVintage(""+wine.getCwWineId(), wine.getVolume(),wine.getVintage());
        return wines;
    }

    /**
     * Lists the other cellars for the given key.
     */
    public LiveData<MemberWineDao.CellarOption[]> getWineStats(String shaCode){
        LiveData<MemberWineDao.CellarOption[]> wine ;
        wine = database.memberWineDao().getOtherCellars(shaCode);
        return wine;
    }

    public LiveData<MemberWine> getMemberWine(String cellarId){
        LiveData<MemberWine> wine ;
        wine = database.memberWineDao().getWineById(cellarId);
        return wine;
    }

    public LiveData<MemberWineDao.WineTotals> getWineStatsAll() {
        LiveData<MemberWineDao.WineTotals> wine ;
        wine = database.memberWineDao().getWineTotals();
        return wine;
    }


}
