/*
 * Starts the picker chain: from() keeps the caller weakly, and withImageLoader resets the shared
 * PickerConfig, stores the loader and returns a PickerLauncher.
 */
package app.picker;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import image.ImageLoader;

public final class PickerBuilder {
    /**
     * Weak references let the Activity or Fragment be collected; PickerLauncher.start checks both
     * for null.
     */
    protected WeakReference <Activity> activityRef;
    protected WeakReference <Fragment> fragmentRef;

    PickerBuilder(Activity activity, Fragment fragment) {
        this.activityRef = new WeakReference <>(activity);
        this.fragmentRef = new WeakReference <>(fragment);
    }

    public static PickerBuilder from(Activity activity) {
        return new PickerBuilder(activity, null);
    }

    public PickerLauncher withImageLoader(ImageLoader imageLoader) {
        // getFreshInstance restores defaults, so this call must come before any PickerLauncher
        // setter.
        PickerConfig.getFreshInstance().imageLoader = imageLoader;
        return new PickerLauncher(this);
    }
}
