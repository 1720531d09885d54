/*
 * Reads wine posts for the UI from the member-wine-post DAO of the DatabaseHolder database. A post
 * can be fetched by note id or by remote member-wine id, and an array of posts can be fetched for
 * a wine key.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.data.DatabaseHolder;

import com.miraro.cellwine.room.AppDatabase;
import com.miraro.cellwine.room.local_storage_data.MemberWinePost;

public class PostViewModel extends AndroidViewModel {
    private AppDatabase database = DatabaseHolder.getDatabase();

    public PostViewModel(Application application) {
        super(application);
    }

    public LiveData<MemberWinePost> getPost(String noteId){
        return database.memberWinePostDao().getById(noteId);
    }

    /**
     * The Integer id goes to getByMemberWineId, not getById; getPost is the method that uses
     * getById.
     */
    public LiveData<MemberWinePost> getPostById(Integer remoteId){
        return database.memberWinePostDao().getByMemberWineId(remoteId);
    }

    /**
     * Returns an array because one wine key can match several posts.
     */
    public LiveData<MemberWinePost[]> getPosts(String cardKey){
        return database.memberWinePostDao().getByCwWineId(cardKey);
    }

}
