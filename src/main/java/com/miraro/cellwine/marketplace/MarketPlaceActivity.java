/*
 * Shows the marketplace web page in a WebView fragment and links it to native screens and Firebase
 * data through a JavaScript bridge. The activity puts a MarketPlaceFragment in its container and
 * passes its intent extras as arguments. The fragment accepts a supplied start URL only if its
 * host belongs to one of two configured servers, keeps links to those hosts inside the WebView,
 * and sends other links to outside apps. After each page load it injects wrappers that call the
 * "Android" bridge, and the bridge answers the page with resolvePromise(id, value, isError).
 */
package com.miraro.cellwine.marketplace;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.miraro.cellwine.R;
import com.miraro.cellwine.setting.AuthSettingActivity;
import com.miraro.cellwine.shipping_list.ShippingListActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;

import app.util.LanguageHelper;
import app.util.ShareHelper;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import app.ui.BaseActivity;
import app.ui.WebViewFragment;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.MemberApiClient;

public class MarketPlaceActivity extends BaseActivity {
    /**
     * Request code for AuthSettingActivity; onActivityResult answers the pending promise only when
     * it sees this code together with RESULT_OK.
     */
    public static int settingRequestCode = 1;
    /**
     * Intent extra that holds the settings result as a JSON string; onActivityResult reads it.
     */
    public static String settingDataKey = "keySettingData";
    /**
     * Argument key for an optional start URL. The URL is used only when its host passes
     * hostMatches; otherwise the default marketplace URL is loaded.
     */
    public static String marketPlaceUrlKey = "keyMarketPlaceUrl";

    /**
     * WebView fragment that loads the marketplace and serves the bridge. pendingCallbackId links a
     * promise started by the page to a result that arrives later in onActivityResult.
     */
    public static class MarketPlaceFragment extends WebViewFragment {

        /**
         * Arguments are set before the fragment is attached because onViewCreated reads the start
         * URL from them.
         */
        public static MarketPlaceFragment newInstance(Bundle data) {
            MarketPlaceFragment fragment = new MarketPlaceFragment();
            fragment.setArguments(data);
            return fragment;
        }
        /**
         * Start URL resolved in onViewCreated; inside the WebViewClient callbacks the url
         * parameter hides this field.
         */
        private String url;

