/*
 * Shows a popout list of cellars fetched from the member API and, when one is picked, hands it to
 * a ShippingNoteDialog together with the shipping list set on this dialog. The request starts
 * inside the constructor, so setShippingList must be called before the user can pick a cellar,
 * because the selection callback reads that field at that moment.
 */
package dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.miraro.cellwine.R;
import com.miraro.cellwine.data.CellarData;
import com.miraro.cellwine.data.CellarListData;
import com.miraro.cellwine.data.ShippingListDetailData;

import app.adapter.CellarPickerAdapter;
import app.api.MemberApiClient;

public class CellarPickerDialog extends PopoutDialog {
    Context context;
    private ShippingListDetailData shippingList;

    public CellarPickerDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Not an override: PopoutDialog's init is private and has already set the base layout when
     * this runs from the constructor, so setTitle and addContentView find their views.
     */
    void init() {
        setTitle(R.string.k_2_6_1_2_shippingdetail_manage_title);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cellar_picker, null);
        addContentView(view);

        ListView lv_cellar_pick = findViewById(R.id.lv_cellar_pick);
        showProgress();
        new MemberApiClient(context).setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
            @Override
            public void onResult(boolean isSuccess, String json, String message) {
                // Progress is hidden on both outcomes. On failure the list stays empty and the
                // error message is shown.
                hideProgress();
                if (isSuccess) {
                    CellarListData data = new CellarListData(json);
                    CellarPickerAdapter adapter = new CellarPickerAdapter(context, data);
                    lv_cellar_pick.setAdapter(adapter);
                    adapter.setOnCellarSelectedListener(new CellarPickerAdapter.OnCellarSelectedListener() {
                        @Override
                        public void onCellarSelected(CellarData cellar) {
                            ShippingNoteDialog dialog_note = new ShippingNoteDialog(context);
                            dialog_note.setShippingList(shippingList);
                            // The cellar id reaches the note dialog through setNote and becomes
                            // the second argument of its shipping-code request; this dialog is
                            // dismissed only after the note dialog is shown.
                            dialog_note.setNote(cellar.getCellarId());
                            dialog_note.show();
                            CellarPickerDialog.this.dismiss();
                        }
                    });
                } else if (message != null) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        }).fetchCellarList();
    }

    public void setShippingList(ShippingListDetailData shippingList) {
        this.shippingList = shippingList;
    }
}
