/*
 * Shows one WineListView of member wines, grouped by the global wine id, and replaces the list on
 * each non-null emission from the observer.
 */
package com.miraro.cellwine.wine;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.ui.BaseActivity;
import app.data.ViewModelObservers;

import com.miraro.cellwine.R;
import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.miraro.cellwine.ui.WineListView;

/**
 * Lists the member wines for the "wine_id" extra, passed as it stands to observeWinesByGlobalWineShaGrouped.
 */
public class GlobalWineMemberWineInventoryListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_global_wine_memver_wine_inventory_list);
		final WineListView wineListView = (WineListView) findViewById(R.id.wineListView);

		// Reads the extras directly, so the activity expects a Bundle to be present.
		String globalId = getIntent().getExtras().getString("wine_id");
		new ViewModelObservers(this).observeWinesByGlobalWineShaGrouped(globalId, new Observer<MemberWine[]>() {

			@Override
			public void onChanged(@Nullable MemberWine[] wines) {
				// Null emissions are ignored, so the list keeps its previous contents.
				if (wines == null) {
					return;
				}
				wineListView.setWines(wines);
			}
		});

	}

	@Override
	protected void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		setToolbarTitleRes(R.string.k_T4_0_Navigation_Bar_allmywine);
	}
}
