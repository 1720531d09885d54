/*
 * Popout that collects a free-text note and submits it with a shipping list's vendor id, its
 * shipping code and the value given to setNote. Both setNote and setShippingList must be called
 * before Done is tapped, since the click reads both fields. The result goes to the shipping list's
 * listener first, then triggers either a full cloud sync and a toast, or an error dialog whose
 * button closes the hosting activity.
 */
package dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.miraro.cellwine.R;
import com.miraro.cellwine.data.ShippingListDetailData;

import app.api.MemberApiClient;
import app.data.CloudSyncManager;
import app.util.ViewUtils;

public class ShippingNoteDialog extends PopoutDialog {
    Context context;
    private ShippingListDetailData shippingList;
    String note;

    public ShippingNoteDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    void init() {
        setTitle(R.string.k_7_3_movewines_note);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_shipping_note, null);
        addContentView(view);
        final EditText et_note = findViewById(R.id.et_note);


        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShippingNoteDialog.this.showLoading();
                new MemberApiClient(context).setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
                    @Override
                    public void onResult(boolean isSucess, String json, String message) {
                        // Loading is hidden and the listener notified with the success flag before
                        // either branch, so the caller learns the outcome even when this dialog
                        // then shows an error.
                        ShippingNoteDialog.this.hideLoading();
                        if (shippingList.listener != null)
                            shippingList.listener.onResult(isSucess);
                        if (isSucess) {
                            new CloudSyncManager(context).syncAll();
                            ShippingNoteDialog.this.showToast(R.string.k_system_alert_cellar_updated);
                            ShippingNoteDialog.this.dismiss();
                        } else {
                            ShippingNoteDialog.this.dismiss();
                            ViewUtils.showConfirmDialog(context, R.string.k_system_error_tryagain, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ((Activity) context).finish();
                                }
                            });
                        }
                    }
                }).submitShippingCode(shippingList.getVendor().getVendorId(), note, shippingList.getShippingCode(), et_note.getText().toString());
            }
        });

    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setShippingList(ShippingListDetailData shippingList) {
        this.shippingList = shippingList;
    }
}
