/*
 * Binds one activity-history row (an ActivityWithWine) into a RecyclerView item and opens the
 * matching screen when the row is tapped. bind stores the item as the view tag and then fills the
 * views. Counts, icon and label are chosen from the action string, while cellar names and some
 * wine names arrive later through LiveData observers from ViewModelObservers. Each asynchronous
 * callback compares itemView's tag with the item it was created for, so results meant for an
 * earlier binding are dropped once the holder is recycled. The click listener reads the same tag
 * to choose the shipping-list detail, a wine lookup by cw wine id, or WineInfoActivity directly.
 */
package app.notification;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.miraro.cellwine.R;
import com.miraro.cellwine.data.WineData;
import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.miraro.cellwine.room.local_storage_data.joinData.ActivityWithWine;
import com.miraro.cellwine.shipping_list.ShippingListActivity;
import com.miraro.cellwine.shipping_list.ShippingListDetailActivity;
import com.miraro.cellwine.widget.CellButton;
import com.miraro.cellwine.wine.WineInfoActivity;

import app.activity.Cellar;
import app.activity.MemberActivity;
import app.data.ViewModelObservers;
import app.util.NumberFormatter;
import app.util.TextFormatter;

import analytics.Analytics;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ActivityViewHolder extends RecyclerView.ViewHolder {
    /**
     * These shared formats are also used by MemberWineViewHolder, which parses created-at
     * timestamps with dateTimeFormat and rewrites them with dateFormat to keep only the date; both
     * use the device's default locale.
     */
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());


    public ImageView actionIcon;
    public TextView actionText;
    public TextView countText;
    public TextView timeText;
    public TextView timeDetailText;
    public TextView nameText;
    public TextView sizeText;
    public ViewGroup noteContainer;
    public ViewGroup deleteAllContainer;
    public TextView cellarNameText;
    public ViewGroup normalContainer;
    public TextView cellarNameFromText;
    public TextView cellarNameToText;
    public ViewGroup moveContainer;
    public TextView costText;
    public TextView noteText;
    LinearLayout cellarContainer;
    CellButton actionButton;
    /**
     * This is set on each bind to the item's first wine, or to null; when it is null, the name and
     * cellar lookup is skipped.
     */
    MemberWine memberWine = null;
    /**
     * This holds the activity of the current binding; formatTime and loadCellarNameTo read it, so
     * bindActivity assigns it before calling either.
     */
    MemberActivity activity;

    private int pendingState;

    /**
     * This is the lifecycle owner passed to ViewModelObservers for every observer this holder
     * registers.
     */
    FragmentActivity hostActivity;

    /**
     * The view tag must be an ActivityWithWine, which bind sets; this listener is replaced
     * entirely if setOnClickListener is called.
     */
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Analytics.logEvent("ActivityList", "ActivityAll_Click_CheckDetail", "");

            final MemberActivity ma = ((ActivityWithWine) (v.getTag())).getActivity();

            String action = ma.getAction();

            if (action.equals("shipping_list")) {

                // The WineData built from the shipping code and vendor id reaches the detail
                // screen under ShippingListActivity.EXTRA_WINE_DATA.
                WineData wineData = new WineData(ma.getShippingCode(), ma.getVendorId());

                Intent checkoutIntent = new Intent(v.getContext(), ShippingListDetailActivity.class);
                checkoutIntent.putExtra(ShippingListActivity.EXTRA_WINE_DATA, wineData);
                v.getContext().startActivity(checkoutIntent);

            } else if(action.equals("delete_all")) {

                // For delete_all, the activity's own member wine id is not used; the wines sharing
                // its cw wine id are looked up and the first one is opened.
                new ViewModelObservers(hostActivity).observeWinesByCwWineId(ma.getCwWineId()+"", new Observer<MemberWine[]>() {
                    // The observer can fire again whenever the data changes, so opened limits it
                    // to starting WineInfoActivity at most once per click; an empty result waits
                    // for a later emission.
                    private boolean opened;

                    @Override
                    public void onChanged(@Nullable MemberWine[] memberWines) {
                        if (opened || memberWines.length == 0) {
                            return;
                        }
                        opened = true;

                        Intent intent = new Intent(v.getContext(), WineInfoActivity.class);
                        intent.putExtra("my_wine_id", memberWines[0].getMemberWineId() + "");
                        v.getContext().startActivity(intent);
                    }
                });

            } else {
                Intent intent = new Intent(v.getContext(), WineInfoActivity.class);
                // The id travels as a string extra, so member wine id 42 becomes "42".
                intent.putExtra("my_wine_id", ma.getMemberWineId() + "");
                v.getContext().startActivity(intent);
            }
        }
    };

    public ActivityViewHolder(FragmentActivity hostActivity , View itemView) {
        super(itemView);
        this.hostActivity = hostActivity;

        // The listener works only because bind sets the tag before the row can be tapped.
        itemView.setOnClickListener(itemClickListener);

        // Lookups return null in layouts that lack a view, and bindActivity null-checks most of
        // these fields. deleteAllContainer, normalContainer and cellarContainer are used without a
        // check, so every layout bound here must contain them.
        actionIcon = (ImageView) itemView.findViewById(R.id.image_action);
        actionText = (TextView) itemView.findViewById(R.id.action);
        countText = (TextView) itemView.findViewById(R.id.count);
        timeText = (TextView) itemView.findViewById(R.id.time);
        timeDetailText = (TextView) itemView.findViewById(R.id.time_detail);
        nameText = (TextView) itemView.findViewById(R.id.name);
        sizeText = (TextView) itemView.findViewById(R.id.size);
        noteContainer = (ViewGroup) itemView.findViewById(R.id.note_container);
        deleteAllContainer = (ViewGroup) itemView.findViewById(R.id.delete_all_container);
        cellarNameText = (TextView) itemView.findViewById(R.id.cellar_name);
        normalContainer = (ViewGroup) itemView.findViewById(R.id.normal_container);
        cellarNameFromText = (TextView) itemView.findViewById(R.id.cellar_name_from);
        cellarNameToText = (TextView) itemView.findViewById(R.id.cellar_name_to);
        moveContainer = (ViewGroup) itemView.findViewById(R.id.move_container);
        costText = (TextView) itemView.findViewById(R.id.cost);
        noteText = (TextView) itemView.findViewById(R.id.note);

        cellarContainer = (LinearLayout) itemView.findViewById(R.id.cellar_container);
        actionButton = (CellButton) itemView.findViewById(R.id.btn_action);

        pendingState = pendingState;
    }

    private String formatTime() {
        return TextFormatter.INSTANCE.formatActionDate(itemView.getContext(), activity.getActionDate());
    }

    private void bindActivity(final ActivityWithWine item) {
        final ActivityWithWine itemData = item;
        // memberWine is reset first so that a recycled holder does not keep the previous item's
        // wine when the new item has none.
        memberWine = null;
        if (itemData.getWines().size() > 0) {
            memberWine = itemData.getWines().get(0);
        }
        activity = itemData.getActivity();
        // The container is hidden on every bind and shown again only for delete_all, so a recycled
        // row does not keep it from an earlier item.
        deleteAllContainer.setVisibility(View.GONE);
        if (timeDetailText != null) {
            timeDetailText.setText(formatTime());
        }

        // Example: action "give" with quantity 3 shows "-3" and "buy" with quantity 3 shows "+3";
        // any action not listed, including unknown ones, gets the plus sign.
        if (countText != null && activity.getAction() != null) {
            switch (activity.getAction()) {
                case "edit-":
                case "lost":
                case "enjoy_now":
                case "drink":
                case "give":
                case "delete":
                case "delete_all": {
                    countText.setText("-" + activity.getQuantity());
                    break;
                }
                default: {
                    countText.setText(String.valueOf("+" + activity.getQuantity()));
                    break;
                }
            }
        }

        if (actionIcon != null && actionText != null && activity.getAction() != null) {
            switch (activity.getAction()) {
                case "lost": {
                    actionIcon.setImageResource(R.mipmap.state_lostit);
                    actionText.setText(R.string.k_2_2_1_timeline_loseit);
                    break;
                }
                case "enjoy_now":
                case "drink": {
                    actionIcon.setImageResource(R.mipmap.state_drink);
                    actionText.setText(R.string.k_2_2_1_timeline_drink);
                    break;
                }
                case "moved": {
                    actionIcon.setImageResource(R.mipmap.state_move);
                    actionText.setText(R.string.k_2_2_1_timeline_move);
                    break;
                }
                case "gift": {
                    actionIcon.setImageResource(R.mipmap.state_gift);
                    actionText.setText(R.string.k_2_2_1_timeline_gift);
                    break;
                }
                case "give": {
                    actionIcon.setImageResource(R.mipmap.state_giftaway);
                    actionText.setText(R.string.k_2_2_1_timeline_Giftaway);
                    break;
                }
                case "buy": {
                    actionIcon.setImageResource(R.mipmap.state_bought);
                    actionText.setText(R.string.k_2_2_1_timeline_buy);
                    break;
                }
                case "delete": {
                    actionIcon.setImageResource(R.mipmap.wineinventorydelete_36_m_100);
                    actionText.setText(R.string.k_2_2_history_delete);
                    break;
                }
                case "edit-":
                case "edit":
                case "edit+": {
                    actionIcon.setImageResource(R.mipmap.edit_36);
                    actionText.setText(R.string.k_2_2_history_edit);
                    break;
                }
                case "shipping_list": {
                    actionIcon.setImageResource(R.mipmap.shippinglistopen_36_m_100);
                    actionText.setText(R.string.k_2_2_1_timeline_shipping);
                    break;
                }
                // This shows the same icon and label as shipping_list.
                case "shipping_list_wine": {
                    actionIcon.setImageResource(R.mipmap.shippinglistopen_36_m_100);
                    actionText.setText(R.string.k_2_2_1_timeline_shipping);
                    break;
                }
                case "delete_all": {
                    deleteAllContainer.setVisibility(View.VISIBLE);
                    actionIcon.setImageResource(R.mipmap.delete_36);
                    actionText.setText(R.string.k_2_2_history_deleteall);
                    break;
                }
                // For any other action, neither the icon nor the label is touched.
                default:
                    break;
            }
        }


        if (memberWine != null) {
            if (nameText != null) {
                // View type 1 shows the vintage and wine name joined by a space, for example "2015
                // " followed by the name; other view types hide nameText.
                if (getItemViewType() == 1) {
                    nameText.setText(activity.getVintage() + " " + memberWine.getCwWineName());
                } else {
                    nameText.setVisibility(View.GONE);
                }
            }

            // This lookup runs only when the item has at least one wine, and it is keyed by the
            // activity's cellar id.
            new ViewModelObservers(hostActivity).observeCellarById(activity.getCellarId()+"", new Observer<Cellar>() {
                @Override
                public void onChanged(@Nullable Cellar cellar) {
                    // Results for an item no longer bound to this holder are dropped.
                    if (itemView.getTag() != item) {
                        return;
                    }
                    // normalContainer is hidden first so that a null cellar leaves it hidden; the
                    // branches below decide its final visibility.
                    normalContainer.setVisibility(View.GONE);

                    if (cellar == null) {
                        return;
                    }

                    // Moved rows show the source and destination names in moveContainer; the
                    // destination name comes from a second lookup in loadCellarNameTo.
                    if ("moved".equals(activity.getAction())) {
                        if (cellarNameFromText != null) {
                            cellarNameFromText.setText(cellar.getName());
                        }

                        loadCellarNameTo();

                        normalContainer.setVisibility(View.GONE);
                        if (moveContainer != null) {
                            moveContainer.setVisibility(cellar.getName() == null || cellar.getName().isEmpty() ? View.GONE : View.VISIBLE);
                        }
                    } else {
                        if (moveContainer != null) {
                            moveContainer.setVisibility(View.GONE);
                        }
                        if (normalContainer != null) {

                            // The container is hidden when the cellar name is null or empty.
                            normalContainer.setVisibility(cellar.getName() == null || cellar.getName().isEmpty() ? View.GONE : View.VISIBLE);
                        }

                        if (cellarNameText != null) {
                            cellarNameText.setText(cellar.getName());
                            // enjoy_now rows still receive the cellar name but keep it hidden.
                            cellarNameText.setVisibility("enjoy_now".equals(activity.getAction()) ? View.GONE : View.VISIBLE);
                        }
                    }
                }
            });
        }

        if (sizeText != null) {
            sizeText.setText(String.valueOf(activity.getQuantity()));
        }

        if (noteContainer != null) {
            noteContainer.setVisibility(activity.getNote() == null || activity.getNote().isEmpty() ? View.GONE : View.VISIBLE);
        }

        if (noteText != null) {
            noteText.setText(activity.getNote());
        }

        if (costText != null) {
            // The cost is shown only for non-gift actions that have both a USD unit cost and a raw
            // currency. Its text, the raw currency followed by the compact raw unit cost, is set
            // either way.
            costText.setVisibility(!"gift".equals(activity.getAction())
                && activity.getUnitCostUsd() != null && activity.getCurrencyRaw() != null ? View.VISIBLE : View.GONE);
            costText.setText(String.format("%s %s", activity.getCurrencyRaw(), NumberFormatter.formatCompact(activity.getUnitCostRaw())));
        }

        if ("enjoy_now".equals(activity.getAction())) {
            // For enjoy_now the container shows unless the note is exactly ""; a null note still
            // shows it, because "".equals(null) is false.
            cellarContainer.setVisibility(!"".equals(activity.getNote()) ? View.VISIBLE : View.GONE);
        } else {
            cellarContainer.setVisibility(View.VISIBLE);
        }

        if (activity.getAction() != null) {
            // Shipping rows overwrite any name set above with the list title and the vendor name
            // on two lines.
            if (activity.getAction().equals("shipping_list") || activity.getAction().equals("shipping_list_wine")) {
                if (nameText != null) {
                    nameText.setText(String.format("%s\n%s", activity.getShippingListTitle(), activity.getVendorName()));
                }
            }
            if (activity.getAction().equals("delete_all")) {

                // For delete_all, the name is filled in later from the first wine with the
                // activity's cw wine id; null or empty results and stale bindings are ignored.
                new ViewModelObservers(hostActivity).observeWinesByCwWineId(activity.getCwWineId()+"", new Observer<MemberWine[]>() {
                    @Override
                    public void onChanged(@Nullable MemberWine[] memberWines) {
                        if (memberWines == null || memberWines.length == 0 || itemView.getTag() != item) {
                            return;
                        }
                        nameText.setText(memberWines[0].getCwWineName());
                    }
                });
            }
        }
    }

    /**
     * The tag is captured at call time, when it still matches the binding whose cellar observer
     * made the call; the lookup then uses the destination cellar id.
     */
    private void loadCellarNameTo() {
        final Object item = itemView.getTag();
        new ViewModelObservers(hostActivity).observeCellarById(activity.getDestinationCellarId(), new Observer<Cellar>() {
            @Override
            public void onChanged(@Nullable Cellar cellar) {
                if (cellar == null || itemView.getTag() != item) {
                    return;
                }

                if (cellarNameToText != null) {
                    cellarNameToText.setText(cellar.getName());
                }
            }
        });
    }

    /**
     * The tag must be set before bindActivity, because the click listener and every observer
     * callback compare against it.
     */
    public void bind(ActivityWithWine itemData) {
        itemView.setTag(itemData);
        bindActivity(itemData);
    }

    /**
     * This replaces the built-in itemClickListener; bind still sets the tag either way.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        itemView.setOnClickListener(onClickListener);
    }
}
