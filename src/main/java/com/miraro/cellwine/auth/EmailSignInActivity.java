/*
 * Collects an email and password, signs in with Firebase email authentication, and on success
 * finishes with RESULT_OK and a copy of the launch intent that carries the email and password. An
 * empty field is caught before any network call: a toast is shown and focus moves to that field.
 * Firebase failures are shown in a confirmation dialog. Links open password reset or the sign-up
 * screen, and tapping a field's row focuses that field and raises the keyboard.
 */
package com.miraro.cellwine.auth;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.NavigationActivity;
import app.util.ViewUtils;
import analytics.Analytics;

import com.miraro.cellwine.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;

public class EmailSignInActivity extends NavigationActivity {
	private TextView emailField;
	private TextView passwordField;

	/**
	 * Email is checked first, so when both fields are empty only the email prompt appears.
	 */
	private void attemptSignIn() {
		String email = emailField.getText().toString();
		if (email.isEmpty()) {
			emailField.requestFocus();
			showToastResource(R.string.k_system_alert_inputemail);
			return;
		}
		String password = passwordField.getText().toString();
		if (password.isEmpty()) {
			passwordField.requestFocus();
			showToastResource(R.string.k_text_reset_input_password);
			return;
		}

		// The progress shown here is dismissed at the top of onComplete, on both success and
		// failure.
		showProgressAsync();
		FirebaseAuth auth = FirebaseAuth.getInstance();
		// A result that arrives while the screen is stopped is delivered when it starts again.
		addPendingListener(auth.signInWithEmailAndPassword(email, password),
			new OnCompleteListener<AuthResult>() {
				@Override
				public void onComplete(@NonNull Task<AuthResult> task) {
					dismissProgressAsync();
					if (!task.isSuccessful()) {
						Throwable e = task.getException();
						// A failed task with no exception shows nothing and leaves the user on the
						// form.
						if (e != null) {
							if (e instanceof FirebaseAuthException) {
								FirebaseAuthException ee = (FirebaseAuthException) e;
								// Firebase auth errors carry an error code, which
								// SignInActivity.getErrorMessage turns into the text shown; any
								// other exception shows its raw message.
								String message = SignInActivity.getErrorMessage(EmailSignInActivity.this, ee.getErrorCode(), ee.getMessage());
								ViewUtils.showConfirmDialog(EmailSignInActivity.this, message, null);
							} else {
								ViewUtils.showConfirmDialog(EmailSignInActivity.this, e.getMessage(), null);
							}
						}
					} else {
						// Copying the launch intent keeps any extras the caller passed in,
						// alongside the new email and password.
						Intent intent = new Intent(getIntent());
						intent.putExtra("email", email);
						intent.putExtra("password", password);
						setResult(RESULT_OK, intent);
						finish();
					}
				}
			});
	}

	@Override
	public void onClick(View v) {
		// Ids that are not listed here fall through with no action.
		switch (v.getId()) {
			case R.id.button_sign_in: {
				Analytics.logEvent("LoginPage", "EmailSignup_Click_Signin", "");
				attemptSignIn();
				break;
			}
			case R.id.button_cancel: {
				finish();
				break;
			}
			case R.id.button_forget_password: {
				Analytics.logEvent("LoginPage", "EmailSignup_Click_ForgotPassword", "");
				startActivity(new Intent(this, ForgetPasswordActivity.class));
				break;
			}
			case R.id.tv_sign_up: {
				startActivity(new Intent(this, SignInActivity.class));
				break;
			}
		}
	}
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Analytics.logScreen("Email SignIn");
		setContentView(R.layout.activity_email_sign_in);

		emailField = (EditText) findViewById(R.id.email);
		passwordField = (EditText) findViewById(R.id.password);

		// mutate gives this field its own drawable state, so the tint (the field's default text
		// color) does not spread to other views that share the same background.
		emailField.getBackground().mutate().setColorFilter(emailField.getTextColors().getDefaultColor(), PorterDuff.Mode.SRC_ATOP);
		passwordField.getBackground().mutate().setColorFilter(passwordField.getTextColors().getDefaultColor(), PorterDuff.Mode.SRC_ATOP);
		findViewById(R.id.button_sign_in).setOnClickListener(this);
		findViewById(R.id.button_cancel).setOnClickListener(this);
		TextView forget = findViewById(R.id.button_forget_password);
		// OR-ing in the underline flag keeps the paint flags that are already set.
		forget.setPaintFlags(forget.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		forget.setOnClickListener(this);
		TextView tvSignUp = findViewById(R.id.tv_sign_up);
		tvSignUp.setPaintFlags(tvSignUp.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		tvSignUp.setOnClickListener(this);

		findViewById(R.id.ll_email).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				emailField.requestFocus();
				ViewUtils.showKeyboard(EmailSignInActivity.this, emailField);
			}
		});

		findViewById(R.id.ll_password).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				passwordField.requestFocus();
				ViewUtils.showKeyboard(EmailSignInActivity.this, passwordField);
			}
		});
	}

}
