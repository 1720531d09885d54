/*
 * Fragment base whose helpers forward loading and toast calls to the host activity. The host must
 * be a NavigationActivity, or the cast throws ClassCastException. When the fragment is detached,
 * getActivity returns null and the calls do nothing.
 */
package app.ui;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

public class ActivityAwareFragment extends Fragment {
    public boolean isAttachedToActivity() {
        return this.getActivity() != null && this.isAdded();
    }

    public void showLoading() {
        NavigationActivity activity = (NavigationActivity) this.getActivity();
        if (activity != null) activity.showProgress();
    }

    public void showToast(@StringRes int message) {
        NavigationActivity activity = (NavigationActivity) this.getActivity();
        if (activity != null) activity.showToastResource(message);
    }

    public void hideLoading() {
        NavigationActivity activity = (NavigationActivity) this.getActivity();
        if (activity != null) activity.hideProgress();
    }
}
