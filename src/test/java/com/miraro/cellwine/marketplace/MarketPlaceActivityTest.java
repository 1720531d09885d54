package com.miraro.cellwine.marketplace;

import static com.miraro.cellwine.cellar.CellarScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.google.firebase.auth.FirebaseAuth;
import com.miraro.cellwine.R;
import com.miraro.cellwine.cellar.CellarScreensTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import app.api.MemberApiClient;

/** The marketplace web shop and the JavaScript bridge its page calls. */
@RunWith(RobolectricTestRunner.class)
public class MarketPlaceActivityTest {

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void theShopLoadsAndTheBridgeAnswersTheMembersTokenAndUid() {
        CellarScreensTest member = new CellarScreensTest();
        member.newMember();
        MarketPlaceActivity market = Robolectric.buildActivity(MarketPlaceActivity.class).setup().get();
        ShadowWebView page = shadowOf((WebView) market.findViewById(R.id.webview));
        assertEquals(market.getString(R.string.url_market_place).replace(market.getString(R.string.url_api_server), MemberApiClient.Companion.getServerUrl()), page.getLastLoadedUrl());

        MarketPlaceActivity.MarketPlaceFragment.JavascriptBridge bridge = (MarketPlaceActivity.MarketPlaceFragment.JavascriptBridge) page.getJavascriptInterface("Android");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        bridge.getUid("p1");
        assertEquals("javascript:resolvePromise('p1','" + uid + "','false')", page.getLastLoadedUrl());
        bridge.getToken("p2");
        waitFor(() -> page.getLastLoadedUrl().startsWith("javascript:resolvePromise('p2','"));
        String token = page.getLastLoadedUrl().split("'")[3];
        assertEquals(uid, FirebaseAuth.uidForToken(token));
    }
}
