/*
 * Publishes promotion counts and one promotion rating record from the member-promotion DAO, using
 * the database held by DatabaseHolder. Neither method takes an argument.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.activity.MemberPromotion;
import app.data.DatabaseHolder;
import app.data.wine.MemberPromotionDao;

import com.miraro.cellwine.room.AppDatabase;

public class TastingViewModel extends AndroidViewModel {
    private AppDatabase database = DatabaseHolder.getDatabase();

    public TastingViewModel(Application application) {
        super(application);
    }

    public LiveData<MemberPromotionDao.PromotionCounts> getTastings(){
        return database.memberPromotionDao().observeCounts();
    }

    /**
     * Returns a single MemberPromotion from observeRatings, not a list.
     */
    public LiveData<MemberPromotion> getTastingNotes(){
        return database.memberPromotionDao().observeRatings();
    }
}