        /**
         * Compares the URL's host with each allowed host, ignoring case, either exactly or as a
         * subdomain. With allowed "host.test", "shop.host.test" matches through the "." + base
         * suffix, but "otherhost.test" does not, because the dot is required. Null or empty
         * allowed entries are skipped, and a URL without a host, such as a relative path, never
         * matches.
         */
        private static boolean hostMatches(String url, String... hosts) {
            String host = Uri.parse(url).getHost();
            if (host == null) {
                return false;
            }
            host = host.toLowerCase(Locale.ROOT);
            for (String allowed : hosts) {
                if (allowed == null || allowed.isEmpty()) {
                    continue;
                }
                String base = allowed.toLowerCase(Locale.ROOT);
                if (host.equals(base) || host.endsWith("." + base)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);

            // Only a successful return from the settings screen reaches the page; a cancelled
            // result leaves the promise unanswered.
            if (resultCode == Activity.RESULT_OK && requestCode == MarketPlaceActivity.settingRequestCode) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // If data is null, new JSONObject("") throws, and the empty object created
                    // above is sent instead, so the page receives "{}".
                    jsonObject = new JSONObject(data != null ? data.getStringExtra(MarketPlaceActivity.settingDataKey) : "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // JSONObject.quote turns the JSON text into a JavaScript string literal for
                // resolvePromise. The trailing 'false' marks success, as opposed to the 'true'
                // that rejectOnUiThread sends.
                webView.loadUrl("javascript:resolvePromise(" + String.format("'%s',%s,'%s'", pendingCallbackId, JSONObject.quote(jsonObject.toString()), false) + ")");
            }
        }
        /**
         * Promise id from the latest goSetting or goShippingList call; a newer call overwrites it,
         * and only the settings branch of onActivityResult reads it.
         */
        String pendingCallbackId = "";

        @Override
        public void onViewCreated(View view, @Nullable final Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            if (getArguments() != null) {
                Bundle extra = getArguments();
                url = extra.getString(marketPlaceUrlKey);
                if (url != null) {
                    try {
                        // A supplied URL whose host matches neither the API server nor the
                        // marketplace server is dropped, and so is one checked against a
                        // configured server URL that cannot be parsed; the default below is then
                        // used.
                        if (!hostMatches(url,
                                new URL(getString(R.string.url_api_server)).getHost(),
                                new URL(getString(R.string.url_market_place_server)).getHost())) {
                            url = null;
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        url = null;
                    }
                }
            }

            if (url == null) {
                url = getString(R.string.url_market_place);
            }
            // When MemberApiClient reports a non-empty server URL, it replaces the configured API
            // server prefix in the chosen URL; a URL without that prefix is left unchanged.
            String serverUrl = MemberApiClient.Companion.getServerUrl();
            if (!serverUrl.equals("")) {
                url = url.replace(getString(R.string.url_api_server), serverUrl);
            }

            final FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();

            String originUserAgent = webView.getSettings().getUserAgentString();
            // The platform's own user agent is kept after the CellWineApp/ prefix.
            webView.getSettings().setUserAgentString(String.format("%s/%s", "CellWineApp", originUserAgent));

            webView.getSettings().setJavaScriptEnabled(true);

            // Cached resources are used even when stale; the network is used only when nothing is
            // cached.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

            webView.getSettings().setDomStorageEnabled(true);

            webView.getSettings().setDatabaseEnabled(true);


            webView.setWebViewClient(new WebViewClient() {

                // Runs after every page load. It returns early once the fragment has no activity
                // or the activity is finishing, because the casts and calls below need a live
                // MarketPlaceActivity.
                public void onPageFinished(WebView view, final String url) {
                    super.onPageFinished(view, url);

                    if (getActivity() == null) {
                        return;
                    }

                    if (getActivity().isFinishing()) {
                        return;
                    }

                    // The home button is shown only while the WebView has history to go back to.
                    if (view.canGoBack()) {
                        ((MarketPlaceActivity) getActivity()).showHomeButton();
                    } else {
                        ((MarketPlaceActivity) getActivity()).hideHomeButton();
                    }

                    // Define page-side wrappers that forward to the native "Android" bridge
                    webView.loadUrl("javascript:function getToken(promiseId){        Android.getToken(promiseId);    }");
                    webView.loadUrl("javascript:function getUid(promiseId){        Android.getUid(promiseId);    }");
                    webView.loadUrl("javascript:function goSetting(promiseId){        Android.goSetting(promiseId);    }");
                    webView.loadUrl("javascript:function goShippingList(promiseId){        Android.goShippingList(promiseId);    }");
                    webView.loadUrl("javascript:function socialShare(url){        Android.socialShare(url);    }");
                    webView.loadUrl("javascript:function goAndroidBack(){        Android.activityFinish();    }");
                    webView.loadUrl("javascript:function goFilter(){        Android.goFilter();    }");
                    webView.loadUrl("javascript:function changeTitle(title){        Android.changeTitle(title);    }");
                    webView.loadUrl("javascript:function bottomBarToggle(isShowBottomBar){        Android.bottomBarToggle(isShowBottomBar);    }");
                    // The wrappers are defined again on each finished page because a new page
                    // starts with a fresh script context. The page then gets the app's language
                    // tag and, if someone is signed in, the Firebase uid captured when the view
                    // was created.
                    webView.loadUrl("javascript:langChange('" + (new LanguageHelper(getActivity())).getLanguageTag() + "')");

                    if (currentUser != null) {
                        webView.loadUrl("javascript:inputMemberId('" + currentUser.getUid() + "')");
                    }

                }

                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                    super.onReceivedError(view, req, rerr);
                    new StringBuilder().append("onReceivedError ").append(rerr);
                }

                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    new StringBuilder().append("onReceivedError ").append(errorCode).append(" ").append(description).append(" ")
                            .append(failingUrl);
                }


                public void onReceivedHttpError(final WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                    new StringBuilder().append("onReceivedHttpError ").append(errorResponse.getReasonPhrase());
                }

                // Links to either configured host stay in the WebView through the default
                // handling. Any other link opens with an ACTION_VIEW intent, and true is returned
                // so the WebView does not load it, even when no app can handle it. If the fragment
                // is detached or a configured URL cannot be parsed, the default handling applies.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    try {
                        if (isAdded()) {
                            if (getActivity() != null) {
                                URL marketPlaceURL = new URL(getString(R.string.url_api_server));
                                URL marketPlaceMarketServer = new URL(getString(R.string.url_market_place_server));

                                if (hostMatches(url, marketPlaceURL.getHost(), marketPlaceMarketServer.getHost())) {
                                    return super.shouldOverrideUrlLoading(view, url);
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                                    try {
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    return true;
                                }
                            }
                        }


                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }

                    return super.shouldOverrideUrlLoading(view, url);
                }

            });
            webView.loadUrl(url);
            // The bridge is registered under the name "Android", which each injected wrapper
            // calls.
            webView.addJavascriptInterface(new JavascriptBridge(getActivity()), "Android");
        }


        class JavascriptBridge {
            Activity activity;

            JavascriptBridge(Activity activity) {
                this.activity = activity;
            }

            @JavascriptInterface
            public void socialShare(String url) {
                if (activity != null) {
                    ShareHelper.share(activity, url);
                }
            }

            @JavascriptInterface
            public void goShippingList(String promiseId) {
                if (activity != null) {
                    // Stores the promise id, then opens the shipping list without a request code,
                    // so no result for it comes back through onActivityResult.
                    pendingCallbackId = promiseId;
                    Intent intent = new Intent(activity, ShippingListActivity.class);
                    startActivity(intent);
                }
            }


