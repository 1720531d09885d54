/*
 * Keeps the Room tables in step with the member's server data. Each sync method builds a fresh
 * MemberApiClient, sets a callback and starts one request; when a result comes back, it starts a
 * Thread that parses the body with WineJsonParser and writes it through a DAO taken from
 * DatabaseHolder. The push methods skip the network and write JSON the caller already holds, while
 * clearLocalData, updateWineStatus, updateWineFlag and hideActivity only touch Room. All methods
 * on one instance share finishListener, and syncCellarList also uses successListener; both are
 * read when the write ends, not when the call starts. A request without a result writes nothing
 * and fires neither listener, and DatabaseHolder.initDatabase must have run first because
 * getDatabase returns its static field as is.
 */
package app.data;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.activity.ProfileHelper;
import app.api.MemberApiClient;
import app.data.wine.CellarDao;
import app.data.wine.MemberActivityDao;
import app.data.wine.MemberDao;
import app.data.wine.MemberNotificationDao;
import app.data.wine.MemberPromotionDao;
import app.data.wine.MemberSearchKeywordDao;
import app.data.wine.MemberShippingListDao;
import app.data.wine.MemberWineDao;
import app.data.wine.MemberWinePostDao;
import app.data.wine.WineDao;
import app.util.LocalDataStore;
import app.util.SupportChatHelper;
import app.util.UserPrefs;

import com.miraro.cellwine.room.local_storage_data.GlobalWine;
import com.miraro.cellwine.room.local_storage_data.Member;
import com.miraro.cellwine.room.local_storage_data.WineJsonParser;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

/**
 * Orchestrates fetching data from the network and persisting it to Room.
 *
 * Pattern used throughout:
 *   1. Make an async HTTP/Firebase call
 *   2. On success, spawn a background Thread to parse and insert the result into Room
 *   3. Notify the caller via SyncFinishListener when the Room write is complete
 *
 * The DAO reference is captured as a local variable so the anonymous inner Thread
 * can close over it without needing an explicit field.
 */
public class CloudSyncManager {

    /**
     * Used to build every MemberApiClient, to call SupportChatHelper, and to create the second
     * manager that reloads the member after a photo update.
     */
    Context context;

    /**
     * Read inside each background Thread after the write, so onFinish runs off the main thread;
     * replacing it while a request is in flight changes which listener that request will call.
     * With several syncs on one instance, as in syncAll, it is called once per finished write.
     */
    SyncFinishListener finishListener;

    /**
     * Only creates the UserPrefs helper that ProfileDownloadThread later writes the plan status
     * into; no request starts here.
     */
    public CloudSyncManager(Context context) {
        this.context = context;
        storage = new UserPrefs(context);
    }

    /**
     * Only written by ProfileDownloadThread, which reaches it through
     * callback.syncManager.storage.
     */
    UserPrefs storage;

    /**
     * Loads the user's profile photo URL from Firebase Storage and sends it with a member update request.
     *
     * Firebase Storage path convention: "member_profile/{uid}.jpg"
     * Falls back to the signed-in account's own photo URL if no custom photo exists.
     * After saving the URL, triggers syncMember(false) to reload the Room row with the new photo.
     */
    final void syncProfilePhoto() {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // With nobody signed in there is no uid to build the Storage path from, so nothing is
        // fetched, sent or reloaded.
        if (firebaseUser == null) return;

        String uid = firebaseUser.getUid();
        // This local is the FirebaseStorage instance and hides the UserPrefs field of the same
        // name for the rest of the method.
        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference storageRef = storage.getReference("member_profile").child(uid + ".jpg");

        storageRef.getDownloadUrl().addOnCompleteListener(task -> {

            // A blank Member carries only the image URL into updateMemberInfo; if the Storage
            // lookup fails and the account has no photo URL either, it is sent with no URL set.
            Member member = new Member();

            if (task.isSuccessful()) {
                Uri downloadUri = task.getResult();
                member.setImageUrl(downloadUri.toString());
            } else {
                if (firebaseUser.getPhotoUrl() != null) {
                    member.setImageUrl(firebaseUser.getPhotoUrl().toString());
                }
            }

            MemberApiClient memberApiClient = new MemberApiClient(context);
            memberApiClient.setOnHttpCallBack((hasResult, data, errorMsg) -> {
                if (hasResult) {
                    // A new manager is used, so this instance's finishListener is not called for
                    // the reload, and passing false stops ProfileDownloadThread from calling
                    // syncProfilePhoto again; the chain is one lookup, one update and one reload.
                    new CloudSyncManager(context).syncMember(false);
                }
            }).updateMemberInfo(member);

        });

    }

