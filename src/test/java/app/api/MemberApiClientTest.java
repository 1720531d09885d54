/*
 * Points MemberApiClient at a freshly started BackendServer and signs up a new Firebase user. It
 * then checks that fetchMemberInfo fails with the generic try-again message until refreshServerUrl
 * has registered that user. The send helper wraps each request in a callback that fills a
 * three-slot array, and it pumps the main looper until the array is answered or ten seconds pass.
 * The last answer is kept in result for the assertions.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.miraro.cellwine.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** The client every screen talks through, answered by the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MemberApiClientTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Slot 0 holds the success flag as the text "true" or "false", slot 1 the response body and
     * slot 2 the error message; after a timeout slot 0 stays null.
     */
    private String[] result;

    @After
    public void signOut() {
        // FirebaseAuth is a process-wide instance, so the user signed in by one test is signed out
        // before the next test creates its own.
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void anUnknownMemberFailsWithTheServersMessageUntilRegistered() throws Exception {
        MemberApiClient.Companion.setServerUrl(BackendServer.start());
        // The nanoTime suffix gives each run a new address, so account creation never meets an
        // existing user.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("client" + System.nanoTime() + "@example.com", "secret1");

        send(client -> client.fetchMemberInfo());
        assertEquals("false", result[0]);
        assertEquals(context.getString(R.string.k_system_error_tryagain), result[2]);

        // refreshServerUrl registers the member when the record is missing
        new MemberApiClient(context).refreshServerUrl();
        // Registration finishes asynchronously, so the fetch is retried for up to ten seconds,
        // idling the main looper before each attempt, until it reports success.
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            send(client -> client.fetchMemberInfo());
        } while (!"true".equals(result[0]) && System.currentTimeMillis() < end);
        assertTrue(Boolean.parseBoolean(result[0]));
        // The member record's sha field is expected to be the Firebase uid of the signed-in user.
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), new JSONObject(result[1]).getString("sha"));
    }

    private void send(java.util.function.Consumer<MemberApiClient> request) throws Exception {
        String[] answer = new String[3];
        request.accept(new MemberApiClient(context).setOnHttpCallBack((success, response, errorMsg) -> {
            answer[1] = response;
            answer[2] = errorMsg;
            // Success is written after the other two slots because the wait loop below treats a
            // non-null slot 0 as the sign that the whole answer is in.
            answer[0] = "" + success;
        }));
        long end = System.currentTimeMillis() + 10000;
        // If no answer arrives, slot 0 stays null and result[0] is null, so the assertions fail
        // rather than this loop.
        while (answer[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        result = answer;
    }
}
