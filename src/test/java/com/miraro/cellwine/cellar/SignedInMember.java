/*
 * Sets up a new signed-in member before each test of a subclass and signs out after it. newMember
 * starts the backend, points the API client at it, creates a Firebase user whose address is made
 * unique by the current nanotime, then repeats the member-info request until the backend knows the
 * member. The member's id goes into UserPrefs for the screens that read it.
 */
package com.miraro.cellwine.cellar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.miraro.cellwine.room.local_storage_data.WineJsonParser;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import app.api.MemberApiClient;
import app.util.UserPrefs;
import backend.BackendServer;

/** Each test of a subclass runs for a new member, signed in and registered with the backend stand-in; signed out after. */
public abstract class SignedInMember {

    /**
     * Set by newMember; code that builds a subclass directly must call newMember itself or assign
     * this field.
     */
    public Application app;

    @Before
    public void newMember() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        MemberApiClient.Companion.setServerIp(BackendServer.start());
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("cellar" + System.nanoTime() + "@example.com", "secret1");
        // The client rereads its server url after setServerIp, so its requests reach the backend
        // that was just started.
        new MemberApiClient(app).refreshServerUrl();
        AtomicReference<String> member = new AtomicReference<>();
        // The app's start registers the member; ask until the backend knows it.
        CellarScreensTest.waitFor(() -> {
            // A new request each round. The callback fills member only on success, and up to 20
            // idles with 10 ms sleeps, about 200 ms, give it time to answer before waitFor tries
            // again.
            new MemberApiClient(app).setOnHttpCallBack((ok, response, message) -> {
                if (ok) member.set(response);
            }).fetchMemberInfo();
            for (int i = 0; i < 20 && member.get() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            return member.get() != null;
        });
        // The response is parsed for the member's numeric id, which is stored as a string.
        new UserPrefs(app).setMemberId("" + WineJsonParser.parseMember(member.get()).getId());
    }

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }
}