    /**
     * Parses a single post from JSON the caller already holds and inserts it without any request;
     * finishListener fires after the insert.
     */
    public void pushPost(String responseData) {
        MemberWinePostDao memberPostDao = DatabaseHolder.getDatabase().memberWinePostDao();
        new Thread() {
            @Override
            public void run() {
                memberPostDao.insert(WineJsonParser.parseMemberWinePost(responseData));
                if (finishListener != null) finishListener.onFinish();
            }
        }.start();
    }

    /**
     * Runs ten delete calls one after another on one background thread and returns at once; no
     * listener fires, so nothing tells the caller when the tables are empty.
     */
    public void clearLocalData(){
        new Thread() {
            @Override
            public void run() {
                DatabaseHolder.getDatabase().wineDao().deleteAllGlobalWines();
                DatabaseHolder.getDatabase().memberDao().deleteAllMembers();
                DatabaseHolder.getDatabase().memberActivityDao().deleteAllActivities();

                DatabaseHolder.getDatabase().cellarDao().deleteAllCellars();
                DatabaseHolder.getDatabase().memberShippingListDao().deleteAll();
                DatabaseHolder.getDatabase().memberWineDao().deleteAll();
                DatabaseHolder.getDatabase().memberPromotionDao().deleteAll();

                DatabaseHolder.getDatabase().memberWinePostDao().deleteAll();
                DatabaseHolder.getDatabase().memberSearchKeywordDao().deleteAll();
                DatabaseHolder.getDatabase().memberNotificationDao().deleteAll();

            }
        }.start();
    }

    /**
     * Passes id and 0 to updateQuantityByWine on a background thread; nothing is sent to the
     * server and no listener fires.
     */
    public void updateWineStatus(Integer id) {
        new Thread() {
            @Override
            public void run() {
                DatabaseHolder.getDatabase().memberWineDao().updateQuantityByWine(id,0);
            }
        }.start();
    }

    /**
     * Same write as updateWineStatus, but the id goes to updateQuantityById instead.
     */
    public void updateWineFlag(Integer id) {
        new Thread() {
            @Override
            public void run() {
                DatabaseHolder.getDatabase().memberWineDao().updateQuantityById(id,0);
            }
        }.start();
    }

    /**
     * Changes only the local activity row; no request is made and no listener fires.
     */
    public void hideActivity(Integer id) {
        new Thread() {
            @Override
            public void run() {
                DatabaseHolder.getDatabase().memberActivityDao().hideActivity(id);
            }
        }.start();
    }


    /**
     * Returns void, unlike setFinishListener, so it cannot be chained; only syncCellarList calls
     * this listener.
     */
    public void setSuccessListener(SyncSuccessListener successListener) {
        this.successListener = successListener;
    }

    /**
     * Returns this so set-up and a sync fit in one expression, for example new
     * CloudSyncManager(context).setFinishListener(listener).syncAll().
     */
    public CloudSyncManager setFinishListener(SyncFinishListener finishListener) {
        this.finishListener = finishListener;
        return this;
    }

    private SyncSuccessListener successListener;

    /**
     * Nothing here deletes the activity table first, unlike syncCellarList, so only what
     * insertActivities does decides what happens to rows the response leaves out.
     */
    public void syncActivities() {
        MemberActivityDao memberActivityDao = DatabaseHolder.getDatabase().memberActivityDao();
        MemberApiClient memberApiClient = new MemberApiClient(context);
        memberApiClient.setOnHttpCallBack((hasResult, data, errorMsg) -> {
            if (hasResult) {
                new Thread() {
                    @Override
                    public void run() {
                        memberActivityDao.insertActivities(WineJsonParser.parseWineItemList(data));
                        if (finishListener != null) finishListener.onFinish();
                    }
                }.start();
            }
        }).fetchActivities();
    }


    /**
     * Fetches one activity by activityId and parses it with parseMemberActivity, not the list
     * parser that syncActivities uses.
     */
    public void syncActivity( String activityId) {
        MemberActivityDao memberActivityDao = DatabaseHolder.getDatabase().memberActivityDao();
        MemberApiClient memberApiClient = new MemberApiClient(context);
        memberApiClient.setOnHttpCallBack((hasResult, data, errorMsg) -> {
            if (hasResult) {
                new Thread() {
                    @Override
                    public void run() {
                        memberActivityDao.insertActivity(WineJsonParser.parseMemberActivity(data));
                        if (finishListener != null) finishListener.onFinish();
                    }
                }.start();
            }
        }).fetchActivity(activityId);
    }

