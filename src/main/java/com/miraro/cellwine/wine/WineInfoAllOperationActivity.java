/*
 * Shows the full activity list of one member wine by hosting WineActivityFragment for the
 * "my_wine_id" extra, with an empty id when the extra is missing. Both boolean options are passed
 * as false.
 */
package com.miraro.cellwine.wine;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.ui.BaseActivity;
import app.wine.ui.WineActivityFragment;

import com.miraro.cellwine.R;

public class WineInfoAllOperationActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wine_info_all_operation);
		// The fragment is added with replace, so a recreated activity swaps it instead of adding a
		// second copy.
		getSupportFragmentManager().beginTransaction().replace(
				R.id.container_activity,
				WineActivityFragment.newInstanceWithOptions(getIntent().getExtras().getString("my_wine_id", ""), false, false)
		).commit();
	}

	@Override
	protected void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		setToolbarTitleRes(R.string.k_2_5_1_1_single_wine_title_activity);
	}
}
