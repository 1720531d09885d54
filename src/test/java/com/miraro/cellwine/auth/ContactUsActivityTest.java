package com.miraro.cellwine.auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.miraro.cellwine.R;
import com.miraro.cellwine.cellar.CellarScreensTest;
import com.miraro.cellwine.setting.MainSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings' contact row opens the contact page, which then receives the member's email and uid. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

    @Test
    public void contactPageFromSettingsGetsTheMembersEmailAndUid() {
        new CellarScreensTest().newMember();
        MainSettingActivity settings = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_about).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(ContactUsActivity.class.getName(), intent.getComponent().getClassName());

        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, intent).setup().get();
        WebView page = contact.findViewById(R.id.webview);
        String url = contact.getString(R.string.url_contact_us);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        CellarScreensTest.waitFor(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:inputEmail('" + user.getEmail() + "','"));
        assertEquals(true, shadowOf(page).getLastLoadedUrl().endsWith("','" + user.getUid() + "')"));
    }
}
