/*
 * Holds the views of one inventory row, fills them from an Inventory, and turns a tap on the row
 * into opening CellarWineListActivity for that item. bind stores the key in the row's tag and
 * onClick reads it back from there, so a row must be bound before it is tapped.
 */
package com.miraro.cellwine.firebase;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miraro.cellwine.R;
import com.miraro.cellwine.model.firebase.Inventory;
import com.miraro.cellwine.wine.CellarWineListActivity;

import app.util.PhotoUtil;

public class InventoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView title;
    public TextView quantity;
    public ImageView image;
    public TextView name;
    public TextView quantities;

    /**
     * Any of the five views may be missing from the layout in use, which is why bind tests each
     * one for null.
     */
    public InventoryViewHolder(View v) {
        super(v);
        v.setOnClickListener(this);
        title = v.findViewById(R.id.title);
        quantity = v.findViewById(R.id.quantity);
        image = v.findViewById(R.id.image);
        name = v.findViewById(R.id.name);
        quantities = v.findViewById(R.id.quantities);
    }

    public void bind(String key, Inventory model) {
        // onClick reads back only element 0, the key.
        Object[] o = new Object[]{key, model.cellar_name, model.bottle};

        itemView.setTag(o);
        if (image != null) {
            PhotoUtil.loadAuthImage(key, image, R.mipmap.cellar_placeholder);
        }
        if (name != null) {
            name.setText(model.cellar_name);
        }

        if (quantity != null) {
            quantity.setText(String.valueOf(model.bottle));
        }

        if (title != null) {
            title.setText(model.cellar_name);
        }

        if (quantities != null) {
            quantities.setText(String.valueOf(model.bottle));
        }

    }

    @Override
    public void onClick(View view) {
        Object[] o = (Object[]) view.getTag();
        Intent intent = new Intent(view.getContext(), CellarWineListActivity.class);
        intent.putExtra("cellar_id", (String) o[0]);
        view.getContext().startActivity(intent);
    }

    /**
     * Replaces this holder as the row's listener, so the tap no longer opens the cellar list.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        itemView.setOnClickListener(onClickListener);
    }
}
