package com.miraro.cellwine.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.util.UserPrefs;

import com.miraro.cellwine.MainActivity;
import com.google.firebase.auth.FirebaseAuth;

/**
 * The start of the app: it hands its intent (deep link, extras) on to MainActivity.
 */
public class SplashActivity extends AppCompatActivity {

	/**
	 * The server no longer accepts the member's token: signs out, clears the member's data and
	 * starts the app again, which then shows the landing page.
	 */
	public static void invalidateToken(Context context) {
		FirebaseAuth.getInstance().signOut();
		new UserPrefs(context).logout(context);
		Intent intent = new Intent(context, SplashActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(getIntent());
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
		finish();
	}
}
