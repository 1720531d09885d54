package com.miraro.cellwine.cellar;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miraro.cellwine.R;

import app.adapter.CellarListAdapter;
import app.data.CloudSyncManager;
import app.data.ViewModelObservers;
import app.ui.BaseActivity;

/**
 * The member's cellars; a row opens CellarWineListActivity, the last row adds a cellar.
 */
public class MyCellarListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cellar_list);
        final RecyclerView list = findViewById(R.id.recycler);
        list.setLayoutManager(new LinearLayoutManager(this));
        new ViewModelObservers(this).observeActiveCellars(cellars -> list.setAdapter(new CellarListAdapter(this, cellars)));
        new CloudSyncManager(this).syncCellarList();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setToolbarTitleRes(R.string.k_2_4_my_cellars);
    }
}
