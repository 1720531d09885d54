/*
 * Lists the wines of one shipping list, each row a WineView whose content comes from either the
 * shipment's own WineData or the matching GlobalWine. createItemView starts a sync of the wine's
 * global id through CloudSyncManager and observes it through ViewModelObservers, rebinding the row
 * on each update. Rows are built on first request and cached per position, and convertView is not
 * used.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.data.CloudSyncManager;
import app.data.ViewModelObservers;
import app.model.view.WineDetails;

import com.miraro.cellwine.R;
import com.miraro.cellwine.data.ShippingListDetailData;
import com.miraro.cellwine.data.WineData;
import com.miraro.cellwine.room.local_storage_data.GlobalWine;
import com.miraro.cellwine.ui.WineView;
import com.miraro.cellwine.wine.WineInfoActivity;

import java.util.ArrayList;

public class ShippingListDetailAdapter extends BaseAdapter{
    ArrayList<WineData> wines ;
    View[] views;
    Context context;
    public ShippingListDetailAdapter(Context context, ShippingListDetailData data){
        this.context = context;
        wines = data.getWines();
        views = new View[wines.size()];
    }
    View createItemView(int position){
        final View itemView = LayoutInflater.from(context).inflate(R.layout.cell_shipping_list_item, null);
        final WineView wineView = itemView.findViewById(R.id.wineView);
        final WineData wine = wines.get(position);

        CloudSyncManager syncManager = new CloudSyncManager(context);

        syncManager.syncGlobalWine(wine.getGlobalWineSha());

        // The cast requires the context passed to the constructor to be a FragmentActivity; any
        // other Context throws ClassCastException here.
        ViewModelObservers observers = new ViewModelObservers((FragmentActivity) context);
        observers.observeGlobalWine(wine.getGlobalWineSha(), new Observer<GlobalWine>() {
            @Override
            public void onChanged(@Nullable GlobalWine globalWine) {
                // Each update stores fresh details and the new global wine, which may be null,
                // before choosing how to bind.
                wineView.setWineData(new WineDetails(wine));
                wineView.setGlobalWineData(globalWine);
                // Until the global record exists, the row is filled from the shipment data alone
                // and gets no click handler.
                if(globalWine == null) {
                    wineView.bindWineData(wine);
                }else {
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, WineInfoActivity.class);
                            // The detail screen receives the global id and this shipment's vintage
                            // as extras.
                            intent.putExtra("wine_id", wine.getGlobalWineSha());
                            intent.putExtra("my_wine_vintage", wine.getVintage());
                            context.startActivity(intent);
                        }
                    });

                    wineView.bindGlobalWine();
                }
                // Purchase details are bound on every update, whichever branch ran.
                wineView.bindPurchaseDetails(itemView);
            }
        });
        return itemView;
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
        // Building a row starts a sync and an observer, so caching makes that happen once per
        // position.
        if(views[position] == null){
            views[position] = createItemView(position);
        }
        return views[position];
    }
}
