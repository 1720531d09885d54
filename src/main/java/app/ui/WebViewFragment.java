/*
 * Fragment hosting a WebView that loads the "url" argument and shows page progress through the
 * inherited refresh spinner. onViewCreated turns on JavaScript and DOM storage and sets the
 * caching. It also installs two clients: one sends user-tapped links to a new WebViewActivity with
 * the same arguments, and the other turns JavaScript dialogs into native alert dialogs. The
 * "browser" argument enables a zoomable wide viewport and an open-in-browser menu item, and
 * "refresh_title" lets page titles replace the action-bar title. The arguments bundle is read
 * without null checks in several places, so it must be set, as newInstance does.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.miraro.cellwine.R;
import com.miraro.cellwine.WebViewActivity;

@SuppressWarnings("unused")
public class WebViewFragment extends RefreshFragment {


    /**
     * An inner class, so it can reach the fragment's activity, its arguments and the inherited
     * startSync and stopSync.
     */
    public class DialogChromeClient extends WebChromeClient {

        /**
         * The dialog cannot be dismissed without a button, so the page's JsResult is settled by
         * confirm on OK, or by cancel on the negative button when cancel is true. With no activity
         * attached, it returns without showing anything.
         */
        private void showDialog(String message, final JsResult result, boolean cancel) {

            if (getActivity() == null)
                return;

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setTitle("")
                    .setMessage(message)
                    .setPositiveButton(R.string.k_button_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setCancelable(false);

            if (cancel) {
                builder.setNegativeButton(R.string.k_0_2_1_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                });
            }

            builder.show();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            showDialog(message, result, false);
            // Returning true tells the WebView the dialog is handled here, so it shows none of its
            // own.
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            showDialog(message, result, true);
            return true;
        }

        /**
         * A prompt is shown like an alert, with no input field, and OK calls confirm() without any
         * text.
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            showDialog(message, result, false);
            return true;
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            // A before-unload dialog gets both buttons, so cancelling lets the user stay on the
            // page.
            showDialog(message, result, true);
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

                // Any progress below 100 posts the show runnable and 100 posts the hide runnable,
                // so the spinner is reposted on every progress update.
                if (newProgress < 100) {
                    startSync();
                } else {
                    stopSync();
                }

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Bundle args = getArguments();

            // Without refresh_title set to true, page titles are ignored and the action-bar title
            // stays as it was.
            if (!args.getBoolean("refresh_title", false)) return;

            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if (activity == null) return;

            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }
    }


    /**
     * Assigned in onViewCreated; goBackIfPossible and the menu handler assume it already exists.
     */
    protected WebView webView;

    public static WebViewFragment newInstance(Bundle args) {

        WebViewFragment frag = new WebViewFragment();
        frag.setArguments(args);
        return frag;
    }

    /**
     * Puts only "url", so browser mode and title refreshing stay off.
     */
    public static WebViewFragment newInstanceWithUrl(String url) {

        Bundle args = new Bundle();
        args.putString("url", url);
        return newInstance(args);
    }

    /**
     * Lets the host consume a back press while the page has history; false tells the caller to
     * handle back itself.
     */
    public boolean goBackIfPossible() {
        final boolean handled = webView.canGoBack();

        if (handled) {
            webView.goBack();
        }

        return handled;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        Bundle args = getArguments();

        // The menu is inflated only in browser mode, even though onCreateView enables the options
        // menu for every instance.
        if (args.getBoolean("browser", false)) {
            inflater.inflate(R.menu.browser, menu);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.webview, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Exceptions from destroy are swallowed so that view teardown still completes.
        try {
            webView.destroy();
        } catch (Exception e) {
            // ignore exceptions on destroying webview
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();

        if (itemId == R.id.action_open_in_browser) {
            String currentUrl = webView.getUrl();
            // With no URL loaded yet there is nothing to open, but the item still counts as
            // handled.
            if (currentUrl == null) return true;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(currentUrl));
            startActivity(intent);

            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView = view.findViewById(R.id.webview);

        // Remote debugging follows the app's debuggable flag, so it is on only for debuggable
        // builds.
        WebView.setWebContentsDebuggingEnabled(
                (view.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                final int hitTestType = view.getHitTestResult().getType();
                // Hit-test type 0 (UNKNOWN_TYPE) means no tapped element is behind the load, such
                // as a redirect, so the WebView loads it in place. A tapped link instead opens a
                // new WebViewActivity that copies these arguments with "url" replaced.
                if (hitTestType <= 0) return false;


                Context ctx = getContext();
                Intent intent = new Intent(ctx, WebViewActivity.class);
                intent.putExtras(getArguments());
                intent.putExtra("url", url);
                ctx.startActivity(intent);

                return true;
            }

        });
        webView.setWebChromeClient(new DialogChromeClient());

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        Bundle args = getArguments();

        // Browser mode fits wide pages to the screen and allows pinch zoom without showing
        // on-screen zoom buttons.
        if (args.getBoolean("browser", false)) {
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
        }

        // Transparent, so the layout's background shows until the page paints.
        webView.setBackgroundColor(Color.TRANSPARENT);

        Bundle arguments = getArguments();
        if (arguments != null) {
            String url = arguments.getString("url");
            // A missing or empty url leaves the WebView blank.
            if (url != null && !url.isEmpty()) {
                webView.loadUrl(url);
            }
        }

    }
}
