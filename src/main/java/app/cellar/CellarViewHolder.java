/*
 * Binds one cellar row in a RecyclerView: it shows the cellar's image, name and a live bottle
 * total, and opens the cellar's wine list when tapped. The same holder can instead be bound as an
 * "add cellar" tile, which starts cellar creation unless a limit check stops it. Click handling
 * relies on the bound Cellar being stored as the item view's tag.
 */
package app.cellar;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.login.R;
import com.miraro.cellwine.cellar.EditCellarActivity;
import com.miraro.cellwine.wine.CellarWineListActivity;

import app.data.ViewModelObservers;
import image.PicassoHelper;
import app.activity.Cellar;
import app.util.ViewUtils;

public class CellarViewHolder extends RecyclerView.ViewHolder {


    public ImageView image;
    public TextView nameView;
    public ImageView homeImage;
    public TextView quantityView;
    public ImageView addCellarButton;

    /**
     * Reads the Cellar from the view's tag, so it only works after bind has set the tag; the id is
     * passed as a string extra named cellar_id.
     */
    final View.OnClickListener onCellarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Cellar cellar = (Cellar) v.getTag();
            Intent intent = new Intent(v.getContext(), CellarWineListActivity.class);
            intent.putExtra("cellar_id", "" + cellar.getId());
            v.getContext().startActivity(intent);
        }
    };

    public CellarViewHolder(View item) {
        super(item);

        image = item.findViewById(R.id.image);
        homeImage = item.findViewById(com.miraro.cellwine.R.id.img_home);
        nameView = item.findViewById(com.miraro.cellwine.R.id.name);
        quantityView =  item.findViewById(com.miraro.cellwine.R.id.quantities);
        addCellarButton = item.findViewById(com.miraro.cellwine.R.id.img_add_cellar);

        item.setOnClickListener(onCellarClickListener);
    }

    public void bind(Cellar viewModel, final FragmentActivity activity) {
        itemView.setTag(viewModel);
        // Reattaches the shared listener because bindAddCellar may have replaced it on this
        // recycled view.
        itemView.setOnClickListener(onCellarClickListener);
        if (image != null) {
            final Boolean removable = viewModel.getRemovable();
            // Removable cellars get the cellar placeholder; a null or false flag counts as the
            // home cellar and gets the home placeholder, and the same test hides or shows the home
            // badge below.
            final int placeholder = (removable != null && removable) ? com.miraro.cellwine.R.mipmap.cellar_placeholder : com.miraro.cellwine.R.mipmap.home_placeholder;
            PicassoHelper picassoHelper = new PicassoHelper(itemView.getContext());
            picassoHelper.setPlaceholderResId(placeholder);
            picassoHelper.load(image, viewModel.getImageUrl());
        }

        if (homeImage != null) {
            final Boolean removable = viewModel.getRemovable();
            if (removable != null && removable) {
                homeImage.setVisibility(View.GONE);
            }else{
                homeImage.setVisibility(View.VISIBLE);
            }
        }

        if (nameView != null) {
            nameView.setText(viewModel.getName());
        }

        if (quantityView != null) {
            quantityView.setVisibility(View.VISIBLE);
            // Shows 0 until the observer delivers a total.
            quantityView.setText("0");
            new ViewModelObservers(activity).observeCellarTotalQuantity("" + viewModel.getId(), new Observer<Integer>() {
                @Override
                public void onChanged(@Nullable Integer it) {
                    // The holder may have been rebound to another cellar by the time an update
                    // arrives; comparing the tag to the captured cellar drops stale totals.
                    if (it == null || itemView.getTag() != viewModel) return;
                    quantityView.setText("" + it);
                }
            });
        }

        if (addCellarButton != null) {
            addCellarButton.setVisibility(View.GONE);
        }
    }

    public void bindAddCellar(final FragmentActivity activity) {
        if (quantityView != null) {
            quantityView.setVisibility(View.INVISIBLE);
        }
        if (addCellarButton != null) {
            addCellarButton.setVisibility(View.VISIBLE);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the editor only when checkLimit returns false.
                if(!ViewUtils.checkLimit(activity, ViewUtils.LimitType.cellarLimit))
                {
                    Intent cellarIntent = new Intent(activity, EditCellarActivity.class);
                    activity.startActivity(cellarIntent);
                }
            }
        });
    }
}
