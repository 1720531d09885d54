/*
 * Shows a view holding the note of the MemberWine observed for one wine id, and opens the member
 * inventory list when the view is tapped. newInstance stores the id under the "wine_id" argument.
 * onViewCreated reads the id back, hides the root and registers an observer through
 * ViewModelObservers. Each emitted MemberWine then sets the view's visibility, its formatted text
 * and its click target.
 */
package app.wine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.miraro.cellwine.R;
import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.miraro.cellwine.wine.GlobalWineMemberWineInventoryListActivity;

import analytics.Analytics;
import app.data.ViewModelObservers;

public class GlobalWineInventoryFragment extends Fragment {
    /**
     * Passes the id through fragment arguments, so it is restored when the system recreates the
     * fragment.
     */
    public static GlobalWineInventoryFragment newInstance(String wineId) {
        Bundle bundle = new Bundle();
        bundle.putString("wine_id", wineId);

        GlobalWineInventoryFragment fragment = new GlobalWineInventoryFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_global_wine_inventory, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final View root = view;
        final TextView textView = view.findViewById(R.id.tv_global_wine_inventory);
        // Hidden first, so nothing shows before the observer delivers a value.
        root.setVisibility(View.GONE);

        final Bundle arguments = getArguments();

        if (arguments.containsKey("wine_id")) {

            ViewModelObservers observer = new ViewModelObservers(getActivity());
            observer.observeInventory(arguments.getString("wine_id"), new Observer<MemberWine>() {
                @Override
                public void onChanged(@Nullable MemberWine memberWine) {
                    // The observer may fire after the fragment is detached; returning early avoids
                    // getString and getActivity calls that need a host.
                    if (!isAdded() || getActivity() == null) return;

                    if (memberWine == null) {
                        root.setVisibility(View.GONE);
                        return;
                    }
                    // A note equal to the empty string hides the view again, even if an earlier
                    // emission showed it.
                    root.setVisibility("".equals(memberWine.getNote()) ? View.GONE : View.VISIBLE);
                    textView.setText(String.format(getString(R.string.k_3_3_mycollection_incellar), memberWine.getNote()));

                    // The listener is replaced on each emission, and the id is read from arguments
                    // only when the click happens.
                    root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Analytics.logEvent("GlobalWine", "GlobalWine_Click_CheckMyInventory", "");

                            Intent intent = new Intent();
                            intent.setClass(getActivity(), GlobalWineMemberWineInventoryListActivity.class);
                            intent.putExtra("wine_id", arguments.getString("wine_id"));
                            startActivity(intent);
                        }
                    });
                }
            });
        }
    }

}
