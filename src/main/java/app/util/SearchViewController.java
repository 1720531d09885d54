/*
 * Binds a SearchView action item to three callbacks: every text change, each submitted query and
 * collapse. With submitOnChange set, submissions come from typing, debounced by 500 ms through a
 * main-thread Handler that posts this object as its Runnable; the keyboard submit then only clears
 * focus. Without it, only the keyboard submit calls onQuerySubmitted.
 */
package app.util;

import android.app.SearchManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.BaseColumns;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.cursoradapter.widget.SimpleCursorAdapter;

public abstract class SearchViewController implements Runnable {
    protected abstract void onQuerySubmitted(String query);

    protected abstract void onQueryChanged(String query);

    protected abstract void onCollapse();

    private Handler h;
    /**
     * The last text handed to scheduleQuery, read by run when the delay ends.
     */
    private String pendingQuery;
    public SearchView searchView;
    private boolean submitOnChange;
    private static final String[] SUGGESTION_COLUMNS = new String[]{BaseColumns._ID,
            SearchManager.SUGGEST_COLUMN_TEXT_1};

    public SearchViewController(Context ctx, MenuItem m, String queryHint, boolean submitOnChange) {
        h = new Handler(Looper.getMainLooper());

        this.submitOnChange = submitOnChange;
        this.searchView = (SearchView) m.getActionView();
        this.searchView.setQueryHint(queryHint);
        // Both handlers return true, which lets the item expand and collapse; a collapse is also
        // reported through onCollapse.
        m.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                onCollapse();

                return true;
            }
        });

        // The adapter starts with a null cursor, so no suggestions show until a cursor is
        // supplied.
        SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(ctx, android.R.layout.simple_list_item_1, null,
                new String[]{SearchManager.SUGGEST_COLUMN_TEXT_1},
                new int[]{android.R.id.text1},
                CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        searchView.setSuggestionsAdapter(mAdapter);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                if (!SearchViewController.this.submitOnChange) SearchViewController.this.onQuerySubmitted(s);
                SearchViewController.this.searchView.clearFocus();
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                SearchViewController.this.onQueryChanged(s);
                if (SearchViewController.this.submitOnChange) {
                    scheduleQuery(s);
                }
                return false;
            }
        });
    }

    // Debounces submission while typing.
    private void scheduleQuery(String pendingQuery) {
        // Removing the pending post first means only the last change in a burst is submitted.
        // Typing "a" and then "ab" 200 ms apart submits only "ab", 500 ms after the second change.
        h.removeCallbacks(this);
        this.pendingQuery = pendingQuery;
        h.postDelayed(this, 500);
    }

    public void setQuery(String query) {
        searchView.setQuery(query, false);
    }

    @Override
    public void run() {
        // Runs on the main thread, since the Handler is bound to the main looper.
        onQuerySubmitted(pendingQuery);
    }
}
