/*
 * Base activity that places each subclass layout inside a shared toolbar frame with one action
 * button. onCreate installs the frame, and the overridden setContentView inflates the subclass
 * layout into the frame's container, so subclasses must call super.onCreate before setContentView.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.miraro.cellwine.R;
import com.miraro.cellwine.widget.CellButton;

import app.ui.BaseActivity;

public class BaseActionToolbarActivity extends BaseActivity {


    // Public methods
    // -----------------------------------------------------------------------------------------------

    public void setActionButton(int buttonText, View.OnClickListener onClickListener) {

        // Looks the button up in the shared frame, so this only works once onCreate has installed
        // that layout.
        CellButton button = (CellButton)findViewById(R.id.btn_action);
        button.setText(buttonText);
        button.setOnClickListener(onClickListener);
    }


    // Lifecycle
    // -----------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass method directly because this class's own setContentView would
        // inflate into a container that does not exist yet.
        super.setContentView(R.layout.base_action_toolbar_activity);
    }

    // BaseActivity
    // -----------------------------------------------------------------------------------------------

    @Override
    public void setContentView(int layoutResID) {

        FrameLayout flBaseToolbarContainer = (FrameLayout)findViewById(R.id.fl_base_toolbar_container);
        getLayoutInflater().inflate(layoutResID, flBaseToolbarContainer);
    }
}
