/*
 * Shows one cellar, with its name, address, phone, image, total value, total quantity and a
 * filterable list of its wines, and lets the user edit or delete it. Three observers keyed by the
 * cellar id from the Intent refresh the header, the wine list and the totals independently. The
 * cellar observer caches the latest cellar in a field that the delete flow reads. Deletion goes
 * through a removable-and-empty check, a confirm dialog and an API call. The screen finishes after
 * a successful delete or a deleted result.
 */
package com.miraro.cellwine.wine;

import app.activity.Cellar;
import app.adapter.MyWineAdapter;
import analytics.Analytics;
import app.api.MemberApiClient;
import app.data.CloudSyncManager;
import app.data.ViewModelObservers;
import app.data.wine.CellarDao;
import app.ui.BaseActivity;
import app.util.CurrencyHelper;
import app.util.NumberFormatter;
import app.util.ViewUtils;
import image.PicassoHelper;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.miraro.cellwine.R;
import com.miraro.cellwine.cellar.EditCellarActivity;
import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.miraro.cellwine.ui.FilterControlBar;
import com.miraro.cellwine.ui.WineListView;

public class CellarWineListActivity extends BaseActivity {
    /**
     * Read from the "cellar_id" extra and used as the key for every observer, the edit screen and
     * the delete request.
     */
    private String cellarId;
    WineListView wineListView;
    ImageView imageView;
    TextView valueView;
    TextView quantityView;
    TextView addressView;
    TextView phoneView;
    FilterControlBar filterBar;
    /**
     * Null until the cellar observer delivers a non-null value. The delete flow does nothing while
     * it is null.
     */
    private Cellar cellar;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && requestCode == 1) {
            // Only successful results for request 1 are forwarded to the filter bar.
            filterBar.onActivityResult(requestCode, resultCode, intent);
        }

        // EditCellarActivity.RESULT_DELETED closes this screen for any request code, including
        // request 4 from the edit screen.
        if (resultCode == EditCellarActivity.RESULT_DELETED) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cellar_wine_list);

        cellarId = getIntent().getStringExtra("cellar_id");
        addressView = (TextView) findViewById(R.id.tv_address);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        valueView = (TextView) findViewById(R.id.tv_value);
        quantityView = (TextView) findViewById(R.id.tv_quantity);
        filterBar = (FilterControlBar) findViewById(R.id.filterControlBar);
        wineListView = (WineListView) findViewById(R.id.wineListView);
        imageView = (ImageView) findViewById(R.id.image);

        // Fires again on each cellar change, so the title, the screen tracking call, the contact
        // fields and the image are all redone each time.
        new ViewModelObservers(this).observeCellarById(cellarId, new Observer<Cellar>() {
            @Override
            public void onChanged(@Nullable Cellar cellar1) {
                if (cellar1 == null) {
                    return;
                }

                cellar = cellar1;

                setToolbarTitle(cellar.getName());
                Analytics.trackScreen("My Cellar");
                // A null or empty address or phone shows the no-value string.
                addressView.setText(cellar.getAddress() == null || cellar.getAddress().isEmpty() ?
                        getString(R.string.k_system_novalue) : cellar.getAddress());
                phoneView.setText(cellar.getPhone() == null || cellar.getPhone().isEmpty() ?
                        getString(R.string.k_system_novalue) : cellar.getPhone());

                loadCellarImage(cellar1);
            }
        });

        // The filter bar gets its activity before the wine observer below is registered.
        filterBar.setActivity(this);

        new ViewModelObservers(this).observeWinesByCellar(cellarId, new Observer<MemberWine[]>() {
            @Override
            public void onChanged(@Nullable MemberWine[] wines) {
                if (wines == null) {
                    return;
                }
                // Each emission resets the list type and contents, then re-wires the filter bar
                // with the list, the cellar id and a new query listener.
                wineListView.setWineType(MyWineAdapter.TYPE_DELETE_CELLAR_WINE);
                wineListView.setWines(wines);

                filterBar.setWineListView(wineListView);
                filterBar.setCellarId(cellarId);
                filterBar.setOnQueryFinishedListener(new FilterControlBar.OnQueryFinishedListener() {
                    @Override
                    public void onQueryFinished(MemberWine[] wines) {
                        if (wines == null) {
                            return;
                        }
                        // Filter results update the empty state first, with an empty array counted
                        // as empty, and then replace the shown wines. A null result leaves the
                        // list as it was.
                        wineListView.updateEmptyView(wines.length == 0, true);
                        wineListView.updateWines(wines);
                    }
                });
            }
        });

        new ViewModelObservers(this).observeCellarTotals(cellarId, new Observer<CellarDao.CellarTotals>() {
            @Override
            public void onChanged(@Nullable CellarDao.CellarTotals cellarTotals) {
                if (cellarTotals == null) {
                    return;
                }
                // Totals are stored in USD and converted at the rate of the current currency. For
                // example, a totalValueUsd of 1500 at rate 2 passes 3000 to formatCompact, and the
                // result is shown after the currency code.
                valueView.setText(String.format("%s %s", CurrencyHelper.getCurrency(),
                        NumberFormatter.formatCompact(cellarTotals.totalValueUsd * CurrencyHelper.getRate(CurrencyHelper.getCurrency()))));
                quantityView.setText(String.format("%s %s",
                        cellarTotals.totalQuantity, getString(R.string.k_2_4_1_winesnumber)));
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_cellar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_edit_cellar) {
            Intent intent = new Intent(this, EditCellarActivity.class);
            intent.putExtra("cellar_id", cellarId);
            startActivityForResult(intent, 4);
            return true;
        }
        if (item.getItemId() == R.id.action_delete) {
            confirmDelete();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showDeleteConfirm() {
        ViewUtils.showTitledConfirmCancelDialog(this, getString(R.string.k_button_confirm), getString(R.string.k_system_alert_delete_cellar),
                null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteCellar();
                    }
                });
    }

    private void confirmDelete() {
        if (cellar == null) { // Data not initialized even yet
            return;
        }
        if (wineListView == null) {
            return;
        }

        // A null removable flag counts as not removable. A removable cellar can be deleted only
        // while the list view holds no wines; otherwise one of two explanatory dialogs is shown.
        if (cellar.getRemovable() != null && cellar.getRemovable()) {
            if (wineListView.getMemberWines().length == 0) { // No wines left in cellar
                showDeleteConfirm();
            } else {
                ViewUtils.showConfirmDialog(this, getString(R.string.k_system_alert_can_not_delete_a_cellar_with_wines), null);
            }
        } else {
            ViewUtils.showConfirmDialog(this, getString(R.string.k_system_alert_can_not_delete_defult_cellar_with_wines), null);
        }
    }

    private void deleteCellar() {
        showProgressAsync();
        new MemberApiClient(this)
                .setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
                    @Override
                    public void onResult(boolean success, String test, String errorMsg) {
                        // Progress is dismissed before either outcome is handled.
                        dismissProgressAsync();
                        if (success) {
                            // On success the cellar list is re-synced and this screen closes. On
                            // failure the server's message is shown and the screen stays open.
                            new CloudSyncManager(CellarWineListActivity.this).syncCellarList();
                            finish();
                        } else {
                            ViewUtils.showConfirmDialog(CellarWineListActivity.this, errorMsg, null);
                        }
                    }
                }).deleteCellar(cellarId);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    private void loadCellarImage(@Nullable Cellar cellar) {
        if (cellar == null) {
            return;
        }

        Boolean removable = cellar.getRemovable();

        // Removable cellars use the cellar placeholder; false or null uses the home placeholder.
        int placeholderResId = removable != null && removable ?
                R.mipmap.cellar_placeholder : R.mipmap.home_placeholder;

        PicassoHelper picassoHelper = new PicassoHelper(this);
        picassoHelper.setPlaceholderResId(placeholderResId);
        // A new helper is built on each call, so each cellar update reloads the image with the
        // placeholder chosen above.
        picassoHelper.load(imageView, cellar.getImageUrl());
    }
}
