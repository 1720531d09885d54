/*
 * Fragment base that uses a SwipeRefreshLayout only as a progress spinner. onViewCreated finds the
 * refresh and empty views and turns off pull-to-refresh. startSync and stopSync post runnables
 * that switch the spinner on or off. While syncing, the empty view is hidden and tagged "SYNCING";
 * stopping clears the tag but leaves the view hidden.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miraro.cellwine.R;

public class RefreshFragment extends ActivityAwareFragment {

    protected ViewGroup emptyView;

    protected SwipeRefreshLayout refreshLayout;


    /**
     * Posting keeps the view change on the UI thread. Both methods do nothing before onViewCreated
     * or when the layout has no refresh view.
     */
    public void stopSync() {
        if (refreshLayout != null) {
            refreshLayout.post(hideSyncRunnable);
        }
    }

    public void startSync() {
        if (refreshLayout != null) {
            refreshLayout.post(showSyncRunnable);
        }
    }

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

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout = view.findViewById(R.id.refresh);

        if (refreshLayout != null) {
            refreshLayout.setEnabled(false);
            refreshLayout.setColorSchemeResources(R.color.colorRefresh1, R.color.colorRefresh2, R.color.colorRefresh3, R.color.colorRefresh4);
        }

        emptyView = view.findViewById(R.id.empty);
    }
}
