/*
 * Hosts a web contact form in a fragment and lets the page and the app talk both ways. After every
 * page load, a goAndroidBack function is injected that calls the "Android" bridge to close the
 * activity. When the loaded page is the configured contact URL, the signed-in user's email, a
 * freshly refreshed ID token and the UID are passed to the page's inputEmail function. A
 * navigation whose "next" query parameter decodes to the contact URL counts as a finished
 * submission: a toast is shown and the screen closes.
 */
package com.miraro.cellwine.auth;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.BaseActivity;
import app.ui.WebViewFragment;

import com.miraro.cellwine.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;

import java.net.URLDecoder;

public class ContactUsActivity extends BaseActivity {
	// Exposed to the page's JavaScript as "Android" so the page can close the screen.
	static class ActivityBridge {
		/**
		 * Null is tolerated; activityFinish then does nothing.
		 */
		Activity activity;
		ActivityBridge(Activity activity) {
			this.activity = activity;
		}

		@JavascriptInterface
		public void activityFinish() {
			if (activity != null) {
				activity.finish();
			}
		}
	}

	public static class ContactUsFragment extends WebViewFragment {
		private String url;
		public static ContactUsFragment newInstance() {
			ContactUsFragment fragment = new ContactUsFragment();
			Bundle bundle = new Bundle();
			fragment.setArguments(bundle);
			return fragment;
		}

		// Escapes a value for use inside a single-quoted JavaScript string literal.
		private static String escapeJs(String value) {
			if (value == null) {
				return null;
			}
			// Backslashes are doubled before quotes are escaped, so the backslashes added for
			// quotes are not doubled again; for example O'Neil becomes O\'Neil.
			return value.replace("\\", "\\\\").replace("'", "\\'");
		}

		@Override
		public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);

			url = getString(R.string.url_contact_us);

			webView.setWebViewClient(new WebViewClient() {
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// This runs on every finished page, so goAndroidBack is defined on whichever
					// page is currently showing.
					webView.loadUrl("javascript:function goAndroidBack(){" +
						"        Android.activityFinish();" +
						"    }");
					// The url parameter shadows the field, which is why the field is qualified
					// here.
					if (ContactUsFragment.this.url.equals(url)) {
						FirebaseAuth auth = FirebaseAuth.getInstance();
						final FirebaseUser currentUser = auth.getCurrentUser();
						if (currentUser != null) {
							// Passing true forces a token refresh instead of using a cached token.
							currentUser.getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
								@Override
								public void onComplete(@NonNull Task<GetTokenResult> task) {
									if (task.isSuccessful()) {
										String idToken = task.getResult().getToken();
										// When the email is null, escapeJs returns null and %s
										// prints it as the word null, so the page receives 'null'.
										String params = String.format("'%s','%s','%s'", escapeJs(currentUser.getEmail()), escapeJs(idToken), escapeJs(currentUser.getUid()));
										webView.loadUrl("javascript:inputEmail(" + params + ")");
									}
								}
							});
						}
					}
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
					try {
						Uri uri = request.getUrl();
						String next = uri.getQueryParameter("next");
						// Here url is the fragment field. A request without "next" makes decode
						// throw, the catch absorbs it, and loading goes on.
						if (url.equals(URLDecoder.decode(next, "UTF-8"))) {
							Activity activity = getActivity();
							if (activity != null) {
								showToast(R.string.k_system_alert_feeback);
								activity.finish();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// This check never blocks loading; both the normal path and the exception path
					// return the default decision.
					return super.shouldOverrideUrlLoading(view, request);
				}
			});
			webView.loadUrl(url);
			webView.addJavascriptInterface(new ActivityBridge(getActivity()), "Android");
		}
	}

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_conatiner);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, ContactUsFragment.newInstance()).commitAllowingStateLoss();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
	    setToolbarTitleRes(R.string.k_6_0_setting_reportbugs);
    }
}
