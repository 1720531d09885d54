/*
 * Exercises tasting posts and the social features end to end, with several members signed up
 * within a single test. Each member is created through FirebaseAuth, its backend record is
 * fetched, its id is saved in UserPrefs, and it is synced into Room before any screen opens.
 * Screens are then driven by taps, and the results of the screens they start are fed back in. call
 * reads the backend's view of posts, profiles and follows to confirm each outcome. emails keeps
 * members in sign-up order so switchTo can sign an earlier one back in; startBackend runs before
 * each test and signOut after it.
 */
package com.miraro.cellwine.tasting_note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.google.android.gms.location.places.ui.PlacePickerActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.squareup.picasso.PicassoProvider;
import com.miraro.cellwine.R;
import com.miraro.cellwine.cellar.CellarScreensTest;
import com.miraro.cellwine.data.NoteData;
import com.miraro.cellwine.data.RateData;
import com.miraro.cellwine.news.NewsFeedActivity;
import com.miraro.cellwine.room.local_storage_data.GlobalWine;
import com.miraro.cellwine.room.local_storage_data.Member;
import com.miraro.cellwine.room.local_storage_data.MemberWinePost;
import com.miraro.cellwine.room.local_storage_data.WineJsonParser;
import com.miraro.cellwine.wine.EditMyWineRateActivity;
import com.miraro.cellwine.wine.EditMyWineTastingActivity;
import com.miraro.cellwine.wine.WineInfoActivity;
import com.sangcomz.fishbun.ui.album.AlbumActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import app.api.MemberApiClient;
import app.feed.FeedAdapter;
import app.data.CloudSyncManager;
import app.data.ViewModelObservers;
import app.post.TastingPostData;
import app.util.LocalDataStore;
import app.util.UserPrefs;
import backend.BackendServer;
import model.PostItem;

