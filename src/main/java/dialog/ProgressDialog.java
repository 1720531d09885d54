package dialog;

import android.content.Context;

/**
 * The modal spinner NavigationActivity shows while a request runs.
 */
public class ProgressDialog extends android.app.ProgressDialog {

    public ProgressDialog(Context context) {
        super(context);
    }
}
