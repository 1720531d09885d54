/*
 * Builds a picker list of cellars for an AdapterView. The constructor inflates and fills one row
 * view per CellarData up front, and getView hands back those prebuilt views by position. Each row
 * loads the cellar image through Picasso with a placeholder and shows the name. Tapping a row
 * reports that cellar to the listener registered through setOnCellarSelectedListener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miraro.cellwine.R;
import com.miraro.cellwine.data.CellarData;
import com.miraro.cellwine.data.CellarListData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CellarPickerAdapter extends BaseAdapter{

    public interface OnCellarSelectedListener{
        void onCellarSelected(CellarData data);
    }

    OnCellarSelectedListener listener;
    Context context;
    ArrayList<View> views = new ArrayList<>();
    CellarListData data;

    public void setOnCellarSelectedListener(OnCellarSelectedListener listener) {
        this.listener = listener;
    }

    public CellarPickerAdapter(Context context, CellarListData data) {
        // With a null context nothing is built, so views stays empty and getCount returns 0.
        if(context == null) return;
        this.context = context;
        this.data = data;
        for (final CellarData cellar :data.getCellars()){

            View view = LayoutInflater.from(context).inflate(R.layout.cell_cellar_picker, null);
            ImageView img_cellar_img = view.findViewById(R.id.img_cellar_img);
            TextView tv_cellar_name = view.findViewById(R.id.tv_cellar_name);
            TextView tv_cellar_quantity = view.findViewById(R.id.tv_cellar_quantity);
            Picasso.get().load(cellar.getImageUrl()).placeholder(R.mipmap.cellar_placeholder).into(img_cellar_img);
            tv_cellar_name.setText(cellar.getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after construction still
                    // receives clicks.
                    if(listener != null){
                        listener.onCellarSelected(cellar);
                    }
                }
            });
            views.add(view);
        }
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object getItem(int position) {
        // No item objects are exposed; selection reaches callers only through the listener.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return views.get(position);
    }
}