/**
 * Tasting posts and people, tried as two new members would: one writes a post, the other finds and
 * follows them, sees the post in the following feed, likes and comments it, and the first sees the
 * notifications. Everything goes through the screens and the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialScreensTest {

    /** A wine of the backend stand-in's seed catalogue. */
    static final String WINE_SHA = "1ae42c433d93081a21b85731f7069d5e9c0cfc3f";

    /**
     * The application, set afresh in startBackend before each test.
     */
    Application app;

    static void waitFor(BooleanSupplier done) {
        CellarScreensTest.waitFor(done);
    }

    /** The answer of one API call, waited for. */
    String call(Consumer<MemberApiClient> request) {
        AtomicReference<String> answer = new AtomicReference<>();
        // A failure comes back as text that starts with failed followed by the message, and
        // callers test it with startsWith.
        request.accept(new MemberApiClient(app).setOnHttpCallBack((ok, response, message) -> answer.set(ok ? response : "failed: " + message)));
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    @Before
    public void startBackend() {
        app = RuntimeEnvironment.getApplication();
        // Picasso's content provider is set up by hand before any screen loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // BackendServer.start returns the address that the API client is pointed at for this test.
        MemberApiClient.Companion.setServerIp(BackendServer.start());
    }

    @After
    public void signOut() {
        // Signing out after each test leaves no member signed in for the next one.
        FirebaseAuth.getInstance().signOut();
    }

    /** A new member with this name, registered as the app's start registers one; returns its sha. */
    String signUp(String name) {
        // nanoTime keeps the address from repeating between sign-ups, so account creation does not
        // meet an earlier account.
        String email = name + System.nanoTime() + "@example.com";
        // Every member shares the password secret1, which switchTo uses to sign back in.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        FirebaseAuth.getInstance().getCurrentUser().updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(name).build());
        new MemberApiClient(app).refreshServerUrl();
        AtomicReference<String> member = new AtomicReference<>();
        // fetchMemberInfo is retried until an answer without the failed prefix arrives, and that
        // answer is the member JSON kept below.
        waitFor(() -> {
            String answer = call(MemberApiClient::fetchMemberInfo);
            if (!answer.startsWith("failed")) member.set(answer);
            return member.get() != null;
        });
        // The member's id goes to UserPrefs, the email is recorded at the next index, and the
        // member is synced into Room before the test goes on.
        keepMemberId(member.get());
        emails.add(email);
        storeMember();
        // The Firebase uid is returned; the tests pass it as keyOtherMemberSha and to
        // fetchMemberProfile.
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /**
     * Emails of the members signed up in this test, in order, so index 0 is the first.
     */
    final ArrayList<String> emails = new ArrayList<>();

    void switchTo(int member) {
        // Signs in again with the recorded email and the shared password. Unlike signUp, member
        // info is fetched once, with no retry.
        FirebaseAuth.getInstance().signInWithEmailAndPassword(emails.get(member), "secret1");
        String answer = call(MemberApiClient::fetchMemberInfo);
        keepMemberId(answer);
        storeMember();
    }

    /** The member's id where the app keeps it, also for the feeds, whose API client takes the Facebook SDK's context: the first test's application. */
    void keepMemberId(String member) {
        String id = "" + WineJsonParser.parseMember(member).getId();
        new UserPrefs(app).setMemberId(id);
        new UserPrefs(FacebookSdk.getApplicationContext()).setMemberId(id);
    }

    /** The signed-in member synced into Room, as the app's start syncs it. */
    void storeMember() {
        // syncMember writes the signed-in member to Room in the background, and the observer below
        // sees it arrive.
        new CloudSyncManager(app).syncMember(false);
        AtomicReference<Member> member = new AtomicReference<>();
        // A throwaway FragmentActivity serves as the lifecycle owner the observer needs.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new ViewModelObservers(host).observeMember((Observer<Member>) member::set);
        String id = new UserPrefs(app).getMemberId();
        // The wait ends only when the observed member's id matches the one just kept, so a member
        // left in Room by an earlier sign-up does not count.
        waitFor(() -> member.get() != null && String.valueOf(member.get().getId()).equals(id));
    }

    GlobalWine catalogueWine() {
        // The catalogue wine is synced into Room and observed the same way as the member, and the
        // wait ends at the first non-null value.
        new CloudSyncManager(app).syncGlobalWine(WINE_SHA);
        AtomicReference<GlobalWine> wine = new AtomicReference<>();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new ViewModelObservers(host).observeGlobalWine(WINE_SHA, (Observer<GlobalWine>) wine::set);
        waitFor(() -> wine.get() != null);
        return wine.get();
    }

    /** A post of the signed-in member about the catalogue wine (privacy 1 public, 0 only me), written through the API; its id. */
    String postOfCurrentMember(String note, int privacy) {
        GlobalWine wine = catalogueWine();
        // Adding the wine to the cellar with vintage 2015 yields the memberActivityId that the
        // post is attached to.
        String activity = call(api -> api.addGlobalWineToCellar(wine, "2015"));
        TastingPostData data = new TastingPostData();
        data.activityId = optString(activity, "memberActivityId");
        data.notes = note;
        // a label photo and two more, as the composer sends them
        for (String side : new String[]{"front", "others"}) {
            app.post.TastingPostImages images = new app.post.TastingPostImages();
            images.side = side;
            // Both image groups reuse the wine's own image URL: front gets one copy and others
            // gets two.
            images.urls.add(wine.getImageUrl());
            if (side.equals("others")) images.urls.add(wine.getImageUrl());
            data.images.add(images);
        }
        data.privacy = privacy;
        // optString picks the created post's id out of the answer.
        return optString(call(api -> api.createTastingPost(data)), "id");
    }

    static String optString(String json, String key) {
        try {
            // A missing key gives back JSONObject's default instead of failing. Only text that
            // cannot be parsed, such as a failed answer, fails here, with that text as the
            // assertion message.
            return new JSONObject(json).optString(key);
        } catch (Exception e) {
            throw new AssertionError(json, e);
        }
    }

    static File photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        // A blank 40 by 30 bitmap is compressed as JPEG at quality 80. The file is named after the
        // argument in the cache dir, and FileOutputStream overwrites any earlier file of that
        // name.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file;
    }

    /** Taps the view as a finger does and returns the screen the tap started, checked to be this one. */
    static Intent tapOpens(Activity from, android.view.View view, Class<?> screen) {
        CellarScreensTest.tap(view);
        // getNextStartedActivity removes the intent from the queue, so successive calls check
        // successive screens in the order they started.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void writesPostWithTwoPhotosScoreAndAromas() throws Exception {
        signUp("Anna");
        // The wine is fetched first because the composer's intent carries it as keyGlobalWine,
        // together with vintage 2015.
        GlobalWine wine = catalogueWine();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        Intent intent = new Intent(app, NewTastingPostActivity.class).putExtra("keyGlobalWine", wine).putExtra("keyVintage", "2015");
        NewTastingPostActivity composer = Robolectric.buildActivity(NewTastingPostActivity.class, intent).setup().get();
        // each part of the composer opens its screen, whose answer comes back to the composer
        describe(composer);
        // only me, from the privacy choice; recommended
        CellarScreensTest.tap(composer.findViewById(R.id.spinner_private));
        // Item 1 of the privacy list is only me, which the post's status 0 confirms below.
        CellarScreensTest.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getChildAt(1));
        // the list answers a tap once the row's pressed state has shown
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getPressedStateDuration()));
        CellarScreensTest.tap(composer.findViewById(R.id.ll_recommend));
        ((EditText) composer.findViewById(R.id.et_note)).setText("Ripe and round");

        // The toolbar's right text posts, and the composer finishes once the save has gone
        // through.
        CellarScreensTest.tap(composer.getToolbarRightText());
        waitFor(() -> composer.isFinishing());

        // Exactly one post exists for the member; it is read back from the API to check what the
        // composer sent.
        JSONArray posts = new JSONObject(call(MemberApiClient::fetchMemberPosts)).getJSONArray("memberWinePosts");
        assertEquals(1, posts.length());
        JSONObject post = posts.getJSONObject(0);
        assertEquals("Ripe and round", post.getString("note"));
        // Total 88 is the rating describe handed back (aroma 30, flavor 30, overview 28, which sum
        // to 88), and body 4 comes from its tasting values.
        assertEquals(88, post.getJSONObject("detail").getJSONObject("rating").getInt("total"));
        assertEquals(4, post.getJSONObject("detail").getJSONObject("tasting").getInt("body"));
        // Three aromas were ticked on the aroma screen, and countAromas counts them however the
        // backend groups them.
        assertEquals(3, countAromas(post));
        assertEquals("Harbour Bistro", post.getString("locationAddress"));
        // Status 0 is the only-me privacy chosen above, and isRecommend comes from the recommend
        // row.
        assertEquals("0", post.getString("status"));
        assertTrue(post.getBoolean("isRecommend"));
        JSONArray images = post.getJSONArray("images");
        // Image index 1 holds the other photos: the two handed back from the album.
        assertEquals("others", images.getJSONObject(1).getString("type"));
        assertEquals(2, images.getJSONObject(1).getJSONArray("url").length());
    }

    /** Two photos, a score, the six tasting sliders, three aromas and a place, each from its screen, whose answer comes back to the composer. */
    void describe(NewTastingPostActivity composer) throws Exception {
        // Idling first lets the composer finish binding before its parts are tapped.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<Uri> photos = new ArrayList<>();
        photos.add(Uri.fromFile(photo("one")));
        photos.add(Uri.fromFile(photo("two")));
        // Each part is tapped to check which screen it starts, and that screen's answer is then
        // delivered straight back with receiveResult. Here the album answers with the two
        // generated photos.
        shadowOf(composer).receiveResult(tapOpens(composer, composer.findViewById(R.id.fl_add_photo), AlbumActivity.class),
                Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_path", photos));
        // The rate and tasting screens are answered with RateData and NoteData parsed from fixed
        // JSON.
        shadowOf(composer).receiveResult(tapOpens(composer, composer.findViewById(R.id.tasting_note_wave_view), EditMyWineRateActivity.class),
                Activity.RESULT_OK, new Intent().putExtra("keyRate", new RateData("{\"aroma\":30,\"flavor\":30,\"overview\":28,\"total\":88}")));
        shadowOf(composer).receiveResult(tapOpens(composer, composer.findViewById(R.id.tasting_note_radar_view), EditMyWineTastingActivity.class),
                Activity.RESULT_OK, new Intent().putExtra("keyNote", new NoteData("{\"acidity\":3,\"alcohol\":2,\"body\":4,\"lengthAndFinish\":5,\"sweetness\":1,\"tannin\":3}")));
        // three aromas of the first group, picked on the aroma screen
        Intent aromas = tapOpens(composer, composer.findViewById(R.id.tasting_note_aroma_view), TastingNoteAromaActivity.class);
        // The aroma screen is actually run, built from the intent the composer started, so its own
        // tag views produce the result.
        TastingNoteAromaActivity aromaScreen = Robolectric.buildActivity(TastingNoteAromaActivity.class, aromas).setup().get();
        android.view.ViewGroup groups = aromaScreen.findViewById(R.id.ll_tag_view_container);
        // The groups appear later, so the container must hold a group before its tags are tapped.
        waitFor(() -> groups.getChildCount() > 0);
        android.view.ViewGroup firstGroup = (android.view.ViewGroup) groups.getChildAt(0);
        // Each tag's checkText toggles one aroma; the first three tags of the first group are
        // picked.
        CellarScreensTest.tap(firstGroup.getChildAt(0).findViewById(R.id.checkText));
        CellarScreensTest.tap(firstGroup.getChildAt(1).findViewById(R.id.checkText));
        CellarScreensTest.tap(firstGroup.getChildAt(2).findViewById(R.id.checkText));
        // btn_action sets the aroma screen's result, which is then passed back to the composer.
        CellarScreensTest.tap(aromaScreen.findViewById(R.id.btn_action));
        shadowOf(composer).receiveResult(aromas, Activity.RESULT_OK, shadowOf(aromaScreen).getResultIntent());
        // the place typed on the place picker
        Intent place = tapOpens(composer, composer.findViewById(R.id.ll_location), PlacePickerActivity.class);
        Activity picker = Robolectric.buildActivity(PlacePickerActivity.class, place).setup().get();
        // The form is reached by position: it is the first child of the content root, its child 0
        // is the text field and its child 1 is the confirming button.
        android.view.ViewGroup form = (android.view.ViewGroup) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("Harbour Bistro");
        CellarScreensTest.tap(form.getChildAt(1));
        shadowOf(composer).receiveResult(place, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** Whether the feed on screen holds this post. */
    static boolean lists(RecyclerView feed, String postId) {
        // Walks the adapter's current list, skipping null items and items without a post, and
        // compares ids as strings.
        for (PostItem item : ((FeedAdapter) feed.getAdapter()).getCurrentList()) {
            if (item != null && item.getPost() != null && postId.equals(String.valueOf(item.getPost().getPostId()))) return true;
        }
        return false;
    }

    static int countAromas(JSONObject post) throws Exception {
        JSONArray groups = post.getJSONObject("detail").getJSONArray("aroma");
        int n = 0;
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.getJSONObject(i);
            // A group with an aromas array adds that array's length, and a group without one
            // counts as one aroma. For example, a group holding two aromas plus one bare group
            // gives 3.
            n += group.has("aromas") ? group.getJSONArray("aromas").length() : 1;
        }
        return n;
    }

    @Test
    public void findsFollowsLikesAndComments() throws Exception {
        // Clara's uid is kept to look up her profile after Bert follows her.
        String clara = signUp("Clara");
        // she has looked at the feeds before: their stored pages are older than her posts
        Robolectric.buildActivity(MainWinePostActivity.class).setup();
        // Waits until that first visit has filled both stored pages.
        waitFor(() -> !LocalDataStore.getDiscoverPage().isEmpty() && !LocalDataStore.getFollowPage().isEmpty());
        // One public post and one only-me post; only the first should reach other members.
        String postId = postOfCurrentMember("First bottle", 1);
        String onlyMe = postOfCurrentMember("Just for me", 0);
        // Signing up Bert makes him the current member for the steps that follow, while Clara
        // stays at index 0 of emails.
        signUp("Bert");

        // Bert searches people by name and follows Clara from the result row
        SocialFollowActivity people = Robolectric.buildActivity(SocialFollowActivity.class).setup().get();
        RecyclerView rows = people.findViewById(R.id.recycler);
        waitFor(() -> rows.getAdapter() != null);
        EditText search = people.findViewById(R.id.search_input);
        // The query is the lowercase form of the display name Clara. The search runs on the IME
        // search action, the same action as the keyboard's search key.
        search.setText("clara");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // The suggestion header hides once results replace it, and then exactly one row must
        // match.
        waitFor(() -> people.findViewById(R.id.tv_suggest_list).getVisibility() == android.view.View.GONE);
        assertEquals(1, rows.getAdapter().getItemCount());
        // The laid-out child is awaited separately from the adapter count, because the row's views
        // hold the follow button.
        waitFor(() -> rows.getChildCount() == 1);
        assertFalse(people.findViewById(R.id.tv_no_data).isShown());
        TextView follow = rows.getChildAt(0).findViewById(R.id.tv_follow);
        assertEquals(app.getString(R.string.k_12_2_button_follow), follow.getText().toString());
        CellarScreensTest.tap(follow);
        // Following is confirmed on both sides: the backend must report followingStatus 1 for
        // Clara, and the row's button must switch to the following label.
        waitFor(() -> optString(call(api -> api.fetchMemberProfile(clara)), "followingStatus").equals("1"));
        waitFor(() -> app.getString(R.string.k_12_1_following).contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_follow)).getText()));

        // Discover and Following show her public post, not the one for her alone
        Intent toFollowing = new Intent(app, MainWinePostActivity.class).putExtra("keyPageFollow", "1");
        // keyPageFollow 1 asks the feeds screen to open on Following.
        MainWinePostActivity feeds = Robolectric.buildActivity(MainWinePostActivity.class, toFollowing).setup().get();
        RecyclerView discover = feeds.getFeedViews().get(feeds.getDiscoverIndex()).findViewById(R.id.recycler_view);
        RecyclerView following = feeds.getFeedViews().get(feeds.getFollowingIndex()).findViewById(R.id.recycler_view);
        // Discover must hold the public post, and Following must hold exactly one row, Clara's.
        waitFor(() -> lists(discover, postId) && following.getChildCount() == 1);
        assertFalse(lists(discover, onlyMe));
        // For Bert, the only-me post cannot even be read through the API.
        assertTrue(call(api -> api.fetchPostDetail(onlyMe)).startsWith("failed"));

        // her row opens her page, the wine's page and the post's page
        android.view.View row = following.getChildAt(0);
        // The row's member part and wine part each start their own screen, checked in turn.
        tapOpens(feeds, row.findViewById(R.id.ll_member_info), OtherPeopleWinePostActivity.class);
        tapOpens(feeds, row.findViewById(R.id.fl_wine_info), WineInfoActivity.class);
        CellarScreensTest.tap(row.findViewById(R.id.ll_comment));
        Intent open = shadowOf(feeds).getNextStartedActivity();
        // The comment part opens the post's page, with the post id carried as keyTastingId.
        assertEquals(postId, open.getStringExtra("keyTastingId"));

        // the post's page: an empty comment is not sent, two comments and a like are
        org.robolectric.android.controller.ActivityController<TastingNoteSinglePostPageActivity> shown = Robolectric.buildActivity(TastingNoteSinglePostPageActivity.class, open).setup();
        TastingNoteSinglePostPageActivity page = shown.get();
        // The post block becomes visible once its data has loaded.
        waitFor(() -> page.findViewById(R.id.wine_post).getVisibility() == android.view.View.VISIBLE);
        android.view.ViewGroup comments = page.findViewById(R.id.ll_comments);
        // Send is tapped with the field still empty. The before-and-after counts in the loop then
        // show that only typed comments add rows.
        CellarScreensTest.tap(page.findViewById(R.id.tv_send));
        for (String comment : new String[]{"Lovely!", "Even better the next day, with a long and quiet finish"}) {
            int before = comments.getChildCount();
            ((EditText) page.findViewById(R.id.et_msg)).setText(comment);
            CellarScreensTest.tap(page.findViewById(R.id.tv_send));
            // Each typed comment must add exactly one child to the comments list before the next
            // one is sent.
            waitFor(() -> comments.getChildCount() == before + 1);
        }
        CellarScreensTest.tap(page.findViewById(R.id.img_like_post));
        // The like is confirmed by the backend's like total, and after that the comment total must
        // read 2.
        waitFor(() -> optString(call(api -> api.fetchPostDetail(postId)), "tastingPostLikeTotal").equals("1"));
        assertEquals("2", optString(call(api -> api.fetchPostDetail(postId)), "tastingPostCommentTotal"));
        // back on the page from another screen, the post reloads and no spinner is left turning
        shown.pause().stop().restart().start().resume();
        // Both indicators are checked: the swipe spinner and the separate progress bar.
        waitFor(() -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) page.findViewById(R.id.swipeContainer)).isRefreshing());
        assertEquals(android.view.View.GONE, page.findViewById(R.id.pb_progressBar).getVisibility());

        // her row in Following reads the comments one under another, each the row's width
        MainWinePostActivity again = Robolectric.buildActivity(MainWinePostActivity.class, toFollowing).setup().get();
        // A fresh feeds screen shows the comments as the backend now stores them.
        RecyclerView feed = again.getFeedViews().get(again.getFollowingIndex()).findViewById(R.id.recycler_view);
        // Waits for the single row to hold both comments in its container.
        waitFor(() -> feed.getChildCount() == 1 && ((android.view.ViewGroup) feed.getChildAt(0).findViewById(R.id.ll_comment_container)).getChildCount() == 2);
        android.view.ViewGroup list = feed.getChildAt(0).findViewById(R.id.ll_comment_container);
        // The second comment must start at or below the first one's bottom and span the full width
        // of the container.
        assertTrue(list.getChildAt(1).getTop() >= list.getChildAt(0).getBottom());
        assertEquals(list.getWidth(), list.getChildAt(1).getWidth());

        // Clara sees them in her notifications
        switchTo(0);
        // Back as Clara, at index 0, the notifications screen is opened.
        NewsFeedActivity news = Robolectric.buildActivity(NewsFeedActivity.class).setup().get();
        RecyclerView notices = news.findViewById(R.id.recycler);
        // Four notices are awaited, one for each of Bert's actions: the follow, the two comments
        // and the like.
        waitFor(() -> notices.getAdapter() != null && notices.getAdapter().getItemCount() == 4);
        // The list is measured and laid out at 1000 by 3000 pixels so that it creates child views
        // to read.
        notices.measure(0, 0);
        notices.layout(0, 0, 1000, 3000);
        String top = ((TextView) notices.getChildAt(0).findViewById(R.id.message)).getText().toString();
        // The top notice must name Bert, and its text serves as the failure message.
        assertTrue(top, top.contains("Bert"));
    }

    /** The composer after a label photo (cropped where the composer reads it) is recognised; the label box offers to take or pick one. */
    NewTastingPostActivity composerWithLabel(Intent intent, byte[] photo) throws Exception {
        // Camera and media permissions are granted so the label box's chooser can open.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        NewTastingPostActivity composer = Robolectric.buildActivity(NewTastingPostActivity.class, intent).setup().get();
        CellarScreensTest.tap(composer.findViewById(R.id.fl_add_wine_label));
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the chooser must be the take-photo option; the dialog is then dismissed
        // instead of used.
        assertEquals(app.getString(R.string.k_system_photo_edit_take), choices.getListView().getItemAtPosition(1));
        choices.dismiss();
        // The photo bytes are written to the cache file tmp, where the composer reads the cropped
        // label.
        java.nio.file.Files.write(new File(app.getCacheDir(), "tmp").toPath(), photo);
        // onActivityResult is called directly with request code 1000, as though the label crop had
        // come back.
        composer.onActivityResult(1000, Activity.RESULT_OK, new Intent());
        android.view.View edit = composer.findViewById(R.id.searchWineView).findViewById(R.id.action_button);
        // The test returns the composer only once the search box's action button shows.
        waitFor(() -> edit.getVisibility() == android.view.View.VISIBLE);
        return composer;
    }

    @Test
    public void typesInWineByHandForUnknownLabel() throws Exception {
        signUp("Hanna");
        // The blank photo serves as the unknown label, and the search box's action button then
        // opens the hand-entry form.
        NewTastingPostActivity composer = composerWithLabel(new Intent(), java.nio.file.Files.readAllBytes(photo("blank").toPath()));
        Intent edit = tapOpens(composer, composer.findViewById(R.id.searchWineView).findViewById(R.id.action_button), TastingNoteEditWineActivity.class);
        TastingNoteEditWineActivity form = Robolectric.buildActivity(TastingNoteEditWineActivity.class, edit).setup().get();
        // Tapping the action with no name typed must set no result.
        CellarScreensTest.tap(form.findViewById(R.id.btn_action));
        assertEquals(null, shadowOf(form).getResultIntent());
        ((EditText) form.findViewById(R.id.anwit_wine_name).findViewById(R.id.auto_input)).setText("Casa Tinta Reserva");
        CellarScreensTest.tap(form.findViewById(R.id.btn_action));
        // With a name typed, the form's result is handed to the composer, which must then show
        // that name in its search box.
        shadowOf(composer).receiveResult(edit, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        TextView name = composer.findViewById(R.id.searchWineView).findViewById(R.id.name);
        assertTrue(name.isShown());
        assertEquals("Casa Tinta Reserva", name.getText().toString());
    }

    /**
     * Runs on a 360 by 640 dp xhdpi screen, the phone size the share card is expected to fit.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void postsFromMenuThenSharesAndListsIt() throws Exception {
        signUp("Greta");
        MainWinePostActivity moments = Robolectric.buildActivity(MainWinePostActivity.class).setup().get();
        // The scan tab is opened first. tv_wine_post then starts the composer, and the intent it
        // started is used to build the composer.
        CellarScreensTest.tap(moments.findViewById(R.id.tab_scan));
        NewTastingPostActivity composer = composerWithLabel(tapOpens(moments, moments.findViewById(R.id.tv_wine_post), NewTastingPostActivity.class),
                java.nio.file.Files.readAllBytes(photo("label").toPath()));
        describe(composer);
        ((EditText) composer.findViewById(R.id.et_note)).setText("Ripe and round");

        // Done: the post is saved, then My posts and the share screen above it open
        CellarScreensTest.tap(composer.getToolbarRightText());
        waitFor(() -> composer.isFinishing());
        // The composer starts two screens, taken in order: the share screen first, then My posts.
        TastingNoteShareActivity share = Robolectric.buildActivity(TastingNoteShareActivity.class, shadowOf(composer).getNextStartedActivity()).setup().get();
        Intent mine = shadowOf(composer).getNextStartedActivity();
        assertEquals(MyWinePostListActivity.class.getName(), mine.getComponent().getClassName());
        // The share screen's bottom bar shows once its post has loaded.
        waitFor(() -> share.findViewById(R.id.fl_bottom_container).getVisibility() == android.view.View.VISIBLE);
        // the whole card, photos, score, chart and aromas, fits the phone, so its picture is taken
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(share.findViewById(R.id.tasting_note_aroma_view).isShown());
        // The captured bitmap must be exactly the card view's height, so the whole card is in the
        // picture.
        Bitmap card = share.captureCardBitmap();
        assertEquals(share.postCardView.getHeight(), card.getHeight());
        // without the Facebook app the share dialog hands its error to the SDK's own screen
        CellarScreensTest.tap(share.findViewById(R.id.img_share_fb));
        // Tapping Facebook starts FacebookActivity, checked by its class name.
        assertEquals("com.facebook.FacebookActivity", shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        CellarScreensTest.tap(share.findViewById(R.id.img_share_other));
        // The save option of the other-share dialog shows the toast checked next and writes the
        // picture into Pictures/CellWine.
        CellarScreensTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_edit_wine_info));
        assertEquals(app.getString(R.string.k_2_6_0_2_entershippingcode_loading_alert), ShadowToast.getTextOfLatestToast());
        File[] saved = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES + "/CellWine").listFiles();
        // Exactly one file must have been saved.
        assertEquals(1, saved.length);
        // to friends: the chooser gets the card's picture and the share text
        CellarScreensTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_follow));
        // The chooser does not start at once, so the test waits for it before reading the intent
        // wrapped in EXTRA_INTENT.
        waitFor(() -> shadowOf(share).peekNextStartedActivity() != null);
        Intent sent = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM) != null);
        String wine = ((TextView) share.findViewById(R.id.tv_vintage)).getText() + " " + ((TextView) share.findViewById(R.id.tv_wine_name)).getText();
        // The text is the share message formatted with the vintage and name shown on the screen,
        // with the share link appended.
        assertEquals(app.getString(R.string.k_share_winepost, wine) + app.getString(R.string.k_share_link), sent.getStringExtra(Intent.EXTRA_TEXT));

        MyWinePostListActivity list = Robolectric.buildActivity(MyWinePostListActivity.class, mine).setup().get();
        RecyclerView posts = list.findViewById(R.id.infinityFeedsView).findViewById(R.id.recycler_view);
        // My posts lists the one new post.
        waitFor(() -> posts.getAdapter().getItemCount() == 1);
    }

    @Test
    public void profilesShowPostsAndFollowFromProfile() {
        // Dora's uid later opens her page as keyOtherMemberSha.
        String dora = signUp("Dora");
        postOfCurrentMember("Third bottle", 1);
        MyWinePostListActivity mine = Robolectric.buildActivity(MyWinePostListActivity.class).setup().get();
        RecyclerView myPosts = mine.findViewById(R.id.infinityFeedsView).findViewById(R.id.recycler_view);
        waitFor(() -> myPosts.getAdapter() != null && myPosts.getAdapter().getItemCount() == 1);
        assertEquals("Dora", ((TextView) mine.findViewById(R.id.tv_profile_name)).getText().toString());

        // Signing up Emil makes him the current member, while Dora stays at index 0.
        String emil = signUp("Emil");
        OtherPeopleWinePostActivity other = Robolectric.buildActivity(OtherPeopleWinePostActivity.class,
                new Intent(app, OtherPeopleWinePostActivity.class).putExtra("keyOtherMemberSha", dora)).setup().get();
        waitFor(() -> "Dora".contentEquals(((TextView) other.findViewById(R.id.tv_profile_name)).getText()));
        RecyclerView herPosts = other.findViewById(R.id.infinityFeedsView).findViewById(R.id.recycler_view);
        waitFor(() -> herPosts.getAdapter() != null && herPosts.getAdapter().getItemCount() == 1);
        TextView follow = other.findViewById(R.id.tv_follow_status);
        assertEquals(app.getString(R.string.k_12_2_button_follow), follow.getText().toString());
        CellarScreensTest.tap(follow);
        waitFor(() -> optString(call(api -> api.fetchMemberProfile(dora)), "followingStatus").equals("1"));
        // her page, now with a follower, opens her followers
        waitFor(() -> "1".contentEquals(((TextView) other.findViewById(R.id.tv_follower_cnt)).getText()));
        Intent followers = opened(other, R.id.ll_follower);
        // On someone else's page, the followers tap sends keyType 5. keyOtherMemberId must equal
        // the id in Dora's profile, not the uid used to open her page.
        assertEquals(5, followers.getIntExtra("keyType", 0));
        assertEquals(optString(call(api -> api.fetchMemberProfile(dora)), "id"), followers.getStringExtra("keyOtherMemberId"));

        // Emil's My page and, for Dora, his page open the lists of whom he follows and who follows him
        MyWinePostListActivity his = Robolectric.buildActivity(MyWinePostListActivity.class).setup().get();
        waitFor(() -> "1".contentEquals(((TextView) his.findViewById(R.id.tv_following_cnt)).getText()));
        // On one's own page, following sends keyType 1 and followers sends 2; on another member's
        // page, following sends 4, as checked below.
        assertEquals(1, opened(his, R.id.ll_following).getIntExtra("keyType", 0));
        assertEquals(2, opened(his, R.id.ll_follower).getIntExtra("keyType", 0));
        // Back as Dora at index 0, Emil's page is opened.
        switchTo(0);
        OtherPeopleWinePostActivity emilsPage = Robolectric.buildActivity(OtherPeopleWinePostActivity.class,
                new Intent(app, OtherPeopleWinePostActivity.class).putExtra("keyOtherMemberSha", emil)).setup().get();
        waitFor(() -> "1".contentEquals(((TextView) emilsPage.findViewById(R.id.tv_following_cnt)).getText()));
        Intent following = opened(emilsPage, R.id.ll_following);
        assertEquals(4, following.getIntExtra("keyType", 0));
        assertEquals(optString(call(api -> api.fetchMemberProfile(emil)), "id"), following.getStringExtra("keyOtherMemberId"));
    }

    /** The people list that a finger's tap on this part of a profile opens. */
    static Intent opened(Activity profile, int id) {
        return tapOpens(profile, profile.findViewById(id), SocialFollowActivity.class);
    }

    @Test
    public void postPhotosAndList() throws Exception {
        signUp("Fritz");
        // A public post carrying the two others photos that postOfCurrentMember sends.
        String postId = postOfCurrentMember("Fourth bottle", 1);
        MemberWinePost post = WineJsonParser.parseMemberWinePost(call(api -> api.fetchPostDetail(postId)));
        // with five photos the fourth shows "+2" and opens the gallery at itself
        ArrayList<String> photos = post.getOthersImage().getUrl();
        // Three copies of the first URL join the others list.
        for (int i = 0; i < 3; i++) photos.add(photos.get(0));
        ArrayList<MemberWinePost> list = new ArrayList<>();
        list.add(post);
        TastingNoteListActivity listScreen = Robolectric.buildActivity(TastingNoteListActivity.class,
                new Intent(app, TastingNoteListActivity.class).putParcelableArrayListExtra("ARG_WINE_POST_LIST", list)).setup().get();
        RecyclerView rows = listScreen.findViewById(R.id.recycler);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("+2", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_photo_count)).getText().toString());
        // Tapping the fourth cell starts the gallery, which is built from that intent.
        CellarScreensTest.tap(rows.getChildAt(0).findViewById(R.id.fl_four_container));
        TastingNoteGalleryActivity gallery = Robolectric.buildActivity(TastingNoteGalleryActivity.class, shadowOf(listScreen).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Page 4 of 5 means the gallery opened at the tapped photo.
        assertEquals("4 / 5", ((TextView) gallery.findViewById(R.id.tv_page_count)).getText().toString());

        // her own row on My posts edits, shares and, once confirmed, deletes the post
        MyWinePostListActivity mine = Robolectric.buildActivity(MyWinePostListActivity.class).setup().get();
        RecyclerView myPosts = mine.findViewById(R.id.infinityFeedsView).findViewById(R.id.recycler_view);
        waitFor(() -> myPosts.getChildCount() == 1);
        CellarScreensTest.tap(mine.findViewById(R.id.ll_navi_hint)); // the first visit's hint, read and put away
        android.view.View row = myPosts.getChildAt(0);
        // editing it, one more photo joins the two it has
        Intent edit = tapOpens(mine, row.findViewById(R.id.img_edit), NewTastingPostActivity.class);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        NewTastingPostActivity composer = Robolectric.buildActivity(NewTastingPostActivity.class, edit).setup().get();
        android.widget.GridView photoCells = composer.findViewById(R.id.gv_gallery);
        // The grid holds the post's two photos plus the add cell at index 2.
        waitFor(() -> photoCells.getChildCount() == 3);
        ArrayList<Uri> added = new ArrayList<>();
        added.add(Uri.fromFile(photo("three")));
        // the grid answers a tap on its add cell once the cell's pressed state has shown
        CellarScreensTest.tap(photoCells.getChildAt(2));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getPressedStateDuration()));
        Intent picker = shadowOf(composer).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), picker.getComponent().getClassName());
        // The album answers with one new photo.
        shadowOf(composer).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_path", added));
        CellarScreensTest.tap(composer.getToolbarRightText());
        waitFor(() -> composer.isFinishing());
        // After saving, the backend's others list holds the two old photos and the new one.
        assertEquals(3, WineJsonParser.parseMemberWinePost(call(api -> api.fetchPostDetail(postId))).getOthersImage().getUrl().size());
        CellarScreensTest.tap(row.findViewById(R.id.img_share));
        // Share starts a screen that carries the post id under KEY_POST_ID.
        assertEquals(postId, shadowOf(mine).getNextStartedActivity().getStringExtra(TastingNoteShareActivity.KEY_POST_ID));
        CellarScreensTest.tap(row.findViewById(R.id.img_delete));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog deletes the post: the list empties and the API no longer finds it.
        CellarScreensTest.tap(confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> myPosts.getAdapter().getItemCount() == 0);
        assertTrue(call(api -> api.fetchPostDetail(postId)).startsWith("failed"));
    }
}
