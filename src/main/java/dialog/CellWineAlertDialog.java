/*
 * Builds a fixed alert layout once in init, then lets callers reveal its optional parts: title,
 * message, custom content views, a progress bar, a close icon and up to three colored button rows.
 * Each setter looks its view up by id in the content set by init, fills it and makes it visible,
 * so every setter depends on init having run, which both constructors do. Nothing is cached
 * between calls; hideButtons and hideProgress set the same views back to GONE.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miraro.cellwine.R;

public class CellWineAlertDialog extends Dialog {
    /**
     * Assigned only by the one-argument constructor; the themed constructor leaves it unset.
     */
    Context context;

    public CellWineAlertDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CellWineAlertDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    public void setBlueButton(int msg, View.OnClickListener listener) {
        TextView blueButton = (TextView) findViewById(R.id.tv_dialog_blue);
        View blueContainer = (LinearLayout) findViewById(R.id.ll_dialog_blue);
        blueButton.setText(msg);
        blueContainer.setVisibility(View.VISIBLE);
        // The listener goes on the container row rather than the text, so a tap anywhere in the
        // row fires it, and making the row visible is what makes the button appear.
        blueContainer.setOnClickListener(listener);
    }

    public void setBlackButtonDismiss() {
        TextView blackDialogBtn = (TextView) findViewById(R.id.tv_dialog_black);
        View blackContainer = (LinearLayout) findViewById(R.id.ll_dialog_black);
        // Same close label as setBlackButton; the two differ only in whether a click dismisses
        // this dialog or runs the caller's listener.
        blackDialogBtn.setText(R.string.k_6_1_setting_rate_close);
        blackContainer.setVisibility(View.VISIBLE);
        blackContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CellWineAlertDialog.this.dismiss();
            }
        });
    }

    public void setBlackButton(View.OnClickListener listener) {
        TextView blackDialogBtn = (TextView) findViewById(R.id.tv_dialog_black);
        View blackContainer = (LinearLayout) findViewById(R.id.ll_dialog_black);
        blackDialogBtn.setText(R.string.k_6_1_setting_rate_close);
        blackContainer.setVisibility(View.VISIBLE);
        blackContainer.setOnClickListener(listener);
    }

    public void setCloseButton() {
        ImageView closeButton = (ImageView) findViewById(R.id.img_close);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CellWineAlertDialog.this.dismiss();
            }
        });
    }

    public void setRedButton(int msg, View.OnClickListener listener) {
        TextView redButton = (TextView) findViewById(R.id.tv_dialog_red);
        View redContainer = (LinearLayout) findViewById(R.id.ll_dialog_red);
        redButton.setText(msg);
        redContainer.setVisibility(View.VISIBLE);
        redContainer.setOnClickListener(listener);
    }

    public void hideButtons() {
        // Only visibility is reset; a later setter call shows the row again with its new label and
        // listener.
        findViewById(R.id.ll_dialog_blue).setVisibility(View.GONE);
        findViewById(R.id.ll_dialog_red).setVisibility(View.GONE);
        findViewById(R.id.ll_dialog_black).setVisibility(View.GONE);
    }

    public void hideProgress() {
        ProgressBar progressBar = findViewById(R.id.dialog_progressbar);
        progressBar.setVisibility(View.GONE);
    }

    void init() {
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView; the title bar is dropped because setTitle writes into the
        // layout's own tv_title.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(R.drawable.dialog_alert_bg);
        }
        this.setContentView(R.layout.dialog_cell_wine_alert);
    }

    public void setCustomNoPaddingView(View view) {
        FrameLayout fl_custom_no_padding = (FrameLayout) findViewById(R.id.fl_custom_no_padding_container);
        // Each call appends another child, so repeated calls stack views in the same FrameLayout.
        fl_custom_no_padding.addView(view);
        fl_custom_no_padding.setVisibility(View.VISIBLE);
    }

    public void setCustomView(View view) {
        FrameLayout fl_custom = (FrameLayout) findViewById(R.id.fl_custom_container);
        fl_custom.addView(view);
        fl_custom.setVisibility(View.VISIBLE);
    }

    public void setMessage(int msg) {
        TextView tv_message = (TextView) findViewById(R.id.tv_message);
        tv_message.setText(msg);
        tv_message.setVisibility(View.VISIBLE);
    }

    public void showProgress() {
        ProgressBar progressBar = findViewById(R.id.dialog_progressbar);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Only the resource-id overload is redirected to the in-layout title;
     * Dialog.setTitle(CharSequence) is not overridden.
     */
    @Override
    public void setTitle(int title) {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title);
        tv_title.setVisibility(View.VISIBLE);
    }
}
