/*
 * Hosts MyWineListFragment in a plain container, with its filter turned on and the launching
 * intent's extras passed through as the fragment's arguments.
 */
package com.miraro.cellwine.wine;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.ui.BaseActivity;
import app.wine.ui.MyWineListFragment;

import com.miraro.cellwine.R;

public class MyWineListActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_conatiner);

        setTitle(R.string.k_T4_0_Navigation_Bar_allmywine);
    }
    @Override
    protected void onResume() {
        super.onResume();
		
    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Added in onPostCreate, after setContentView has created R.id.container. Using replace
        // means a recreated activity swaps the fragment instead of stacking a second one.
        MyWineListFragment fragment = MyWineListFragment.newInstance(getIntent().getExtras());
        fragment.enableFilter();
        
        // commitAllowingStateLoss does not throw if the activity's state was already saved.
        getSupportFragmentManager().beginTransaction().replace(
                R.id.container,
                fragment
        ).commitAllowingStateLoss();
    }
}