    /**
     * The nine fetches start back to back and finish in any order. finishListener fires for each
     * completion, and twice for syncSearchKeywords.
     */
    public void syncAll(){
        // syncTastings is also what syncMemberWines calls, and syncProfile passes true, so a
        // member with no stored image URL also starts the Firebase photo lookup.
        syncTastings();
        syncProfile();
        syncCellarList();
        syncShippingLists();
        syncActivities();
        syncNotifications();
        syncMemberPosts();
        syncSearchKeywords();
        syncMemberStatus();
    }
    /**
     * Fetches the member's cellar list and replaces all local records.
     * Also calls finishListener and successListener after the write completes.
     */


    public void syncCellarList() {

        CellarDao cellarDao = DatabaseHolder.getDatabase().cellarDao();
        MemberApiClient memberApiClient = new MemberApiClient(context);
        memberApiClient.setOnHttpCallBack((hasResult, responseData, errorMessage) -> {
            if (hasResult) {
                new Thread() {
                    @Override
                    public void run() {
                        // The delete and the upsert are two separate DAO calls with no transaction
                        // around them here, so a reader between them finds no cellars, and cellars
                        // missing from the response do not come back.
                        cellarDao.deleteAllCellars();
                        cellarDao.upsertCellars(WineJsonParser.parseHomeRegularList(responseData));
                        if (finishListener != null) finishListener.onFinish();
                        // Gets the unparsed response body, after the Room write, on this
                        // background thread.
                        if (successListener != null) successListener.onSuccess(responseData);
                    }
                }.start();

            }
        }).fetchCellars();

    }


    /**
     * Fetches one GlobalWine by its sha and inserts it; when the early return below is taken,
     * finishListener is not called either.
     */
    public void syncGlobalWine(String globalWineSha) {
        // A missing sha names no wine, so nothing is fetched.
        if (TextUtils.isEmpty(globalWineSha)) return;
        WineDao wineDao = DatabaseHolder.getDatabase().wineDao();
        MemberApiClient memberApiClient = new MemberApiClient(context);
        memberApiClient.setOnHttpCallBack((hasResult, responseData, errorMessage) -> {
            if (hasResult) {
                new Thread() {
                    @Override
                    public void run() {
                        GlobalWine globalWine = WineJsonParser.parseGlobalWine(responseData);
                        wineDao.insertGlobalWine(globalWine);
                        if (finishListener != null) finishListener.onFinish();
                    }
                }.start();
            }
        }).fetchGlobalWine(globalWineSha);
    }

    /**
     * The same as syncMember(true), so the profile fetch may go on to the Firebase photo lookup.
     */
    public void syncProfile() {
        syncMember(true);
    }

    /**
     * Core member profile sync method.
     *
     * Parses the member JSON and writes it to Room, then optionally looks up the profile
     * photo in Firebase Storage if the member has no image URL.
     *
     * @param photo true = look up the Firebase Storage photo if no image URL is stored;
     * false = skip the photo lookup.
     */
    public void syncMember(boolean photo) {
        MemberDao memberDao = DatabaseHolder.getDatabase().memberDao();

        // Called before the request starts, so it runs even when the member fetch later fails.
        SupportChatHelper.syncUserProfile(context);

        MemberApiClient memberApiClient = new MemberApiClient(context);
        // The callback object carries this manager and the photo flag, so the worker thread can
        // reach storage, finishListener and syncProfilePhoto.
        memberApiClient.setOnHttpCallBack(new MemberSyncCallback(this, memberDao, photo)).fetchMemberInfo();
    }

    /**
     * Callback that handles the async member HTTP response.
     */
    class MemberSyncCallback implements MemberApiClient.OnHttpCallBack {

        final CloudSyncManager syncManager;
        final MemberDao memberDao;
        /**
         * Copy of syncMember's photo argument; it is false on the reload that syncProfilePhoto
         * triggers, which prevents a second lookup.
         */
        final boolean refreshPhoto;

        MemberSyncCallback(CloudSyncManager syncManager, MemberDao memberDao, boolean refreshPhoto) {
            this.syncManager = syncManager;
            this.memberDao = memberDao;
            this.refreshPhoto = refreshPhoto;
        }

