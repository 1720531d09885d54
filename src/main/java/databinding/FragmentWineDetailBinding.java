/*
 * Binds the fragment_wine_detail layout. inflate inflates the layout, adds it to the parent only
 * when asked, and passes the root to bind. bind looks up the four text views by id and wraps them
 * together with the root. bind never throws for a missing child: an absent view is stored as null,
 * so callers must null-check each field. The root must be a LinearLayout, or the cast in bind
 * fails.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miraro.cellwine.R;

/**
 * Binding for fragment_wine_detail, the serving details of a wine. Every view is optional.
 */
public final class FragmentWineDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @Nullable
  public final TextView temperature;

  @Nullable
  public final TextView decantingTime;

  @Nullable
  public final TextView drinkingWindows;

  @Nullable
  public final TextView region;

  private FragmentWineDetailBinding(@NonNull LinearLayout rootView, @Nullable TextView temperature, @Nullable TextView decantingTime, @Nullable TextView drinkingWindows, @Nullable TextView region) {
    this.rootView = rootView;
    this.temperature = temperature;
    this.decantingTime = decantingTime;
    this.drinkingWindows = drinkingWindows;
    this.region = region;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWineDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params declared on the XML root are not applied to the inflated
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWineDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so bind always receives the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_wine_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWineDetailBinding bind(@NonNull View rootView) {
    TextView temperature = ViewBindings.findChildViewById(rootView, R.id.temperature);

    TextView decantingTime = ViewBindings.findChildViewById(rootView, R.id.decanting_time);

    TextView drinkingWindows = ViewBindings.findChildViewById(rootView, R.id.drinking_windows);

    TextView region = ViewBindings.findChildViewById(rootView, R.id.region);

    return new FragmentWineDetailBinding((LinearLayout) rootView, temperature, decantingTime, drinkingWindows, region);
  }
}
