/*
 * Lets the user choose a wine to remove. It shows the filtered MyWineListFragment list through a
 * subclass whose rows, when tapped, open WineActionActivity with a "removewine" action for that
 * wine's member id. The subclass swaps in its own adapter after the parent builds the view, and it
 * forwards the adapter's Realm change callbacks to the fragment's onChange.
 */
package com.miraro.cellwine.wine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.cellar.WineListAdapter;
import app.cellar.WineViewHolder2;
import app.ui.BaseActivity;
import app.wine.ui.MyWineListFragment;

import com.miraro.cellwine.R;
import com.miraro.cellwine.data.WineActionData;
import com.miraro.cellwine.realm.data.RealmFilterableWine;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

public class RemoveWineListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_wine_list);

        // The subclass is created directly, with no arguments Bundle, unlike MyWineListActivity,
        // which uses newInstance.
        MyWineListFragment fragment = new RemoveWineListFragment();
        fragment.enableFilter();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setToolbarTitleRes(R.string.k_9_1_title_choosewine_remove);
    }

    /**
     * Reuses the parent's view but reassigns the inherited adapter field, so the rows use the
     * item_my_wine_value layout and remove-on-click behaviour.
     */
    public static class RemoveWineListFragment extends MyWineListFragment {

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = super.onCreateView(inflater, container, savedInstanceState);

            // The adapter is replaced after super.onCreateView returns, so whatever the parent set
            // up in that call is overridden here.
            adapter = new WineListAdapter(getContext(), R.layout.item_my_wine_value) {
                @Override
                public WineViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
                    WineViewHolder2 holder = super.onCreateViewHolder(parent, viewType);
                    holder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The clicked view's tag is the RealmFilterableWine that
                            // WineViewHolder2.bind puts there.
                            RealmFilterableWine wine = (RealmFilterableWine) v.getTag();
                            Intent intent = new Intent(v.getContext(), WineActionActivity.class);

                            WineActionData actionData = new WineActionData();
                            actionData.setAction("removewine");
                            // The member wine id is turned into a string and sent as the wine sha
                            // field of the action data.
                            actionData.setWineSha(wine.getMemberWineId() + "");

                            intent.putExtra("keyWineActionData", actionData);
                            startActivity(intent);
                        }
                    });
                    return holder;
                }
            };
            // Each change to the Realm results is passed to the fragment's own onChange, so the
            // list refreshes through the parent's handling even though the adapter is new.
            adapter.setChangeListener(new RealmChangeListener<RealmResults<RealmFilterableWine>>() {
                @Override
                public void onChange(RealmResults<RealmFilterableWine> element) {
                    RemoveWineListFragment.this.onChange(element);
                }
            });

            return view;
        }

    }
}
