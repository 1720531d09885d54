/*
 * Shows a confirmation screen whose title, message and positive-button label come from the intent
 * extras that launch sets. Only the positive button sets RESULT_OK, and it sends the launch intent
 * back. Tapping the container or cancel just finishes with no result set, so the caller's
 * onActivityResult receives RESULT_CANCELED, the Android default.
 */
package com.miraro.cellwine.alert;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.NavigationActivity;

import com.miraro.cellwine.R;

public class ConfirmDialogActivity extends NavigationActivity {
	
	/**
	 * Does nothing when from is null. Otherwise the result comes back to from under requestCode,
	 * so the caller must match that code in onActivityResult.
	 */
	public static void launch(Activity from, int requestCode, String title, String message, String positive) {
	    if (from == null) {
		    return;
        }
		Intent intent = new Intent(from, ConfirmDialogActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("message", message);
		intent.putExtra("positive_text", positive);
		from.startActivityForResult(intent, requestCode);
	}
	
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_dialog);

        // Tapping the surrounding container dismisses the screen as a cancel, the same as the
        // cancel button.
        View container = findViewById(R.id.container);
        if (container != null) {
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        
        TextView titleTextView = findViewById(R.id.title);
		if (titleTextView != null) {
			titleTextView.setText(getIntent().getStringExtra("title"));
        }
    
        TextView messageTextView = findViewById(R.id.message);
		if (messageTextView != null) {
			messageTextView.setText(getIntent().getStringExtra("message"));
        }

        TextView positive = findViewById(R.id.positive);
        if (positive != null) {
        	// A null or empty label keeps the button text defined in the layout.
        	String text = getIntent().getStringExtra("positive_text");
        	if (text != null && !text.isEmpty()) {
            positive.setText(text);
        }
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Returning the launch intent lets the caller read back the same title,
                    // message and positive_text extras it passed in.
                    setResult(RESULT_OK, getIntent());
                    finish();
                }
            });
        }

        TextView cancel = findViewById(R.id.cancel);
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }
}
