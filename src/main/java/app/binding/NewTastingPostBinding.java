/*
 * Binds the activity_new_tasting_post layout, whose root is a LinearLayout, to twenty-two typed
 * child views. These include an EditText, a switch, a spinner, several containers and text views,
 * and app-specific views. Either inflate overload produces the root view and passes it to bind,
 * which resolves each id in field order and calls the private constructor only after all succeed.
 * The first id that yields no view stops binding with a NullPointerException naming that resource,
 * so no partly filled instance can exist. Fields are final and set once, and instances share no
 * state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miraro.cellwine.R;
import com.miraro.cellwine.ui.ExpandableHeightGridView;
import com.miraro.cellwine.ui.SearchWineView;
import com.miraro.cellwine.ui.TastingNoteAromaView;
import com.miraro.cellwine.ui.TastingNoteRadarView;
import com.miraro.cellwine.ui.TastingNoteRatingView;

/**
 * A view binding class for the layout <code>activity_new_tasting_post.xml</code>.
 * You should always use its <code>inflate()</code> static method to get an instance
 * instead of directly using the constructor. The fields of this class are unmodifiable
 * references to the views in the layout file.
 */
public final class NewTastingPostBinding implements ViewBinding {

    /**
     * Root of the inflated layout, typed as LinearLayout because bind casts the incoming view to
     * that class, and reached through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText noteEdit;

    @NonNull
    public final FrameLayout addPhotoContainer;

    @NonNull
    public final FrameLayout addWineLabelContainer;

    /**
     * Bound from fl_pending_parent, while pendingContainer comes from ll_pendding_contaniner. Both
     * ids must be spelled in bind exactly as they are in the layout resources.
     */
    @NonNull
    public final FrameLayout pendingParent;

    @NonNull
    public final ExpandableHeightGridView gallery;

    @NonNull
    public final LinearLayout locationContainer;

    @NonNull
    public final LinearLayout naviHintContainer;

    @NonNull
    public final LinearLayout pendingContainer;

    @NonNull
    public final LinearLayout privateContainer;

    @NonNull
    public final LinearLayout recommendContainer;

    @NonNull
    public final LinearLayout tastingContainer;

    @NonNull
    public final SwitchCompat recommendSwitch;

    @NonNull
    public final SearchWineView searchWineView;

    @NonNull
    public final Spinner privateSpinner;

    @NonNull
    public final TastingNoteAromaView aromaView;

    @NonNull
    public final TastingNoteRadarView radarView;

    /**
     * Bound from the id tasting_note_wave_view even though the field is named ratingView, so
     * searching the layout for the field name will not find its view.
     */
    @NonNull
    public final TastingNoteRatingView ratingView;

    @NonNull
    public final TextView locationText;

    @NonNull
    public final TextView pendingCellarNameText;

    @NonNull
    public final TextView pendingQuantityText;

    @NonNull
    public final TextView privateModeText;

    @NonNull
    public final TextView removeWineText;

    /**
     * Takes twenty-three parameters in field order, and bind passes its lookups by position.
     * Adding or reordering a view means changing the parameter list, the assignments and the call
     * in bind together. The six LinearLayout child parameters sit side by side, so a swapped
     * argument there still compiles.
     */
    private NewTastingPostBinding(@NonNull LinearLayout rootView, @NonNull EditText noteEdit,
            @NonNull FrameLayout addPhotoContainer, @NonNull FrameLayout addWineLabelContainer,
            @NonNull FrameLayout pendingParent, @NonNull ExpandableHeightGridView gallery,
            @NonNull LinearLayout locationContainer, @NonNull LinearLayout naviHintContainer,
            @NonNull LinearLayout pendingContainer, @NonNull LinearLayout privateContainer,
            @NonNull LinearLayout recommendContainer, @NonNull LinearLayout tastingContainer,
            @NonNull SwitchCompat recommendSwitch, @NonNull SearchWineView searchWineView,
            @NonNull Spinner privateSpinner, @NonNull TastingNoteAromaView aromaView,
            @NonNull TastingNoteRadarView radarView, @NonNull TastingNoteRatingView ratingView,
            @NonNull TextView locationText, @NonNull TextView pendingCellarNameText,
            @NonNull TextView pendingQuantityText, @NonNull TextView privateModeText,
            @NonNull TextView removeWineText) {
        this.rootView = rootView;
        this.noteEdit = noteEdit;
        this.addPhotoContainer = addPhotoContainer;
        this.addWineLabelContainer = addWineLabelContainer;
        this.pendingParent = pendingParent;
        this.gallery = gallery;
        this.locationContainer = locationContainer;
        this.naviHintContainer = naviHintContainer;
        this.pendingContainer = pendingContainer;
        this.privateContainer = privateContainer;
        this.recommendContainer = recommendContainer;
        this.tastingContainer = tastingContainer;
        this.recommendSwitch = recommendSwitch;
        this.searchWineView = searchWineView;
        this.privateSpinner = privateSpinner;
        this.aromaView = aromaView;
        this.radarView = radarView;
        this.ratingView = ratingView;
        this.locationText = locationText;
        this.pendingCellarNameText = pendingCellarNameText;
        this.pendingQuantityText = pendingQuantityText;
        this.privateModeText = privateModeText;
        this.removeWineText = removeWineText;
    }

