/*
 * Keeps e-mail/password accounts here until their address is verified. redirectIfUnverified sends
 * such an unverified signed-in user to this screen. One button mails the verification link again;
 * the other reloads the Firebase user to see whether the address is verified now. Only a
 * successful reload that shows a verified address moves on to MainActivity and closes this screen.
 * Every other outcome shows a toast, or nothing when a failed reload carries no exception.
 */
package com.miraro.cellwine.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.NavigationActivity;

import com.miraro.cellwine.MainActivity;
import com.miraro.cellwine.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;

/**
 * Holds an e-mail/password account that has not verified its address: it sends the mail again
 * and checks again, then goes on to MainActivity.
 */
public class EmailVerificationActivity extends NavigationActivity {

	/**
	 * For a signed-in e-mail/password user whose address is not verified, replaces the caller with
	 * this screen and returns true.
	 */
	public static boolean redirectIfUnverified(Activity activity) {
		FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
		if (user == null || user.isEmailVerified()) {
			return false;
		}
		// Only accounts with a password provider are held; an unverified user signed in only
		// through other providers passes, returning false.
		for (UserInfo info : user.getProviderData()) {
			if ("password".equals(info.getProviderId())) {
				activity.startActivity(new Intent(activity, EmailVerificationActivity.class));
				// Finishing the caller means back from this screen does not return to it.
				activity.finish();
				return true;
			}
		}
		return false;
	}

	private void checkAgain() {
		FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
		// With nobody signed in there is nothing to check, so the screen closes.
		if (user == null) {
			finish();
			return;
		}
		showProgressAsync();
		// The reload refreshes the cached user, since isEmailVerified reads the last fetched state
		// and would otherwise stay false.
		addPendingListener(user.reload(), task -> {
			dismissProgressAsync();
			if (!task.isSuccessful()) {
				if (task.getException() != null) {
					showToast(task.getException().getMessage());
				}
			} else if (user.isEmailVerified()) {
				startActivity(new Intent(this, MainActivity.class));
				finish();
			} else {
				showToastResource(R.string.k_system_alert_email_not_verified);
			}
		});
	}

	private void sendAgain() {
		FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
		if (user == null) {
			return;
		}
		// Passing this activity scopes the listener to it, so Firebase removes it when the
		// activity stops.
		user.sendEmailVerification().addOnCompleteListener(this, task -> {
			if (task.isSuccessful()) {
				showToastResource(R.string.k_system_alert_emailsent);
			} else if (task.getException() != null) {
				showToast(task.getException().getMessage());
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_check_again: {
				checkAgain();
				break;
			}
			case R.id.button_send_again: {
				sendAgain();
				break;
			}
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_email_verification);

		FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
		TextView message = findViewById(R.id.tv_verify_message);
		message.setText(getString(R.string.k_0_3_verify_email_text, user != null ? user.getEmail() : ""));
		findViewById(R.id.button_check_again).setOnClickListener(this);
		findViewById(R.id.button_send_again).setOnClickListener(this);
	}
}
