/*
 * Feeds a RecyclerView of wines from a Realm query built from the adapter's filter and sort
 * fields. Callers set filters through the setters and then call refresh, which rebuilds the query,
 * swaps in new async results and moves the change listener onto them. Each change to the results
 * is forwarded to an optional outside listener. The adapter opens its own Realm instance in the
 * constructor, and close releases it.
 */
package app.cellar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.miraro.cellwine.realm.data.RealmFilterableWine;
import com.miraro.cellwine.ui.WineView;
import com.miraro.cellwine.wine.WineControlPanelActivity;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmQuery;
import io.realm.RealmRecyclerViewAdapter;
import io.realm.RealmResults;
import io.realm.Sort;

public class WineListAdapter extends RealmRecyclerViewAdapter<RealmFilterableWine, WineViewHolder2>
        implements RealmChangeListener<RealmResults<RealmFilterableWine>> {

    public enum ListOrientation {Vertical, Grid};

    private final Realm realm;
    private ListOrientation orientation = ListOrientation.Vertical;
    private RealmChangeListener<RealmResults<RealmFilterableWine>> changeListener;
    private String sortKey;
    private String actionFilter;
    private String[] vintages;
    private String[] volumes;
    private String[] colors;
    Context context;
    private String[] countries;
    private String nameFilter;

    private Double valueMin;
    private Double valueMax;

    private Double profitMax;
    private Double profitMin;

    private LayoutInflater inflater;
    private int layoutRes;

    public WineListAdapter(Context context, @LayoutRes int layout) {
        super(null, true);
        // Stable ids come from getItemId, which hashes each wine's id.
        setHasStableIds(true);
        realm = Realm.getDefaultInstance();
        inflater = LayoutInflater.from(context);
        layoutRes = layout;
        this.context = context;

        // Runs the query once with no filters set, so the list starts with every wine in stock,
        // newest first.
        refresh();
    }

    public void close() {
        realm.close();
    }

    /**
     * Each filter that is set narrows the query with AND; the volume, color and country groups are
     * ORed within themselves. Wines with zero or negative quantity are excluded.
     */
    protected void applyFilters(RealmQuery<RealmFilterableWine> query) {

        query.greaterThan("quantity", 0);
        if (actionFilter != null) {
            // Bought keeps buy actions; enjoy keeps enjoy_now or drink; other action values add no
            // condition.
            if ("FILTER_ACTION_MY_WINE_BOUGHT".equals(actionFilter)) {
                query.equalTo("activityAction", "buy");
            }
            if ("FILTER_ACTION_MY_WINE_ENJOY".equals(actionFilter)) {
                query.beginGroup();
                query.equalTo("activityAction", "enjoy_now");
                query.or();
                query.equalTo("activityAction", "drink");
                query.endGroup();
            }
        }
        if (nameFilter != null && !nameFilter.isEmpty()) {
            query.contains("cwWineName", nameFilter, Case.INSENSITIVE);
        }
        if (valueMax != null && valueMin != null) {
            // Both bounds must be set; a max of 0 means no upper limit, e.g. min 50 and max 0 keep
            // values between 50 and Double.MAX_VALUE.
            double max = valueMax == 0 ? Double.MAX_VALUE : valueMax;
            query.between("value", valueMin, max);
        }
        // The cost bounds, from the filter's cost range, apply to the cost of one bottle.
        if (profitMax != null && profitMin != null) {
            query.between("unitCost", profitMin, profitMax);
        }
        if (vintages != null) {
           query.in("vintage", vintages);
        }

        // Volumes match by prefix, e.g. {"75", "150"} keeps volumes starting with 75 or 150.
        if (volumes != null) {
            query.beginGroup();
            for (int i = 0; i < volumes.length; i++) {
                if (i > 0) {
                    query.or();
                }
                query.beginsWith("volume", volumes[i]);
            }
            query.endGroup();
        }

        if (colors != null) {
            query.beginGroup();
            for (int i = 0; i < colors.length; i++) {
                if (i > 0) {
                    query.or();
                }
                query.beginsWith("color", colors[i]);
            }
            query.endGroup();
        }

        if (countries != null) {
            query.beginGroup();
            // When others is selected, the group instead excludes every code in countryCodes that
            // was not selected, which leaves the selected countries plus any country not in that
            // list. For example, selecting FR and others excludes every other listed code.
            boolean countryOther = false;
            for (String country : countries) {
                if (country.equals("others")) {
                    countryOther = true;
                    break;
                }
            }
            if (countryOther) {
                for (String country : WineControlPanelActivity.countryCodes) {
                    if (!this.containsCountry(country)) {
                        query.notEqualTo("countryName", country);
                    }
                }
            } else {
                for (int i = 0; i < countries.length; i++) {
                    if (i > 0) {
                        query.or();
                    }
                    query.equalTo("countryName", countries[i]);
                }
            }

            query.endGroup();
        }
    }

    public RealmChangeListener<RealmResults<RealmFilterableWine>> getChangeListener() {
        return changeListener;
    }

    /**
     * Linear scan of the selected countries; callers need countries to be non-null.
     */
    boolean containsCountry(String c) {
        for (int i = 0; i < countries.length; i++) {
            if (countries[i].equals(c)) return true;
        }
        return false;
    }

    public void refresh() {
        RealmQuery<RealmFilterableWine> query = realm.where(RealmFilterableWine.class);
        applyFilters(query);
        RealmResults<RealmFilterableWine> results = sortResults(query);
        // Detaches from the old results before attaching to the new ones, so changes to a replaced
        // query no longer reach onChange.
        if (getData() instanceof RealmResults) {
            ((RealmResults<RealmFilterableWine>) getData()).removeChangeListener(this);
        }
        results.addChangeListener(this);
        updateData(results);
    }

    @Override
    public void onBindViewHolder(WineViewHolder2 holder, int position) {
        RealmFilterableWine w = getItem(position);
        holder.bind(w);
    }

    @Override
    public void onChange(RealmResults<RealmFilterableWine> element) {
        // Receives updates from the current results only and forwards them to the listener set
        // through setChangeListener, if there is one.
        if (changeListener != null) {
            changeListener.onChange(element);
        }
    }

    @Override
    public long getItemId(int position) {
        // Hashes the wine's id string; if the lookup or the hashing throws, e.g. on a null id, the
        // position is used instead.
        try {
            RealmFilterableWine w = getItem(position);
            return w.getCwWineId().hashCode();
        }catch (Exception e){}
        return position;
    }

    @Override
    public WineViewHolder2 onCreateViewHolder(ViewGroup parent, int type) {
        // Builds each row as a WineView using the current layoutRes, so setLayoutRes affects only
        // views created afterwards.
        WineView wineView = new WineView(this.context, layoutRes);
        return new WineViewHolder2(wineView);
    }

    /**
     * Setters only store values; refresh must be called for them to take effect.
     */
    public void setActionFilter(String actionFilter) {
        this.actionFilter = actionFilter;
    }

    public void setChangeListener(RealmChangeListener<RealmResults<RealmFilterableWine>> changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Takes the upper bound first, unlike setValueRange; these values feed the unitCost bounds in
     * applyFilters.
     */
    public void setProfitRange(Double valueMax, Double valueMin) {
        this.profitMin = valueMin;
        this.profitMax = valueMax;
    }

    public void setCountries(String[] countries) {
        this.countries = countries;
    }

    public void setNameFilter(String nameFilter) {
        this.nameFilter = nameFilter;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setValueRange(Double valueMin, Double valueMax) {
        this.valueMax = valueMax;
        this.valueMin = valueMin;
    }

    public void setVintages(String[] vintages) {
        this.vintages = vintages;
    }

    public void setVolumes(String[] volumes) {
        this.volumes = volumes;
    }

    public void setColors(String[] colors) {
        this.colors = colors;
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    protected RealmResults<RealmFilterableWine> sortResults(RealmQuery<RealmFilterableWine> query) {
        // A null or unknown key sorts newest first by updatedAt, then createdAt; expensive and
        // gainer sort descending, cheap and loser ascending.
        if (sortKey == null) {
            return query.findAllAsync().sort(new String[]{"updatedAt", "createdAt"}, new Sort[]{Sort.DESCENDING, Sort.DESCENDING});
        }
        switch (sortKey) {
            case "filter_expensive":
                return query.findAllAsync().sort("value", Sort.DESCENDING);
            case "filter_cheap":
                return query.findAllAsync().sort("value");
            case "filter_gainer":
                return query.findAllAsync().sort("profitPercent", Sort.DESCENDING);
            case "filter_loser":
                return query.findAllAsync().sort("profitPercent");
            default:
                return query.findAllAsync().sort(new String[]{"updatedAt", "createdAt"}, new Sort[]{Sort.DESCENDING, Sort.DESCENDING});
        }
    }
}