        @Override
        public void onResult(boolean hasResult, String data, String errorMsg) {
            if (hasResult) {
                // Parsing and Room writes are moved off the thread that delivers the HTTP
                // callback.
                new ProfileDownloadThread(this, data).start();
            }
        }

        /**
         * Background thread: parses JSON, stores the plan status, replaces the Room member row,
         * triggers a Firebase Storage photo URL lookup if the member has no stored photo URL yet,
         * then fires finishListener.
         */
        class ProfileDownloadThread extends Thread {
            final MemberSyncCallback callback;
            final String body;
            ProfileDownloadThread(MemberSyncCallback callback, String body) {
                this.callback = callback;
                this.body = body;
            }

            @Override
            public void run() {
                Member member = WineJsonParser.parseMember(body);
                // The plan status goes to UserPrefs before the Room row is replaced, so the
                // preference is already updated if replaceMember throws.
                callback.syncManager.storage.setMemberPlanStatus(member.isMemberPlanStatus());
                callback.memberDao.replaceMember(member);
                // Both conditions must hold: an empty or null image URL with refreshPhoto true
                // starts the lookup, while the reload after syncProfilePhoto has refreshPhoto
                // false and never does, whatever the URL.
                if (TextUtils.isEmpty(member.getImageUrl()) && callback.refreshPhoto) {
                    callback.syncManager.syncProfilePhoto();
                }
                // Fires as soon as the lookup has been started, not when it ends, so the listener
                // sees the row before any Firebase photo URL arrives; the later reload uses a
                // different manager and does not call this listener.
                if (callback.syncManager.finishListener != null) callback.syncManager.finishListener.onFinish();
            }
        }
    }

    public void syncNotifications() {
        MemberNotificationDao memberNotificationDao = DatabaseHolder.getDatabase().memberNotificationDao();
        MemberApiClient memberApiClient = new MemberApiClient(context);
        memberApiClient.setOnHttpCallBack((hasResult, data, errorMsg) -> {
            if (hasResult) {
                new Thread() {
                    @Override
                    public void run() {
                        // Only the notifications list inside the parsed object is stored, and
                        // insertAll adds it with no delete issued here.
                        memberNotificationDao.insertAll(WineJsonParser.parseNotificationData(data).getNotifications());
                        if (finishListener != null) finishListener.onFinish();
                    }
                }.start();
            }
        }).fetchNotifications();
    }

    public void syncSearchKeywords() {
        // No DAO is taken here; pushSearchKeywords gets its own and inserts on its own thread, so
        // the first onFinish below can run before the keywords are in Room.
        MemberApiClient memberApiClient = new MemberApiClient(context);
        memberApiClient.setOnHttpCallBack((hasResult, data, errorMsg) -> {
                    if (hasResult) {
                        // finishListener is reached twice per successful fetch: here, and again
                        // inside pushSearchKeywords after the insert.
                        pushSearchKeywords(data);
                        if (finishListener != null) finishListener.onFinish();
                    }
                }).fetchMemberSearchKeywords();
    }

    public void syncShippingLists() {
        MemberShippingListDao cartDao = DatabaseHolder.getDatabase().memberShippingListDao();
        MemberApiClient memberApiClient = new MemberApiClient(context);
        memberApiClient.setOnHttpCallBack((hasResult, data, errorMsg) -> {
                    if (hasResult) {
                        new Thread() {
                            @Override
                            public void run() {
                                // replaceAll swaps the whole shipping-list table for the parsed
                                // lists, so the table matches the response rather than growing.
                                cartDao.replaceAll(WineJsonParser.parseShippingLists(data));
                                if (finishListener != null) finishListener.onFinish();
                            }
                        }.start();
                    }
                }).fetchShippingLists();
    }

    public void syncMemberStatus() {
        MemberPromotionDao memberPromotionDao = DatabaseHolder.getDatabase().memberPromotionDao();

        MemberApiClient memberApiClient = new MemberApiClient(context);
        memberApiClient.setOnHttpCallBack((hasResult, data, errorMsg) -> {
            if (hasResult) {
                new Thread() {
                    @Override
                    public void run() {
                        // One response feeds two stores: the promotions go to Room, and the cellar
                        // and wine totals go to LocalDataStore, all before onFinish.
                        ProfileHelper profileData = WineJsonParser.parseProfileHelper(data);
                        memberPromotionDao.insertAll(profileData.getPromotions());
                        LocalDataStore.setTotalCellar(profileData.getTotalCellar());
                        LocalDataStore.setTotalMemberWine(profileData.getTotalMemberWine());
                        if (finishListener != null) finishListener.onFinish();
                    }
                }.start();
            }
        }).fetchMemberStatus();
    }

