/*
 * Base popout that sets a transparent-window layout with a title, a container for caller content
 * and an inline progress bar, and closes when its background view is tapped. It offers two
 * separate busy indicators: the inline ProgressBar toggled by showProgress and hideProgress, and a
 * LoadingDialog created on the first showLoading and reused afterwards.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.miraro.cellwine.R;

import loading.LoadingDialog;

public class PopoutDialog extends Dialog {

    private LoadingDialog progressDialog;

    public PopoutDialog(@NonNull Context context) {
        // Defaults to the app's AppTheme style rather than a dialog theme.
        this(context, R.style.AppTheme);
    }

    private void init() {
        this.setContentView(R.layout.dialog_cell_wine);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.findViewById(R.id.fl_dialog_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopoutDialog.this.dismiss();
            }
        });
    }

    public void hideProgress() {
        ProgressBar progressBar = findViewById(R.id.dialog_progressbar);
        progressBar.setVisibility(View.GONE);
    }

    public void hideLoading() {
        // Expects showLoading to have run first, since the loading dialog is only created there;
        // hide keeps the instance so the next show reuses it.
        progressDialog.hide();
    }

    public void addContentView(View view) {
        FrameLayout layout = findViewById(R.id.fl_dialog_container);
        layout.addView(view);
    }

    public void showProgress() {
        ProgressBar progressBar = findViewById(R.id.dialog_progressbar);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        this.showLoadingFor(30000);
    }

    // timeMillis is currently not used
    public void showLoadingFor(long timeMillis) {
        if (progressDialog == null) {
            progressDialog = LoadingDialog.create(getContext());
            // Not cancelable, so the back key cannot close the loading indicator while a request
            // is pending; only hideLoading removes it.
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void showToast(int msgRes) {
        Toast.makeText(this.getContext(), msgRes, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setTitle(int titleRes) {
        TextView txt = findViewById(R.id.tv_popout_title);
        txt.setText(titleRes);
    }

    public PopoutDialog(Context context, int theme) {
        super(context, theme);
        init();
    }
}
