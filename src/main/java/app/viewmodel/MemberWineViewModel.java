/*
 * Gives the UI LiveData arrays of member wines, single wines, totals and cellar options. Each
 * value comes from one pass-through call to the member-wine DAO of the database read from
 * DatabaseHolder at construction. No argument is validated here; only a wine's id is transformed,
 * converted to text. What each method filters on is set by the DAO method it invokes, so check
 * that method before relying on this class's method names.
 */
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

    public LiveData<MemberWine[]> getMemberWinesByType(String wineKey){
        return database.memberWineDao().getWinesByCellar(wineKey);
    }
    /**
     * Returns one Integer total from getCellarTotalQuantity for the given cellar key, not an array
     * of wines.
     */
    public LiveData<Integer> countMemberWines(String cellarKey) {
        return database.memberWineDao().getCellarTotalQuantity(cellarKey);
    }

    /**
     * Both Integer levels go straight to getWinesByCellarAndWine; a null level is passed on as
     * null.
     */
    public LiveData<MemberWine[]> getMemberWinesByRange(Integer quantityLevel, Integer priceLevel){
        return database.memberWineDao().getWinesByCellarAndWine( quantityLevel,priceLevel);
    }

    /**
     * Matches on the given wine's id (converted to text), its volume and its vintage through
     * getWinesByWineVintageVolume.
     */
    public LiveData<MemberWine[]> findMemberWines(MemberWine memberWine){
        return database.memberWineDao().getWinesByWineVintageVolume(""+memberWine.getCwWineId(), memberWine.getVolume(), memberWine.getVintage());
    }

    /**
     * The region argument is supplied to getWinesByCwWineId unchanged.
     */
    public LiveData<MemberWine[]> getMemberWinesByRegion(String region){
        return database.memberWineDao().getWinesByCwWineId(region);
    }

    /**
     * The country argument is supplied to getWinesByGlobalWineShaGrouped unchanged.
     */
    public LiveData<MemberWine[]> getMemberWinesByCountry(String country){
        return database.memberWineDao().getWinesByGlobalWineShaGrouped(country);
    }

    /**
     * Both strings are forwarded in order to getWinesByGlobalWineShaAndVintage.
     */
    public LiveData<MemberWine[]> getMemberWinesByPair(String activeCellars, String statement){
        return database.memberWineDao().getWinesByGlobalWineShaAndVintage(activeCellars,statement);
    }

    /**
     * The three strings are forwarded in order to getWinesByGlobalWineShaVolumeVintage.
     */
    public LiveData<MemberWine[]> getMemberWinesByTriple(String activeCellars, String statement, String term){
        return database.memberWineDao().getWinesByGlobalWineShaVolumeVintage(activeCellars,statement,term);
    }

    /**
     * Returns the matching MemberWine array rather than a number. It takes the same id, volume and
     * vintage inputs as findMemberWines but calls a different DAO query.
     */
    public LiveData<MemberWine[]> countSimilarWines(MemberWine wine){
        return database.memberWineDao().getWinesByWineVolumeVintage(""+wine.getCwWineId(), wine.getVolume(),wine.getVintage());
    }

    public LiveData<MemberWineDao.CellarOption[]> getWineStats(String shaCode){
        return database.memberWineDao().getOtherCellars(shaCode);
    }

    public LiveData<MemberWine> getMemberWine(String cellarId){
        return database.memberWineDao().getWineById(cellarId);
    }

    public LiveData<MemberWineDao.WineTotals> getWineStatsAll() {
        return database.memberWineDao().getWineTotals();
    }


}
