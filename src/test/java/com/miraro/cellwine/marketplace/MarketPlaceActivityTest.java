/*
 * Checks the marketplace screen for a member made by calling newMember on a CellarScreensTest
 * instance; this class doesn't extend SignedInMember, so it signs out after each test on its own.
 * The first test checks the shop url the web view loads, calls the page's JavaScript bridge for
 * the uid and a token and reads each answer from the javascript: url it loads, then checks that a
 * cart link stays in the web view. The second opens a wine page, clicks its second offer and
 * checks that the shop opens at that offer.
 */
package com.miraro.cellwine.marketplace;

import static com.miraro.cellwine.cellar.CellarScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.firebase.auth.FirebaseAuth;
import com.miraro.cellwine.R;
import com.miraro.cellwine.cellar.CellarScreensTest;
import com.miraro.cellwine.wine.WineInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        // The configured shop url contains the api server's url; the test expects it to be
        // replaced with the running backend's url.
        assertEquals(market.getString(R.string.url_market_place).replace(market.getString(R.string.url_api_server), MemberApiClient.Companion.getServerUrl()), page.getLastLoadedUrl());

        MarketPlaceActivity.MarketPlaceFragment.JavascriptBridge bridge = (MarketPlaceActivity.MarketPlaceFragment.JavascriptBridge) page.getJavascriptInterface("Android");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        bridge.getUid("p1");
        // getUid answers at once by loading a resolvePromise call with the request id, the uid and
        // the string 'false'.
        assertEquals("javascript:resolvePromise('p1','" + uid + "','false')", page.getLastLoadedUrl());
        bridge.getToken("p2");
        // The token arrives later, so the test waits for the answer to p2.
        waitFor(() -> page.getLastLoadedUrl().startsWith("javascript:resolvePromise('p2','"));
        // Split on single quotes, javascript:resolvePromise('p2','t','false') gives
        // javascript:resolvePromise(, p2, a comma, t, a comma, false and ), so index 3 is the
        // token t.
        String token = page.getLastLoadedUrl().split("'")[3];
        // The token must map back to the signed-in member's uid.
        assertEquals(uid, FirebaseAuth.uidForToken(token));

        // A link to the shop's own cart stays in the app.
        assertFalse(page.getWebViewClient().shouldOverrideUrlLoading((WebView) market.findViewById(R.id.webview), MemberApiClient.Companion.getServerUrl() + "marketplace/cart"));
        // shouldOverrideUrlLoading returns false for the cart link, so the web view loads it
        // itself and no other screen is started.
        assertNull(shadowOf(market).getNextStartedActivity());
    }

    @Test
    public void aWinePageShowsEachOfferAndATapOpensTheShopAtIt() {
        // Clos des Trois Pierres: the seed's offers 801 and 802
        new CellarScreensTest().newMember();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WineInfoActivity.class).putExtra("wine_id", "1ae42c433d93081a21b85731f7069d5e9c0cfc3f");
        WineInfoActivity wine = Robolectric.buildActivity(WineInfoActivity.class, intent).setup().get();
        ViewGroup offers = wine.findViewById(R.id.ll_cell_container);
        // The offers arrive later; two children means both are listed.
        waitFor(() -> offers.getChildCount() == 2);
        // The second offer's click starts the shop, which is built from that intent and must load
        // that offer's commodity url.
        offers.getChildAt(1).performClick();

        MarketPlaceActivity market = Robolectric.buildActivity(MarketPlaceActivity.class, shadowOf(wine).getNextStartedActivity()).setup().get();
        assertEquals(MemberApiClient.Companion.getServerUrl() + "markets/commodities/802",
                shadowOf((WebView) market.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