    /**
     * Returns the LinearLayout root given to bind, and the narrowed return type spares callers a
     * cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is left
     * detached.
     */
    @NonNull
    public static NewTastingPostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewTastingPostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout params here. Attaching is left to addView so
        // that bind always receives the layout's own root, which the inflater would replace with
        // the parent if attachToRoot were true. A true attachToParent with a null parent fails at
        // addView with a NullPointerException.
        View root = inflater.inflate(R.layout.activity_new_tasting_post, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewTastingPostBinding bind(@NonNull View rootView) {
        // Set before every lookup, so on a break it still holds the id whose view was not found.
        int id;
        // Labeled block used as a single exit for all twenty-two checks. Any null lookup jumps
        // past the return to the error code below.
        missingId: {
            id = R.id.et_note;
            EditText noteEdit = ViewBindings.findChildViewById(rootView, id);
            if (noteEdit == null) {
                break missingId;
            }

            id = R.id.fl_add_photo;
            FrameLayout addPhotoContainer = ViewBindings.findChildViewById(rootView, id);
            if (addPhotoContainer == null) {
                break missingId;
            }

            id = R.id.fl_add_wine_label;
            FrameLayout addWineLabelContainer = ViewBindings.findChildViewById(rootView, id);
            if (addWineLabelContainer == null) {
                break missingId;
            }

            id = R.id.fl_pending_parent;
            FrameLayout pendingParent = ViewBindings.findChildViewById(rootView, id);
            if (pendingParent == null) {
                break missingId;
            }

            id = R.id.gv_gallery;
            ExpandableHeightGridView gallery = ViewBindings.findChildViewById(rootView, id);
            if (gallery == null) {
                break missingId;
            }

            id = R.id.ll_location;
            LinearLayout locationContainer = ViewBindings.findChildViewById(rootView, id);
            if (locationContainer == null) {
                break missingId;
            }

            id = R.id.ll_navi_hint;
            LinearLayout naviHintContainer = ViewBindings.findChildViewById(rootView, id);
            if (naviHintContainer == null) {
                break missingId;
            }

            // The resource id is spelled ll_pendding_contaniner, and this line must match that
            // spelling to resolve against R.
            id = R.id.ll_pendding_contaniner;
            LinearLayout pendingContainer = ViewBindings.findChildViewById(rootView, id);
            if (pendingContainer == null) {
                break missingId;
            }

            id = R.id.ll_private;
            LinearLayout privateContainer = ViewBindings.findChildViewById(rootView, id);
            if (privateContainer == null) {
                break missingId;
            }

            id = R.id.ll_recommend;
            LinearLayout recommendContainer = ViewBindings.findChildViewById(rootView, id);
            if (recommendContainer == null) {
                break missingId;
            }

            id = R.id.ll_tasting_container;
            LinearLayout tastingContainer = ViewBindings.findChildViewById(rootView, id);
            if (tastingContainer == null) {
                break missingId;
            }

            id = R.id.recommend_switch;
            SwitchCompat recommendSwitch = ViewBindings.findChildViewById(rootView, id);
            if (recommendSwitch == null) {
                break missingId;
            }

            id = R.id.searchWineView;
            SearchWineView searchWineView = ViewBindings.findChildViewById(rootView, id);
            if (searchWineView == null) {
                break missingId;
            }

            id = R.id.spinner_private;
            Spinner privateSpinner = ViewBindings.findChildViewById(rootView, id);
            if (privateSpinner == null) {
                break missingId;
            }

            id = R.id.tasting_note_aroma_view;
            TastingNoteAromaView aromaView = ViewBindings.findChildViewById(rootView, id);
            if (aromaView == null) {
                break missingId;
            }

            id = R.id.tasting_note_radar_view;
            TastingNoteRadarView radarView = ViewBindings.findChildViewById(rootView, id);
            if (radarView == null) {
                break missingId;
            }

            // The lookup is generic, so if the view under this id were not a
            // TastingNoteRatingView, the assignment would throw ClassCastException instead of
            // reaching the null check.
            id = R.id.tasting_note_wave_view;
            TastingNoteRatingView ratingView = ViewBindings.findChildViewById(rootView, id);
            if (ratingView == null) {
                break missingId;
            }

            id = R.id.tv_location;
            TextView locationText = ViewBindings.findChildViewById(rootView, id);
            if (locationText == null) {
                break missingId;
            }

            id = R.id.tv_pending_cellar_name;
            TextView pendingCellarNameText = ViewBindings.findChildViewById(rootView, id);
            if (pendingCellarNameText == null) {
                break missingId;
            }

            id = R.id.tv_pending_quantity;
            TextView pendingQuantityText = ViewBindings.findChildViewById(rootView, id);
            if (pendingQuantityText == null) {
                break missingId;
            }

            id = R.id.tv_private_mode;
            TextView privateModeText = ViewBindings.findChildViewById(rootView, id);
            if (privateModeText == null) {
                break missingId;
            }

            id = R.id.tv_remove_wine;
            TextView removeWineText = ViewBindings.findChildViewById(rootView, id);
            if (removeWineText == null) {
                break missingId;
            }

            // Reached only when every lookup above succeeded. The cast to LinearLayout throws
            // ClassCastException if bind is handed a root of another type.
            return new NewTastingPostBinding((LinearLayout) rootView, noteEdit, addPhotoContainer,
                    addWineLabelContainer, pendingParent, gallery, locationContainer,
                    naviHintContainer, pendingContainer, privateContainer, recommendContainer,
                    tastingContainer, recommendSwitch, searchWineView, privateSpinner, aromaView,
                    radarView, ratingView, locationText, pendingCellarNameText, pendingQuantityText,
                    privateModeText, removeWineText);
        }
        // Worked case: if the layout lacked fl_add_wine_label, the first two lookups succeed and
        // the third returns null and breaks. id still equals R.id.fl_add_wine_label, so the
        // message ends with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
