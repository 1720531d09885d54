/*
 * Serves bottle-activity lists and drink statistics to the UI by forwarding each request to the
 * member-activity DAO. The database is fetched in the constructor rather than in a field
 * initializer. The two fixed action keys are only used by the count query.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.data.DatabaseHolder;
import app.data.wine.MemberActivityDao;

import com.miraro.cellwine.room.AppDatabase;
import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.miraro.cellwine.room.local_storage_data.joinData.ActivityWithWine;

import java.util.List;

public class DrinkViewModel extends AndroidViewModel {
    private AppDatabase database;

    public DrinkViewModel(Application application) {
        super(application);
        database = DatabaseHolder.getDatabase();
    }
    /**
     * These are the two action-type values that getDrinkCount passes to getActionCount; editing
     * them changes which actions that query is asked about.
     */
    final String drinkKey = "drink";
    final String enjoyNowKey = "enjoy_now";

    /**
     * The wine id is converted to text by string concatenation before it reaches the DAO. Volume
     * and vintage are passed as they are.
     */
    public LiveData<List<ActivityWithWine>> getSimilarWines(MemberWine wine){
        return database.memberActivityDao().getActivitiesForWine(""+wine.getCwWineId(), wine.getVolume(),wine.getVintage());
    }

    public LiveData<List<ActivityWithWine>> getWinesByType(String actionType){
        return database.memberActivityDao().getActivitiesForMemberWine(actionType);
    }
    public LiveData<MemberActivityDao.BottleTotals> getDrinkList() {
        return database.memberActivityDao().getBottleTotals();
    }
    public LiveData<MemberActivityDao.BuyStats> getEnjoyNowList() {
        return database.memberActivityDao().getBuyStats();
    }
    /**
     * Both keys go into one getActionCount call, so the result covers drink and enjoy_now
     * together.
     */
    public LiveData<Integer> getDrinkCount() {
        return database.memberActivityDao().getActionCount(drinkKey,enjoyNowKey);
    }
    public LiveData<MemberActivityDao.DrinkStats> getEnjoyNowSummary() {
        return database.memberActivityDao().getDrinkStats();
    }
}