    /**
     * Inserts promotions from JSON the caller holds, parsed with parseMemberPromotionList, whereas
     * syncMemberStatus takes them from the status response.
     */
    public void pushPromotions(String responseData){
        MemberPromotionDao memberPromotionDao = DatabaseHolder.getDatabase().memberPromotionDao();

        new Thread() {
            @Override
            public void run() {
                memberPromotionDao.insertAll(WineJsonParser.parseMemberPromotionList(responseData));
                if (finishListener != null) finishListener.onFinish();
            }
        }.start();

    }

    /**
     * Only forwards to syncTastings.
     */
    public void syncMemberWines() {
        syncTastings();
    }

    /**
     * The cellars, and the activities that the wine page, the dashboard and History read, as an
     * action on a wine leaves them.
     */
    public void syncCellars() {
        // The two fetches run in parallel, so finishListener fires twice in either order, and
        // successListener fires only for the cellar part.
        syncCellarList();
        syncActivities();
    }

    /**
     * Replaces the whole member-wine table with the parsed list, whereas syncMemberWine inserts a
     * single row.
     */
    public void syncTastings() {
        MemberWineDao memberWineDao = DatabaseHolder.getDatabase().memberWineDao();
        MemberApiClient memberApiClient = new MemberApiClient(context);
        memberApiClient.setOnHttpCallBack((hasResult, data, errorMsg) -> {
            if (hasResult) {
                new Thread() {
                    @Override
                    public void run() {
                        memberWineDao.replaceAll(WineJsonParser.parseMemberWineList( data));
                        if (finishListener != null) finishListener.onFinish();
                    }
                }.start();
            }
        }).fetchMemberWines();
    }

    /**
     * memberWineId is forwarded to fetchMemberWine, and the single parsed wine is inserted.
     */
    public void syncMemberWine(String memberWineId) {
        MemberWineDao memberWineDao = DatabaseHolder.getDatabase().memberWineDao();
        MemberApiClient memberApiClient = new MemberApiClient(context);
        memberApiClient.setOnHttpCallBack((hasResult, data, errorMsg) -> {
                    if (hasResult) {
                        new Thread() {
                            @Override
                            public void run() {
                                memberWineDao.insert(WineJsonParser.parseMemberWine(data));
                                if (finishListener != null) finishListener.onFinish();
                            }
                        }.start();
                    }
                }).fetchMemberWine(memberWineId);
    }

    /**
     * Parses with parseWineRecordList and inserts the result; called directly it fires
     * finishListener once, but through syncSearchKeywords it fires it twice.
     */
    public void pushSearchKeywords(String responseData) {
        MemberSearchKeywordDao memberSearchKeywordDao = DatabaseHolder.getDatabase().memberSearchKeywordDao();

        new Thread() {
            @Override
            public void run() {
                memberSearchKeywordDao.insertAll(WineJsonParser.parseWineRecordList(responseData));
                if (finishListener != null) finishListener.onFinish();
            }
        }.start();
    }

    public void syncMemberPosts() {
        // Reset before the request, so it takes effect even when the fetch fails.
        LocalDataStore.setMyPage("");
        MemberWinePostDao memberWinePostDao = DatabaseHolder.getDatabase().memberWinePostDao();
        MemberApiClient memberApiClient = new MemberApiClient(context);
        memberApiClient.setOnHttpCallBack((hasResult, data, errorMsg) -> {
                    if (hasResult) {
                        new Thread() {
                            @Override
                            public void run() {
                                // insertAll adds the parsed posts; the post table is not emptied
                                // here first.
                                memberWinePostDao.insertAll(WineJsonParser.parseMemberWinePostList(data));
                                if (finishListener != null) finishListener.onFinish();
                            }
                        }.start();
                    }
                }).fetchMemberPosts();
    }


    /**
     * Only syncCellarList calls it, passing the raw response body.
     */
    public interface SyncSuccessListener {
        public void onSuccess(String result);
    }

    /**
     * Takes no arguments, so a listener shared by several syncs cannot tell which one finished.
     */
    public interface SyncFinishListener {
        public void onFinish();
    }


}
