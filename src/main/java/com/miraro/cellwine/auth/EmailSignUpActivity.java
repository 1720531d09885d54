/*
 * Creates a Firebase email account from a username, email and password. Input is checked locally
 * first. Then createUserWithEmailAndPassword runs with a SignUpCompleteListener, which either sets
 * the username as the display name and calls finishWithResult, or reports the error. Each field's
 * hint is hidden while the field is focused or tapped and comes back when focus leaves. The
 * sign-in link also finishes with RESULT_OK but adds no email or password extras, so the two
 * outcomes differ only by those extras.
 */
package com.miraro.cellwine.auth;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.NavigationActivity;
import app.util.ViewUtils;
import analytics.Analytics;

import com.miraro.cellwine.R;
import com.google.firebase.auth.FirebaseAuth;

public class EmailSignUpActivity extends NavigationActivity {
    /**
     * Package-visible because SignUpCompleteListener reads the username from this field when
     * sign-up completes.
     */
    TextView userNameField;
    private TextView emailField;
    private TextView passwordField;

    /**
     * The hint is empty while the field is focused and is restored from resources when focus
     * leaves, so leaving an empty field shows the placeholder again.
     */
    private void onUserNameFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            userNameField.setHint("");
        } else {
            userNameField.setHint(getString(R.string.k_0_2_2_username_hint));
        }
    }
    /**
     * A click also clears the hint. This covers a tap on a field that already has focus, where no
     * focus change fires.
     */
    private void onUserNameClick(View v) {
        userNameField.setHint("");
    }
    private void onEmailFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            emailField.setHint("");
        } else {
            emailField.setHint(getString(R.string.k_0_2_2_email_hint));
        }
    }
    private void onEmailClick(View v) {
        emailField.setHint("");
    }
    private void onPasswordFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            passwordField.setHint("");
        } else {
            passwordField.setHint(getString(R.string.k_0_2_2_password_hint));
        }
    }
    private void onPasswordClick(View v) {
        passwordField.setHint("");
    }

    /**
     * Called by SignUpCompleteListener and ProfileUpdateListener once the account exists. The
     * result copies the launch intent and adds the credentials.
     */
    final void finishWithResult(String email, String password) {
        Intent intent = new Intent(getIntent());
        intent.putExtra("email", email);
        intent.putExtra("password", password);
        setResult(RESULT_OK, intent);
        finish();
    }

	private void attemptSignUp() {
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
        // Short passwords are rejected before any network call: "abc12" has length 5 and stops
        // here, while "abc123" passes.
        if (password.length() < 6) {
            passwordField.requestFocus();
            showToastResource(R.string.k_system_alert_password_to_short);
            return;
        }

        // SignUpCompleteListener dismisses this progress when the create task completes.
        showProgressAsync();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // A result that arrives while the screen is stopped is delivered when it starts again.
        addPendingListener(auth.createUserWithEmailAndPassword(email, password),
                new SignUpCompleteListener(this, email, password));

	}
	
	@Override
	public void onClick(View v) {
		// Ids that are not listed do nothing. Sign-up is only wired up when its button exists in
		// the layout.
		switch (v.getId()) {
			case R.id.button_cancel: {
			    Analytics.logEvent("LoginPage", "EmailSignup_Click_Back", "");
				finish();
				break;
			}
			case R.id.button_sign_up: {
                Analytics.logEvent("LoginPage", "EmailSignup_Click_Next", "");
                attemptSignUp();
				break;
			}
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Analytics.logScreen("Email SignUp");
		setContentView(R.layout.activity_email_sign_up);

        userNameField = (EditText) findViewById(R.id.userName);
        emailField = (EditText) findViewById(R.id.email);
		passwordField = (EditText) findViewById(R.id.password);

		// Only the email and password backgrounds are tinted with their text color; mutate keeps
		// the tint off other views that share the drawable.
		emailField.getBackground().mutate().setColorFilter(emailField.getTextColors().getDefaultColor(), PorterDuff.Mode.SRC_ATOP);
		passwordField.getBackground().mutate().setColorFilter(passwordField.getTextColors().getDefaultColor(), PorterDuff.Mode.SRC_ATOP);

        userNameField.setOnFocusChangeListener((v, hasFocus) -> onUserNameFocusChange(v, hasFocus));
        userNameField.setOnClickListener(v -> onUserNameClick(v));
		emailField.setOnFocusChangeListener((v, hasFocus) -> onEmailFocusChange(v, hasFocus));
        emailField.setOnClickListener(v -> onEmailClick(v));
        passwordField.setOnFocusChangeListener((v, hasFocus) -> onPasswordFocusChange(v, hasFocus));
        passwordField.setOnClickListener(v -> onPasswordClick(v));

        TextView signInEmail = findViewById(R.id.sign_in_email);
        signInEmail.setPaintFlags(signInEmail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        signInEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("LoginPage", "EmailSignup_Click_Signin", "");
                // No data intent is attached, unlike finishWithResult.
                setResult(RESULT_OK);
                finish();
            }
        });
        // Tapping a row focuses its field and opens the keyboard; the username, email and password
        // rows all follow this pattern.
        findViewById(R.id.ll_user_name_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userNameField.requestFocus();
                ViewUtils.showKeyboard(EmailSignUpActivity.this, userNameField);
            }
        });
        findViewById(R.id.ll_email_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailField.requestFocus();
                ViewUtils.showKeyboard(EmailSignUpActivity.this, emailField);
            }
        });
        findViewById(R.id.ll_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordField.requestFocus();
                ViewUtils.showKeyboard(EmailSignUpActivity.this, passwordField);
            }
        });
        // This button is null-checked while the cancel button is not, so a layout without
        // button_sign_up still loads.
        View v = findViewById(R.id.button_sign_up);
        if (v != null) {
            v.setOnClickListener(this);
        }
		findViewById(R.id.button_cancel).setOnClickListener(this);
	}
}