            @JavascriptInterface
            public void bottomBarToggle(final boolean showBottomBar) {
                if (activity != null) {
                    // The cast inside expects the bridge's activity to be a MarketPlaceActivity,
                    // which is true when the fragment is hosted by this activity.
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (showBottomBar) {
                                ((MarketPlaceActivity) activity).showNavBar();
                            } else {
                                ((MarketPlaceActivity) activity).hideNavBar();
                            }
                        }
                    });
                }
            }

            @JavascriptInterface
            public void changeTitle(String title) {
                System.out.println("caca changeTitle:" + title);
                if (activity != null) {
                    ((BaseActivity) activity).setToolbarTitle(title);
                }

            }

            @JavascriptInterface
            public void goFilter() {
                System.out.println("caca goFilter");
                if (activity != null) {
                    ((MarketPlaceActivity) activity).enterFilterMode();
                }

            }

            @JavascriptInterface
            public void getUid(final String promiseId) {
                // Resolves with the uid when someone is signed in and rejects otherwise; both
                // replies are posted to the UI thread.
                if (activity != null) {
                    final FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();

                    if (currentUser != null) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                webView.loadUrl("javascript:resolvePromise(" + String.format("'%s','%s','%s'", promiseId, currentUser.getUid(), false) + ")");
                            }
                        });


                    } else {
                        rejectOnUiThread(promiseId);
                    }
                }
            }

            @JavascriptInterface
            public void goSetting(String promiseId) {
                if (activity != null) {
                    // Because the fragment itself starts the activity for a result, the reply
                    // comes back to this fragment's onActivityResult, which resolves
                    // pendingCallbackId with the returned settings JSON.
                    pendingCallbackId = promiseId;
                    Intent intent = new Intent(activity, AuthSettingActivity.class);
                    startActivityForResult(intent, MarketPlaceActivity.settingRequestCode);
                }
            }


            @JavascriptInterface
            public void activityFinish() {
                if (activity != null) {
                    activity.finish();
                }
            }

            @JavascriptInterface
            public void getToken(final String promiseId) {
                if (activity != null) {
                    final FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();

                    if (currentUser != null) {
                        // getIdToken(true) makes Firebase issue a fresh token instead of a cached
                        // one. The listener is added without an executor, so it runs on the main
                        // thread and can call loadUrl directly; a failed task rejects the promise.
                        currentUser.getIdToken(true)
                                .addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                                    public void onComplete(@NonNull Task<GetTokenResult> task) {
                                        if (task.isSuccessful()) {
                                            String idToken = task.getResult().getToken();

                                            webView.loadUrl("javascript:resolvePromise(" + String.format("'%s','%s','%s'", promiseId, idToken, false) + ")");
                                        } else {
                                            rejectOnUiThread(promiseId);
                                        }
                                    }
                                });
                    } else {
                        rejectOnUiThread(promiseId);
                    }
                }
            }

            /**
             * A rejection sends an empty value with 'true' as the third argument; callers check
             * activity for null before calling this.
             */
            private void rejectOnUiThread(final String promiseId) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        webView.loadUrl("javascript:resolvePromise(" + String.format("'%s','%s','%s'", promiseId, "", true) + ")");
                    }
                });
            }
        }

    }

    /**
     * Leaves filter mode and resets the home button by disabling it and then enabling it again.
     */
    private void restoreHomeButton() {
        inFilterMode = false;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    /**
     * Set when the page calls goFilter; while it is true the home button shows a cancel icon, and
     * the next home press leaves filter mode.
     */
    boolean inFilterMode = false;

    private void enterFilterMode() {
        inFilterMode = true;
        setNavigationIconRes(R.mipmap.cancel);
    }

    /**
     * True only when the container holds a WebViewFragment that went back a step; otherwise the
     * caller continues with its own default action.
     */
    private boolean consumeFragmentBack() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        return fragment instanceof WebViewFragment && ((WebViewFragment) fragment).goBackIfPossible();
    }

    /**
     * Web history is used up first; the activity's default back handling runs only when the
     * WebView cannot go back.
     */
    @Override
    public void onBackPressed() {
        if (consumeFragmentBack()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple_conatiner);

        // Missing extras are replaced by an empty Bundle, so the fragment's getArguments is not
        // null; commitAllowingStateLoss lets the commit go through even after state has been
        // saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, MarketPlaceFragment.newInstance(getIntent().getExtras()==null?new Bundle():getIntent().getExtras())).commitAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // Home resets the title, leaves filter mode if it is on, then steps back in web
            // history; it finishes the activity only when no history is left.
            case android.R.id.home: {
                setToolbarTitleRes(R.string.k_T3_0_Navigation_Bar_marketplace);

                if (inFilterMode) {
                    restoreHomeButton();
                }

                if (consumeFragmentBack()) {
                    return true;
                }

                finish();
                return true;
            }

            default: {
                return super.onOptionsItemSelected(menuItem);
            }
        }
    }

    /**
     * Starts with the home button hidden; onPageFinished shows it once the WebView has history.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        setToolbarTitleRes(R.string.k_T3_0_Navigation_Bar_marketplace);

        enableNavBar();

        activateMarketPlaceTab();

        hideHomeButton();
    }

    /**
     * Selects the marketplace tab again when the user comes back to this activity from another
     * screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        activateMarketPlaceTab();


    }
}
