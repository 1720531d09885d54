/*
 * Lists the member wines that match one member wine. The fragment observes the member wine by the
 * id in its arguments, and each non-null wine starts an observer for its matches. Each array of
 * matches installs a new adapter and shows the fragment's whole root view only if the array is
 * non-empty.
 */
package app.wine.ui;

import app.adapter.MemberWineAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miraro.cellwine.R;
import com.miraro.cellwine.room.local_storage_data.MemberWine;

import app.data.ViewModelObservers;
import app.ui.ActivityAwareFragment;

public class WineInventoryFragment extends ActivityAwareFragment {

    private RecyclerView inventoryList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wine_info_inventory, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        inventoryList = (RecyclerView) view.findViewById(R.id.recycler_inventory);
        // The list stays hidden until the first array of matches arrives.
        inventoryList.setVisibility(View.GONE);

        Bundle args = getArguments();
        // Without "my_wine_id" nothing is observed and the list stays hidden.
        if (args.containsKey("my_wine_id")) {
            new ViewModelObservers(getActivity()).observeMemberWine(getArguments().getString("my_wine_id", ""), new Observer<MemberWine>() {
                @Override
                public void onChanged(@Nullable MemberWine wine) {
                    if (wine == null) return;
                    showInventory(wine);
                }
            });
        }
    }

    private void showInventory(MemberWine wine) {
        new ViewModelObservers(getActivity()).observeWineMatches(wine, new Observer<MemberWine[]>() {
            @Override
            public void onChanged(@Nullable MemberWine[] memberWines) {
                if (memberWines == null) return;
                // getView is null once the view is destroyed, and emissions that arrive then are
                // dropped.
                if (getView() != null) {
                    // An empty array hides the whole root view, while the inner list is still made
                    // visible and given an empty adapter.
                    if (memberWines.length == 0)
                        getView().setVisibility(View.GONE);
                    else
                        getView().setVisibility(View.VISIBLE);

                    inventoryList.setVisibility(View.VISIBLE);
                    inventoryList.setNestedScrollingEnabled(false);
                    inventoryList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    // A new adapter is created for each emission instead of the old one being
                    // updated.
                    RecyclerView.Adapter adapter = new MemberWineAdapter(getActivity(), memberWines);
                    inventoryList.setAdapter(adapter);
                }
            }
        });
    }

    public static WineInventoryFragment newInstance(String myWineId) {
        WineInventoryFragment fragment = new WineInventoryFragment();

        Bundle args = new Bundle();
        args.putString("my_wine_id", myWineId);
        fragment.setArguments(args);

        return fragment;
    }
}
