/*
 * Binds the activity_newsfeed layout to its LinearLayout root and four children: a CellButton, a
 * LinearLayout, a RecyclerView and a SwipeRefreshLayout. Inflation feeds into bind, which looks up
 * the four ids in order and throws a NullPointerException naming the first one that is absent, so
 * a constructed instance never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miraro.cellwine.R;
import com.miraro.cellwine.widget.CellButton;

/**
 * A view binding class for the layout <code>activity_newsfeed.xml</code>.
 * You should always use its <code>inflate()</code> static method to get an instance
 * instead of directly using the constructor. The fields of this class are unmodifiable
 * references to the views in the layout file.
 */
public final class NewsfeedBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CellButton createWineButton;

    @NonNull
    public final LinearLayout emptyNewsContainer;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    private NewsfeedBinding(@NonNull LinearLayout rootView, @NonNull CellButton createWineButton,
            @NonNull LinearLayout emptyNewsContainer, @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.createWineButton = createWineButton;
        this.emptyNewsContainer = emptyNewsContainer;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewsfeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewsfeedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout's own root. A true
        // attachToParent then adds it to parent, and addView fails with a NullPointerException
        // when parent is null.
        View root = inflater.inflate(R.layout.activity_newsfeed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewsfeedBinding bind(@NonNull View rootView) {
        // Holds the id being tried, so after a break from the labeled block it identifies the
        // missing view. The return inside the block is the only way to finish without throwing.
        int id;
        missingId: {
            id = R.id.btn_create_wine_momnet;
            CellButton createWineButton = ViewBindings.findChildViewById(rootView, id);
            if (createWineButton == null) {
                break missingId;
            }

            id = R.id.ll_empty_news;
            LinearLayout emptyNewsContainer = ViewBindings.findChildViewById(rootView, id);
            if (emptyNewsContainer == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.swipeLayout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            // Casts the root to LinearLayout; a root of another type throws ClassCastException
            // here, after all four children were already found.
            return new NewsfeedBinding((LinearLayout) rootView, createWineButton,
                    emptyNewsContainer, recyclerView, swipeRefreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
