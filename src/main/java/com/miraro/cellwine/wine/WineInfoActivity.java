/*
 * Builds the wine detail screen in one of two layouts. When "my_wine_id" is non-empty, the
 * marketplace view loads the member wine and seven member-wine fragments fill their containers.
 * Otherwise "wine_id" is required, and the screen shows the global wine sections; a vintage chosen
 * in the header is pushed to the food pairing, recommend and post fragments. With neither id, it
 * shows a toast and finishes. It may also open a share dialog, and when restarted it resyncs the
 * global wine.
 */
package com.miraro.cellwine.wine;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.ui.BaseActivity;
import app.data.CloudSyncManager;
import app.util.BadgeCounter;
import app.util.ShareHelper;
import app.util.UserPrefs;
import app.wine.ui.GlobalWineInventoryFragment;
import app.wine.ui.WineActivityFragment;
import app.wine.ui.WineInfoAboutFragment;
import app.wine.ui.WineInventoryFragment;
import app.wine.ui.WineNoteFragment;
import app.wine.ui.WinePostFragment;
import app.wine.ui.WineTastingNoteFragment;

import com.miraro.cellwine.R;
import com.miraro.cellwine.room.local_storage_data.GlobalVintageWine;
import com.miraro.cellwine.room.local_storage_data.GlobalWine;
import com.miraro.cellwine.ui.WineInfoMarketplaceView;

import dialog.RepurchaseDialog;

public class WineInfoActivity extends BaseActivity {

	/**
	 * Created in onCreate and given to the marketplace view only when the repurchase extra is
	 * true.
	 */
	RepurchaseDialog repurchaseDialog;
	WineInfoMarketplaceView marketplaceView;
	/**
	 * Kept as fields so the vintage listener can reach them after the transaction is committed.
	 */
	WineSocialFragment recommendFragment;
	WinePostFragment postFragment;

	/**
	 * Opens the share dialog only when "keyWineShareText" is non-empty and the user preference
	 * isInventoryFavor is set. It is anchored on marketplaceView, so it must run after that view
	 * is looked up.
	 */
	private void shareWizardText() {
		Bundle intentBundle = getIntent().getExtras();
		// Because the default is "", a missing key takes the early return.
		String text = intentBundle.getString("keyWineShareText", "");
		if (text.equals("")) {
			return;
		}
		if (!new UserPrefs(this).isInventoryFavor()) {
			return;
		}
		ShareHelper.showShareDialog(this, text, "shareFromWizzard", marketplaceView);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wine_info);
		repurchaseDialog = new RepurchaseDialog(this);

		BadgeCounter.clearWineInfo();

		String my_wine_id = getIntent().getStringExtra("my_wine_id");
		String vintageId = getIntent().getStringExtra("my_wine_vintage");
		boolean isRebuy = getIntent().getBooleanExtra("keyWineRepurchase", false);

		marketplaceView = (WineInfoMarketplaceView) findViewById(R.id.wineInfoMarketplaceView);
		if (isRebuy) {
			marketplaceView.setRepurchaseDialog(repurchaseDialog);
		}

		shareWizardText();

		// The member-wine path takes priority when both ids are present, and its return skips the
		// global-wine setup.
		if (my_wine_id != null && !my_wine_id.isEmpty()) {
			marketplaceView.loadMemberWine(my_wine_id);
			getSupportFragmentManager().beginTransaction().replace(
					R.id.container_header,
					WineInfoFragment.newInstance(my_wine_id, vintageId)
			).replace(
					R.id.container_inventory,
					WineInventoryFragment.newInstance(my_wine_id)
			).replace(
					R.id.container_wine_post_list,
					WineTastingNoteFragment.newInstance(my_wine_id)
			).replace(
					R.id.container_activity,
					WineActivityFragment.newInstance(my_wine_id)
			).replace(
					R.id.container_about,
					WineInfoAboutFragment.newMyWineInstance(my_wine_id)
			).replace(
					R.id.container_foodpairing,
					WineDetailFragment.Companion.newInstance(my_wine_id)
			).replace(
					R.id.container_note,
					WineNoteFragment.newInstance(my_wine_id)
			).commit();
			return;
		}

		String wineId = getIntent().getStringExtra("wine_id");
		// With no usable id, the screen closes at once after the toast.
		if (wineId == null || wineId.isEmpty()) {
			showToastResource(R.string.k_system_alert_invalid_wine_id);
			finish();
			return;
		}

		marketplaceView.loadWines(wineId);
		
		// The header receives all of the extras, not just the id.
		WineInfoFragment infoFragment = WineInfoFragment.newInstance(getIntent().getExtras());
		recommendFragment = WineSocialFragment.Factory.newInstance(wineId);
		postFragment = WinePostFragment.newInstance(wineId);

		final WineDetailFragment foodPairing = WineDetailFragment.Companion.newInstanceForWineId(getIntent().getExtras().getString("wine_id", ""));

		// Registered before the fragments are committed, so a vintage selection reaches all three
		// listeners.
		infoFragment.setVintageSelectListener(new WineInfoFragment.VintageSelectListener() {
			@Override
			public void onVintageSelected(GlobalVintageWine wineVintage, GlobalWine wine) {
				foodPairing.bindGlobalVintageWine(wineVintage);
				recommendFragment.updateWine(wineVintage, wine);
				postFragment.bindPost(wineVintage, wine);
			}
		});
		
		getSupportFragmentManager().beginTransaction().replace(
				R.id.container_header,
				infoFragment
		).replace(
				R.id.container_recommend,
				recommendFragment
		).replace(
				R.id.container_wine_post,
				postFragment
		).replace(
				R.id.container_global_inventory,
				GlobalWineInventoryFragment.newInstance(wineId)
		).replace(
				R.id.container_about,
				WineInfoAboutFragment.newInstance(wineId)
		).replace(
				R.id.container_foodpairing,
				foodPairing
		).commit();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Starts with the general title and replaces it when a "wine_id" is present.
		setToolbarTitleRes(R.string.k_T3_0_Navigation_Bar_wineinformation);
		String wineId = getIntent().getStringExtra("wine_id");
		if (wineId != null && !wineId.isEmpty()) {
			setToolbarTitleRes(R.string.k_3_3_single_wine_info_title);
		}
	}

	/**
	 * Only the global-wine path is resynced; a member-wine screen does nothing extra when it
	 * restarts.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		CloudSyncManager syncManager;
		String wineId = getIntent().getStringExtra("wine_id");
		if (wineId != null && !wineId.isEmpty()) {
			syncManager = new CloudSyncManager(this);
			syncManager.syncGlobalWine(wineId);
			return;
		}

	}

}
