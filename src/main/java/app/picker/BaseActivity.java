/*
 * Base for picker screens. Each instance gets its own LoadingState and EventTracker, and onCreate
 * then reads the shared PickerConfig singleton.
 */
package app.picker;

import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import app.state.LoadingState;
import app.tracking.EventTracker;

public abstract class BaseActivity extends AppCompatActivity {

    protected PickerConfig pickerConfig;
    protected EventTracker eventTracker;
    protected LoadingState loadingState;

    public BaseActivity() {
        loadingState = new LoadingState();
        eventTracker = new EventTracker();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature must come before super.onCreate and any content is set, otherwise the
        // window throws.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);

        pickerConfig = PickerConfig.getInstance();
    }
}
