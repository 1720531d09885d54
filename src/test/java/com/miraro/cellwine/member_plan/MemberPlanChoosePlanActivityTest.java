package com.miraro.cellwine.member_plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.miraro.cellwine.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api.MemberApiClient;
import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The plan screen of a member registered on the backend stand-in, with billing answering unpaid. */
@RunWith(RobolectricTestRunner.class)
public class MemberPlanChoosePlanActivityTest {

    @BeforeClass
    public static void registeredMemberSignedIn() throws Exception {
        MemberApiClient.Companion.setServerUrl(BackendServer.start());
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("plan" + System.nanoTime() + "@example.com", "secret1");
        Request registration = new Request.Builder()
                .url(MemberApiClient.Companion.getServerUrl() + "apis/users/members")
                .header("Authorization", FirebaseAuth.getInstance().getCurrentUser().getIdToken(true).getResult().getToken())
                .post(new FormBody.Builder().add("member_id", FirebaseAuth.getInstance().getCurrentUser().getUid()).build())
                .build();
        try (Response ignored = new OkHttpClient().newCall(registration).execute()) {
        }
    }

    @AfterClass
    public static void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void unpaidMemberSeesTheFreePlanAndItsUpgrade() throws Exception {
        MemberPlanChoosePlanActivity plan = Robolectric.buildActivity(MemberPlanChoosePlanActivity.class).setup().get();
        View monthly = plan.findViewById(R.id.ll_monthly_container);
        long end = System.currentTimeMillis() + 10000;
        while (monthly.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, monthly.getVisibility());
        assertEquals(plan.getString(R.string.k_6_4_setting_yourplan_free), ((TextView) plan.findViewById(R.id.tv_member_plan)).getText().toString());
        assertEquals(plan.getString(R.string.k_6_4_setting_upgrate_price_monthly_button), ((TextView) plan.findViewById(R.id.btn_change_plan_action)).getText().toString());
    }
}
