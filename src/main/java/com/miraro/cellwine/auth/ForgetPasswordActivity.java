package com.miraro.cellwine.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.NavigationActivity;
import app.util.ViewUtils;

import com.miraro.cellwine.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;

/**
 * Sends the password reset mail to the address the user enters.
 */
public class ForgetPasswordActivity extends NavigationActivity {
	private TextView emailField;

	private void sendResetMail() {
		String email = emailField.getText().toString();
		if (email.isEmpty()) {
			emailField.requestFocus();
			showToastResource(R.string.k_system_alert_inputemail);
			return;
		}
		showProgressAsync();
		addPendingListener(FirebaseAuth.getInstance().sendPasswordResetEmail(email),
			task -> {
				dismissProgressAsync();
				if (task.isSuccessful()) {
					showToastResource(R.string.k_system_alert_emailsent);
					finish();
				} else if (task.getException() instanceof FirebaseAuthException) {
					FirebaseAuthException e = (FirebaseAuthException) task.getException();
					ViewUtils.showConfirmDialog(this, SignInActivity.getErrorMessage(this, e.getErrorCode(), e.getMessage()), null);
				} else {
					Exception e = task.getException();
					ViewUtils.showConfirmDialog(this, e != null ? e.getLocalizedMessage() : "", null);
				}
			});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_send: {
				sendResetMail();
				break;
			}
			case R.id.button_cancel: {
				finish();
				break;
			}
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);

		emailField = (EditText) findViewById(R.id.email);
		findViewById(R.id.button_send).setOnClickListener(this);
		findViewById(R.id.button_cancel).setOnClickListener(this);
	}
}
