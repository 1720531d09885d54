package target;

import android.view.View;

/**
 * @param <T> The type of {@link android.view.View} this target handles.
 * @param <Z> The type of resource this target will receive.
 */
public abstract class ViewTarget<T extends View, Z> extends BaseTarget<Z> {
}
