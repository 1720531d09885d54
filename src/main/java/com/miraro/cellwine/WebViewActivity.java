/*
 * Hosts one web page fragment built from the launching intent's extras. Once creation has
 * finished, it titles the toolbar from the "title" extra. The page steps back through its own
 * history before the activity closes.
 */
package com.miraro.cellwine;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ui.BaseActivity;
import app.ui.WebViewFragment;

/**
 * Shows one web page ("url") in a WebViewFragment, under the toolbar title given as "title". The
 * other extras ("browser", "refresh_title") are handed to the fragment.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_conatiner);
        // An intent without extras still gets an empty bundle, so the fragment always receives
        // arguments.
        Bundle args = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, WebViewFragment.newInstance(args)).commitAllowingStateLoss();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if (title != null) setToolbarTitle(title);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // Back only leaves the screen when the fragment reports it could not go back itself.
        if (fragment instanceof WebViewFragment && ((WebViewFragment) fragment).goBackIfPossible()) return;
        super.onBackPressed();
    }
}
