/*
 * Fills five text fields (winery, grape, region, type and style) for either a member wine or a
 * global wine, depending on which id the arguments carry. onViewCreated finds the views and then
 * starts a single observer. Each emission writes the fields, but only while the fragment is
 * attached. Colour and style codes are turned into localized strings, and an unknown code or a
 * detached fragment gives an empty string.
 */
package app.wine.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.miraro.cellwine.R;
import com.miraro.cellwine.room.local_storage_data.GlobalWine;
import com.miraro.cellwine.room.local_storage_data.MemberWine;

import app.data.ViewModelObservers;
import app.ui.ActivityAwareFragment;

public class WineInfoAboutFragment extends ActivityAwareFragment {

    private TextView wineryView;
    private TextView grapeView;
    private TextView regionView;
    private TextView typeView;
    private TextView styleView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wine_info_about, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        wineryView = (TextView) view.findViewById(R.id.about_winery);
        grapeView = (TextView) view.findViewById(R.id.about_grape);
        regionView = (TextView) view.findViewById(R.id.about_region);
        typeView = (TextView) view.findViewById(R.id.about_type);
        styleView = (TextView) view.findViewById(R.id.about_style);

        Bundle args = getArguments();
        // "wine_id" is checked first, so a bundle holding both keys shows the global wine; with
        // neither key nothing is loaded and the fields keep their layout text.
        if (args.containsKey("wine_id")) {
            loadGlobalWine(args.getString("wine_id"));
        } else if (args.containsKey("my_wine_id")) {
            loadMemberWine(args.getString("my_wine_id"));
        }
    }

    private void bindWine(MemberWine wine) {
        // Once the fragment is detached, binding is skipped so its views are not written.
        if (!isAttachedToActivity())
            return;

        grapeView.setText(wine.getGrapeName());
        wineryView.setText(valueOrNoValue(wine.getWineryName()));
        // Each comma followed by a space becomes a line break, so "A, B" shows as "A" and "B" on
        // two lines.
        regionView.setText(wine.getSmallestRegionName().replace(", ", "\n"));
        typeView.setText(localizeWineType(wine.getColor()));
        styleView.setText(localizeWineStyle(wine.getStyle()));
    }

    private String localizeWineType(String color) {
        String ret = "";
        // getString needs an attached fragment, so without one the empty string is returned.
        if (!isAdded() || getActivity() == null) {
            return ret;
        }
        // Codes are matched exactly and case-sensitively; any other code, such as "Red", leaves
        // the empty string.
        switch (color) {
            case "red":
                ret = getString(R.string.k_winetype_red);
                break;
            case "white":
                ret = getString(R.string.k_winetype_white);
                break;
            case "rose":
                ret = getString(R.string.k_winetype_rose);
                break;
        }
        return ret;
    }

    private String localizeWineStyle(String style) {
        String ret = "";
        if (!isAdded() || getActivity() == null) {
            return ret;
        }
        // Only these four codes are localized; any other style shows as empty.
        switch (style) {
            case "fortified":
                ret = getString(R.string.k_winetype_fortified);
                break;
            case "dessert":
                ret = getString(R.string.k_winetype_dessert);
                break;
            case "sparkling":
                ret = getString(R.string.k_winetype_sparkling);
                break;
            case "still":
                ret = getString(R.string.k_winetype_still);
                break;
        }
        return ret;
    }

    // A winery given as a link is shown as "no value"
    private String valueOrNoValue(String winery) {
        // Only values starting with "http" are replaced; anything else, including null, is
        // returned as is.
        if (winery != null && winery.startsWith("http")) {
            return getString(R.string.k_system_novalue);
        } else {
            return winery;
        }
    }

    private void loadMemberWine(String myWineId) {
        new ViewModelObservers(getActivity()).observeMemberWine(myWineId, new Observer<MemberWine>() {
            @Override
            public void onChanged(@Nullable MemberWine wine) {
                if (wine == null) return;
                bindWine(wine);
            }
        });
    }

    private void loadGlobalWine(String wineId) {
        new ViewModelObservers(getActivity()).observeGlobalWine(wineId, new Observer<GlobalWine>() {
            @Override
            public void onChanged(@Nullable GlobalWine wine) {
                if (wine == null) return;
                // Unlike the member path, the attached check is made inline before any view is
                // touched.
                if (!isAttachedToActivity()) return;
                grapeView.setText(wine.getGrape());
                wineryView.setText(valueOrNoValue(wine.getWineryName()));
                typeView.setText(localizeWineType(wine.getColor()));
                styleView.setText(localizeWineStyle(wine.getStyle()));

                // One region name per line
                String fullRegion = "";
                // i marks the first name so no leading newline is added: regions A, B, C become
                // "A\nB\nC", and an empty region list leaves the empty string.
                int i = 0;
                for (String r : wine.getRegion().getRegions()) {
                    if (i == 0)
                        fullRegion = String.format("%s", r);
                    else
                        fullRegion = String.format("%s\n%s", fullRegion, r);
                    i++;
                }
                regionView.setText(fullRegion);
            }
        });
    }

    /**
     * Only "my_wine_id" is set, so onViewCreated takes the member-wine path.
     */
    public static WineInfoAboutFragment newMyWineInstance(String myWineId) {
        Bundle b = new Bundle();
        b.putString("my_wine_id", myWineId);

        WineInfoAboutFragment f = new WineInfoAboutFragment();
        f.setArguments(b);
        return f;
    }

    /**
     * Only "wine_id" is set, so onViewCreated takes the global-wine path.
     */
    public static WineInfoAboutFragment newInstance(String wineId) {
        Bundle b = new Bundle();
        b.putString("wine_id", wineId);

        WineInfoAboutFragment f = new WineInfoAboutFragment();
        f.setArguments(b);
        return f;
    }
}
