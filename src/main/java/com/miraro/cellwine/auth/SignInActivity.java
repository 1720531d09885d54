package com.miraro.cellwine.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.api.MemberApiClient;
import app.ui.NavigationActivity;
import app.util.ErrorMessageMap;
import app.util.ViewUtils;

import com.miraro.cellwine.MainActivity;
import com.miraro.cellwine.R;
import com.miraro.cellwine.wine.LandingPageActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseUser;

/**
 * Sign-in hub. It opens the e-mail sign-up screen, or the sign-in screen when started with
 * keyIsLoginFlow, signs in with the credentials they return and goes on to MainActivity.
 */
public class SignInActivity extends NavigationActivity {
	private static final int REQUEST_SIGN_IN = 1;
	private static final int REQUEST_SIGN_UP = 2;

	/**
	 * The message that the error_codes table names for a Firebase error code, or fallback when the
	 * table has none.
	 */
	public static String getErrorMessage(Context context, String code, String fallback) {
		ErrorMessageMap errorCodeTable = new ErrorMessageMap(context);
		errorCodeTable.loadErrorMessages(R.xml.error_codes);
		String message = errorCodeTable.getMessage(code);
		return message == null || message.equals(code) ? fallback : message;
	}

	/**
	 * With nobody signed in, replaces the caller with the landing page and returns true.
	 */
	public boolean redirectToLanding(Activity activity) {
		if (FirebaseAuth.getInstance().getCurrentUser() != null) {
			return false;
		}
		activity.startActivity(new Intent(activity, LandingPageActivity.class));
		activity.finish();
		return true;
	}

	private void openEmailScreen(boolean isLoginFlow) {
		if (isLoginFlow) {
			startActivityForResult(new Intent(this, EmailSignInActivity.class), REQUEST_SIGN_IN);
		} else {
			startActivityForResult(new Intent(this, EmailSignUpActivity.class), REQUEST_SIGN_UP);
		}
	}

	private void signIn(String email, String password, boolean isNewAccount) {
		showProgressAsync();
		addPendingListener(FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password),
			task -> {
				dismissProgressAsync();
				if (task.isSuccessful()) {
					FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
					// A new account gets its verification mail; MainActivity holds it at
					// EmailVerificationActivity until the address is verified. It is registered
					// with the server first, so that MainActivity finds the member.
					if (isNewAccount && user != null) {
						user.sendEmailVerification();
						showProgressAsync();
						new MemberApiClient(this).setOnHttpCallBack((successful, response, errorMsg) -> {
							dismissProgressAsync();
							openMain();
						}).fetchPushTokenAsync();
					} else {
						openMain();
					}
				} else if (task.getException() instanceof FirebaseAuthException) {
					FirebaseAuthException e = (FirebaseAuthException) task.getException();
					ViewUtils.showConfirmDialog(this, getErrorMessage(this, e.getErrorCode(), e.getMessage()), (dialog, which) -> openEmailScreen(true));
				} else {
					Exception e = task.getException();
					ViewUtils.showConfirmDialog(this, e != null && e.getLocalizedMessage() != null ? e.getLocalizedMessage() : "", (dialog, which) -> openEmailScreen(true));
				}
			});
	}

	private void openMain() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			// Cancelled: back to where the hub was opened from.
			finish();
		} else if (data == null || data.getStringExtra("email") == null) {
			// The sign-up screen's "sign in" link returns RESULT_OK with no credentials.
			openEmailScreen(true);
		} else {
			signIn(data.getStringExtra("email"), data.getStringExtra("password"), requestCode == REQUEST_SIGN_UP);
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			openEmailScreen(getIntent().getBooleanExtra("keyIsLoginFlow", false));
		}
	}
}
