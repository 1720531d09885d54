/*
 * Activity counterpart of the refresh fragment. After BaseActivity's setup, onPostCreate finds the
 * empty and refresh views, turns off pull-to-refresh and sets the spinner colours. The show and
 * hide runnables switch the spinner and tag the empty view, but this class never posts them
 * itself.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miraro.cellwine.R;

@SuppressWarnings("unused")
public class SwipeRefreshActivity extends BaseActivity {

    protected ViewGroup emptyView;

    protected SwipeRefreshLayout refreshLayout;

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        emptyView = findViewById(R.id.empty);

        refreshLayout = findViewById(R.id.refresh);
        if (refreshLayout != null) {
            refreshLayout.setEnabled(false);
            refreshLayout.setColorSchemeResources(R.color.colorRefresh1, R.color.colorRefresh2, R.color.colorRefresh3, R.color.colorRefresh4);
        }
    }


    /**
     * refreshLayout is not null-checked here, so this must run only after onPostCreate has found a
     * refresh view.
     */
    Runnable showSyncRunnable = new Runnable() {
        @Override
        public void run() {

            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
                emptyView.setTag("SYNCING");
            }
            refreshLayout.setRefreshing(true);
        }
    };

    Runnable hideSyncRunnable = new Runnable() {
        @Override
        public void run() {

            if (emptyView != null)
                emptyView.setTag(null);

            refreshLayout.setRefreshing(false);
        }
    };


}
