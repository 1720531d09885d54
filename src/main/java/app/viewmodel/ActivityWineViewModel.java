/*
 * Exposes activity-with-wine lists to the UI as LiveData. Each method delegates to the
 * activity-list DAO of the database that DatabaseHolder supplies when the view model is
 * constructed.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.data.DatabaseHolder;

import com.miraro.cellwine.room.AppDatabase;
import com.miraro.cellwine.room.local_storage_data.joinData.ActivityWithWine;

import java.util.List;

public class ActivityWineViewModel extends AndroidViewModel {
    private AppDatabase database = DatabaseHolder.getDatabase();

    public ActivityWineViewModel(Application application) {
        super(application);
    }

    public LiveData<List<ActivityWithWine>> getActivities(){
        return database.activityListDao().getActivities();
    }

    /**
     * The list of SQL statement strings is passed unchanged to getActivitiesByAction, which
     * decides how it is used.
     */
    public LiveData<List<ActivityWithWine>> getActivitiesFor(List<String> sqlStatements){
        return database.activityListDao().getActivitiesByAction(sqlStatements);
    }
}
