/*
 * Offers fluent setters that write straight into the shared PickerConfig. start() picks the
 * calling Activity, or the Fragment's Activity, fills resource-backed defaults and opens
 * AlbumActivity for a result. Because the config is a singleton, these settings stay in effect
 * until the next getFreshInstance.
 */
package app.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.sangcomz.fishbun.ui.album.AlbumActivity;

import java.util.ArrayList;

public final class PickerLauncher {
    private PickerBuilder builder;
    private PickerConfig config;
    /**
     * Request code the caller receives in onActivityResult; no setter changes it.
     */
    private int requestCode = 27;

    PickerLauncher(PickerBuilder builder) {
        this.builder = builder;
        this.config = PickerConfig.getInstance();
    }

    public PickerLauncher setToolbarColors(int actionBarColor, int statusBarColor,
                                           boolean lightStatusBar) {
        config.actionBarColor = actionBarColor;
        config.statusBarColor = statusBarColor;
        config.lightStatusBar = lightStatusBar;

        return this;
    }

    public PickerLauncher setTitleColor(int actionBarTextColor) {
        config.actionBarTextColor = actionBarTextColor;
        return this;
    }

    public PickerLauncher setShowDoneButton(boolean showDoneButton) {
        config.showDoneButton = showDoneButton;
        return this;
    }

    public PickerLauncher setShowCount(boolean showCount) {
        config.showCount = showCount;
        return this;
    }

    public PickerLauncher setMaxCount(int maxCount) {
        // Clamps zero or negative input to 1; for example, setMaxCount(-3) stores 1. Larger values
        // are not capped.
        if (maxCount <= 0) maxCount = 1;
        config.maxCount = maxCount;
        return this;
    }

    public PickerLauncher setSelectedUris(ArrayList <Uri> selectedUris) {
        // Stores the caller's list itself rather than a copy, so later changes to that list show
        // in the config; null is stored as given.
        config.selection = selectedUris;
        return this;
    }

    public void start() {
        Activity launchActivity = null;
        Activity activityRef = this.builder.activityRef.get();
        Fragment fragmentRef = this.builder.fragmentRef.get();

        // The activity wins when both references are alive; the fragment is used only when the
        // activity reference is empty or cleared.
        if (activityRef != null) {
            launchActivity = activityRef;
        } else if (fragmentRef != null) {
            launchActivity = fragmentRef.getActivity();
        } else {
            // With neither caller alive, the stack trace is printed and nothing is launched.
            try {
                throw new Exception("Activity or Fragment Null");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // Needs a live Context, so it runs here rather than in the setters; only fields still at
        // their sentinel values change.
        config.resolveStrings(launchActivity);
        config.resolveTitleColor();
        config.resolveThumbnailSize(launchActivity);

        Intent intent = new Intent(launchActivity, AlbumActivity.class);

        // The result goes to the same object chosen above, so a fragment caller gets
        // onActivityResult itself.
        if (activityRef != null) {
            activityRef.startActivityForResult(intent, requestCode);
        } else if (fragmentRef != null) {
            fragmentRef.startActivityForResult(intent, requestCode);
        }
    }
}
