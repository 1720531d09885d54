/*
 * Holds a popup window, a label, a tag, an intent and a CellarDashboardActivity, all fixed at
 * construction. On every click it passes them, together with the clicked view, to the static
 * CellarDashboardActivity.handlePopupAdClick. Because the fields are final, one listener always
 * forwards the same values.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.miraro.cellwine.cellar.CellarDashboardActivity;

public final class CellarPopupClickListener implements View.OnClickListener {
    public final PopupWindow popupWindow;
    public final String label;
    public final String tag;
    public final Intent intent;
    public final CellarDashboardActivity activity;

    public CellarPopupClickListener(PopupWindow popupWindow, String label, String tag, Intent intent, CellarDashboardActivity activity) {
        this.popupWindow = popupWindow;
        this.label = label;
        this.tag = tag;
        this.intent = intent;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CellarDashboardActivity.handlePopupAdClick(popupWindow, label, tag, intent, activity, view);
    }
}
