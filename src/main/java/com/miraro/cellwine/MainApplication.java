/*
 * Sets up the process once at start: Firebase offline persistence, chat support, local caches,
 * analytics, formatting, currency rates, Realm and remote config. It then starts a cloud sync.
 * With a stored member id the sync starts at once; otherwise the member is fetched first and its
 * id and plan status saved before syncing, so a failed fetch means no sync for this process. The
 * static instance gives code without a context access to the application.
 */
package com.miraro.cellwine;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.facebook.stetho.Stetho;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.miraro.cellwine.room.local_storage_data.Member;
import com.miraro.cellwine.room.local_storage_data.WineJsonParser;
import com.google.firebase.database.FirebaseDatabase;

import analytics.Analytics;
import app.api.MemberApiClient;
import app.data.CloudSyncManager;
import app.data.DatabaseHolder;
import app.util.BadgeCounter;
import app.util.CurrencyHelper;
import app.util.LocalDataStore;
import app.util.NumberFormatter;
import app.util.RemoteConfigHelper;
import app.util.ShippingPrefs;
import app.util.UrlBuilder;
import app.util.UserPrefs;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class MainApplication extends Application {
    private static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Firebase requires persistence to be set before any other use of the database instance,
        // so this comes first, ahead of super.onCreate.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        super.onCreate();
        instance = this;

        final UserPrefs prefs = new UserPrefs(this);

        FreshchatConfig freshchatConfig = new FreshchatConfig(getString(R.string.freshchat_app_id), getString(R.string.freshchat_app_key));
        freshchatConfig.setCameraCaptureEnabled(true);
        freshchatConfig.setGallerySelectionEnabled(true);
        Freshchat.getInstance(getApplicationContext()).init(freshchatConfig);
        LocalDataStore.setContext(this);
        LocalDataStore.refreshConstant();
        LocalDataStore.refreshFoodPairing();
        LocalDataStore.refreshDiscoverPage();
        LocalDataStore.refreshTopSearch();
        FacebookSdk.sdkInitialize(getApplicationContext());
        Stetho.initializeWithDefaults(this);
        DatabaseHolder.initDatabase(this);
        UrlBuilder.init(getApplicationContext());
        Analytics.init(this);
        NumberFormatter.init(this);
        CurrencyHelper.startRatesSync(this);
        Realm.init(this);
        // Any schema change that would need a migration deletes the local Realm file instead,
        // losing its stored data.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build());

        RemoteConfigHelper.fetchRemoteConfig();
        BadgeCounter.setContext(this);
        ShippingPrefs.init(this);
        AppEventsLogger.activateApp(this);
        AppLinkData.fetchDeferredAppLinkData(this, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
            }
        });
        // An empty id means no member is known on this device yet.
        if (!prefs.getMemberId().equals("")) {
            startSession();
        } else {
            loadMemberThenStart(prefs);
        }
    }

    private void loadMemberThenStart(final UserPrefs prefs) {
        new MemberApiClient(this).setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
            @Override
            public void onResult(boolean success, String response, String msg) {
                // On failure nothing is stored and no sync starts until a later launch.
                if (success) {
                    Member member = WineJsonParser.parseMember(response);
                    prefs.setMemberId("" + member.getId());
                    prefs.setMemberPlanStatus(member.isMemberPlanStatus());
                    startSession();
                }
            }
        }).fetchMemberInfo();
    }

    private void startSession() {
        new CloudSyncManager(this).syncAll();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        CurrencyHelper.removeRatesListener();
    }
}
