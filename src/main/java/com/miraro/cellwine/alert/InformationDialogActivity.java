/*
 * Displays the launching intent's "title" and "message" extras and closes when the back button or
 * the surrounding container is tapped, without ever setting a result.
 */
package com.miraro.cellwine.alert;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.NavigationActivity;

import com.miraro.cellwine.R;

public class InformationDialogActivity extends NavigationActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);

        // Each view is null-checked, so a layout that lacks one of these ids still opens without
        // crashing.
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

        // Back and container taps both just finish, which leaves the result at its default of
        // cancelled.
        TextView back = findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }
}
