/*
 * Presents shipping lists in an AdapterView, one row per WineData from ShippingListData. Rows are
 * built on first request by createItemView and cached in a views array parallel to the wine list,
 * so each is inflated once and convertView is never reused. A row shows the title, currency total,
 * bottle count, date, vendor name and logo, plus opened/new and unseen markers. Tapping it opens
 * ShippingListDetailActivity with that WineData. setData swaps the list, empties the cache and
 * notifies the view.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miraro.cellwine.R;
import com.miraro.cellwine.data.ShippingListData;
import com.miraro.cellwine.data.WineData;
import com.miraro.cellwine.shipping_list.ShippingListActivity;
import com.miraro.cellwine.shipping_list.ShippingListDetailActivity;
import com.squareup.picasso.Picasso;

import app.util.NumberFormatter;

import java.util.ArrayList;

public class ShippingListAdapter extends BaseAdapter{
    ArrayList<WineData> wines ;
    View[] views;
    Activity activity;
    public ShippingListAdapter(Activity activity, ShippingListData data){
        this.activity = activity;
        wines = data.getWines();
        views = new View[wines.size()];
    }
    View createItemView(int position){
        View view = activity.getLayoutInflater().inflate(R.layout.cell_shipping_list, null);

        final WineData data = wines.get(position);

        TextView tv_date = view.findViewById(R.id.tv_date);
        TextView tv_pick_note = view.findViewById(R.id.tv_pick_note);
        TextView tv_bottles = view.findViewById(R.id.tv_bottles);
        TextView tv_currency = view.findViewById(R.id.tv_currency);
        TextView tv_winery_name = view.findViewById(R.id.tv_winery_name);

        ImageView img_imported = view.findViewById(R.id.img_imported);
        ImageView img_winery = view.findViewById(R.id.img_winery);
        ImageView img_new_shipping_list = view.findViewById(R.id.img_new_shipping_list);

        tv_pick_note.setText(data.getShippingTitle());
        // The currency code and the compact-formatted total are joined by a space.
        tv_currency.setText(String.format("%s %s", data.getCurrency(), NumberFormatter.formatCompact(data.getTotalCost())));
        // The quantity is turned into a String before formatting, so the resource's placeholder
        // receives text.
        String bottle = String.format(activity.getString(R.string.k_1_0_activity_shippinglist_bottle), data.getQuantity() + "");
        tv_bottles.setText(bottle);
        // Each hyphen in the transaction date becomes a slash.
        tv_date.setText(data.getTransactionDate().replaceAll("-", "/"));
        tv_winery_name.setText(data.getVendorName());
        Picasso.get().load(data.getVendorImageUrl()).into(img_winery);
        if(data.isSubmitted()) {
            img_imported.setImageResource(R.mipmap.shippinglist_opend);
        }else {
            img_imported.setImageResource(R.mipmap.shippinglist_new);
        }

        // There is no else branch because each cached view is inflated fresh and never rebound, so
        // the marker only needs turning on.
        if(!data.isExpressed()) {
            img_new_shipping_list.setVisibility(View.VISIBLE);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(ShippingListActivity.EXTRA_WINE_DATA, data);
                intent.setClass(activity, ShippingListDetailActivity.class);
                activity.startActivity(intent);
            }
        });
        return view;
    }

    public void setData(ShippingListData data){
        this.wines = data.getWines();
        // A new empty array drops every cached view, so rows are rebuilt from the new wines.
        views = new View[wines.size()];
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds the row on first request and caches it; later calls return the same View for that
        // position.
        if(views[position] == null){
            views[position] = createItemView(position);
        }
        return views[position];
    }
}
