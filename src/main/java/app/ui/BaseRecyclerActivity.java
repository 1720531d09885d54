/*
 * Activity base that inflates a refreshable layout holding a nested scroll view, a vertical list,
 * and header and footer containers. It hands the inherited emptyView to the list. Subclasses must
 * call super.onCreate before they use recyclerView, headerView or footerView.
 */
package app.ui;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.miraro.cellwine.R;
import com.miraro.cellwine.widget.ObservedRecyclerView;

public abstract class BaseRecyclerActivity extends SwipeRefreshActivity {
    protected NestedScrollView scrollView;
    protected ObservedRecyclerView recyclerView;
    protected ViewGroup headerView, footerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recyclerview_refreshable);

        scrollView = (NestedScrollView) findViewById(R.id.scroller);
        recyclerView = (ObservedRecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setEmptyView(emptyView);

        // Off, so the list moves with the enclosing NestedScrollView instead of scrolling on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);

        headerView = (ViewGroup) findViewById(R.id.header);
        footerView = (ViewGroup) findViewById(R.id.footer);
    }
}
