/*
 * A LinearLayout that inflates a wine item layout and fills it from data stored on it beforehand.
 * The setters only store fields and the bind methods read them, so a setter must run before its
 * bind call, or that bind returns early. Layouts contain different child views, so most lookups
 * are null-checked and a missing view skips its part. Several paths register observers through
 * ViewModelObservers and cast the context to FragmentActivity or BaseActivity, so the context must
 * be such an activity. Delete and hide actions call MemberApiClient, then trigger CloudSyncManager
 * updates and syncs from the result.
 */
package com.miraro.cellwine.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.daimajia.swipe.SwipeLayout;
import com.miraro.cellwine.R;
import com.miraro.cellwine.data.WineData;
import com.miraro.cellwine.room.local_storage_data.GlobalWine;
import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.miraro.cellwine.room.local_storage_data.MemberWinePost;
import com.miraro.cellwine.room.local_storage_data.joinData.ActivityWithWine;
import com.miraro.cellwine.scan.ScanWineActivity;
import com.miraro.cellwine.tasting_note.NewTastingPostActivity;
import com.miraro.cellwine.tasting_note.TastingNoteSinglePostPageActivity;
import com.miraro.cellwine.wine.WineInfoActivity;
import com.squareup.picasso.Picasso;

import app.activity.Cellar;
import app.activity.MemberActivity;
import analytics.Analytics;
import app.api.HttpWaitHelper;
import app.api.MemberApiClient;
import app.data.CloudSyncManager;
import app.data.ViewModelObservers;
import flag.CountryFlagLoader;
import app.model.view.WineDetails;
import app.ui.BaseActivity;
import app.util.CurrencyHelper;
import app.util.NumberFormatter;
import app.util.TextFormatter;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class WineView extends LinearLayout {

    /**
     * Kept from the constructor and used for inflating, string lookups, starting activities and
     * the activity casts; click handlers and observers read it long after construction.
     */
    Context context;
    /**
     * Set by setWineData(MemberWine); bindMemberWine and bindProfitStats return early while it is
     * null, while the post paths in bindActivityPost read it without a check.
     */
    MemberWine memberWine;
    /**
     * Set by setGlobalWineData; bindGlobalWine does nothing while it is null.
     */
    GlobalWine globalWine;
    /**
     * Set by setWineData(WineDetails); bindPurchaseDetails reads it unchecked, and bindGlobalWine
     * takes vintage and size from it only when present.
     */
    WineDetails wineData;
    /**
     * When non-null, bindGlobalWine and bindMemberWine load this URL in place of the wine's own
     * image URL.
     */
    String customImageUrl = null;
    /**
     * Shared by every load started through loadWineImage: ImageLoadCallback zeroes it on success,
     * and RetryImageLoad reloads while it is at most 10, adding one each time, so a URL that keeps
     * failing gets 11 delayed reloads (at counts 0 through 10) before the count goes back to 0.
     */
    int retryCount = 0;

    /**
     * Constructor used by layout inflation; it delegates with a zero default style, which inflates
     * the default horizontal item layout.
     */
    public WineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is stored before inflating because inflateDefaultLayout reads the field.
     */
    public WineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        inflateDefaultLayout();

    }

    /**
     * Constructor for code that inflates the given layout resource instead of the default one; the
     * context is stored first for the same reason as above.
     */
    public WineView(Context context, int resourceID) {
        super(context);
        this.context = context;

        inflateLayout(resourceID);

    }

    /**
     * Makes the wine container open WineInfoActivity for the given wine, with its member wine id
     * passed as a string extra, and turns off swiping. Both the container and the swipeLayout view
     * must exist in the inflated layout.
     */
    public void setDefaultView(MemberWine wine) {

        final SwipeLayout swipeLayout = (SwipeLayout) findViewById(R.id.swipeLayout);

        findViewById(R.id.ll_wine_container).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), WineInfoActivity.class);
                intent.putExtra("my_wine_id", "" + wine.getMemberWineId());
                getContext().startActivity(intent);
            }
        });

        swipeLayout.setSwipeEnabled(false);

    }

    /**
     * Makes the edit icon visible and attaches the caller's listener; the icon must exist in the
     * inflated layout.
     */
    public void setEditClickListener(OnClickListener listener) {
        ImageView img_edit_wine_info = (ImageView) this.findViewById(R.id.img_edit_wine_info);
        img_edit_wine_info.setVisibility(VISIBLE);
        img_edit_wine_info.setOnClickListener(listener);

    }

    /**
     * Wires the swipe row of an activity entry. Tapping the surface opens the details of the
     * activity's first wine, and the hide button asks the server to hide the activity. Nothing is
     * wired when the layout lacks either the swipe container or the hide button.
     */
    public void bindSwipeActions(final ActivityWithWine activityWine) {

        // This row's swipe layout uses the id sl_container, unlike the swipeLayout id used by
        // setDefaultView.
        final SwipeLayout swipeLayout = (SwipeLayout) this.findViewById(R.id.sl_container);
        final LinearLayout ll_hide = (LinearLayout) this.findViewById(R.id.ll_hide);

        if (swipeLayout == null || ll_hide == null) {
            return;
        }

        swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), WineInfoActivity.class);
                // Takes the first wine of the activity, so the activity must carry at least one
                // wine.
                intent.putExtra("my_wine_id", "" + activityWine.getWines().get(0).getMemberWineId());
                getContext().startActivity(intent);
            }
        });

        ll_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event depends on the action: drink and enjoy_now share the enjoyed
                // event, buy logs the bought event, and any other action logs nothing.
                if ("drink".equals(activityWine.getActivity().getAction()) ||
                        "enjoy_now".equals(activityWine.getActivity().getAction())) {
                    Analytics.logEvent("ActivityList", "ActivityEnjoyed_Click_Hide", "");
                }

                if ("buy".equals(activityWine.getActivity().getAction())) {
                    Analytics.logEvent("ActivityList", "ActivityBought_Click_Hide", "");
                }

                ((BaseActivity) context).showProgress();
                // Progress stays visible until the server answers. On success the activity is
                // hidden locally and then synced by its id; on failure the server's error message
                // is shown in a dialog.
                new MemberApiClient(context).setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
                    @Override
                    public void onResult(boolean isSuccessful, String apiMethod, String errorMsg) {
                        ((BaseActivity) context).hideProgress();
                        if (isSuccessful) {

                            new CloudSyncManager(context).hideActivity(activityWine.getActivity().getId());
                            new CloudSyncManager(context).syncActivity("" + activityWine.getActivity().getId());

                        } else {
                            ViewUtils.showConfirmDialog(context, errorMsg, null);
                        }
                    }
                }).hideActivity(activityWine);

            }
        });
    }

    /**
     * Fills the cellar section of an activity entry. The cellar name arrives later from the
     * observer, while cost, quantity and note are set right away from the activity record. Nothing
     * happens unless both the cellar and note containers exist, and the wine list must not be
     * empty because the first wine supplies the cellar id.
     */
    public void bindActivityCellar(final ActivityWithWine activityWine, FragmentActivity activity) {

        final List<MemberWine> wines = activityWine.getWines();
        final MemberWine firstWine = wines.get(0);
        final MemberActivity memberActivity = activityWine.getActivity();

        final LinearLayout cellar_container = (LinearLayout) this.findViewById(R.id.cellar_container);
        final FrameLayout note_container = (FrameLayout) this.findViewById(R.id.note_container);

        if (cellar_container != null && note_container != null) {

            final TextView tv_cellar_name = (TextView) this.findViewById(R.id.cellar_name);
            final TextView tv_cost = (TextView) this.findViewById(R.id.cost);
            final TextView tv_drink_cnt = (TextView) this.findViewById(R.id.drink_cnt);
            final TextView tv_note = (TextView) this.findViewById(R.id.note);

            cellar_container.setVisibility(VISIBLE);

            // Each change of the observed cellar rewrites the name; a null cellar leaves the
            // previous text in place.
            new ViewModelObservers(activity).observeCellarById("" + firstWine.getCellarId(), new Observer<Cellar>() {
                @Override
                public void onChanged(@Nullable Cellar cellar) {
                    if (cellar == null) {
                        return;
                    }
                    tv_cellar_name.setText(cellar.getName());
                }
            });

            // The text uses the activity's raw currency and raw unit cost, but visibility follows
            // the first wine's USD unit cost, so the cost is hidden whenever that USD value is
            // null.
            tv_cost.setText(String.format("%s %s", memberActivity.getCurrencyRaw(), NumberFormatter.formatCompact(memberActivity.getUnitCostRaw())));
            tv_cost.setVisibility(firstWine.getUnitCostUsd() != null ? VISIBLE : GONE);
            tv_drink_cnt.setText("" + memberActivity.getQuantity());

            String note = memberActivity.getNote();
            // A null note shows empty text and hides the whole note container; an empty but
            // non-null note keeps the container visible.
            tv_note.setText(note != null ? note : "");
            note_container.setVisibility(note == null ? GONE : VISIBLE);
        }
    }

    /**
     * Configures the post area of an activity entry: cellar info for actions other than enjoy_now,
     * then either an add-post button when the activity has no tasting post id, or a view-post
     * button plus a location read from the wine's stored post. Returns without changes unless the
     * post container, location text and cellar info views all exist. Also needs memberWine set and
     * a FragmentActivity context.
     */
    public void bindActivityPost(final ActivityWithWine activityWine) {

        final TextView tv_wine_post = (TextView) this.findViewById(R.id.tv_wine_post);
        final TextView tv_wine_post_location = (TextView) this.findViewById(R.id.tv_wine_post_location);
        final TextView tv_cellar_name = (TextView) this.findViewById(R.id.tv_cellar_name);
        final TextView tv_quantity = (TextView) this.findViewById(R.id.tv_quantity);
        final TextView tv_grid_post_status = (TextView) this.findViewById(R.id.tv_grid_post_status);
        final ImageView img_grid_post_status = (ImageView) this.findViewById(R.id.img_grid_post_status);
        final LinearLayout ll_wine_post = (LinearLayout) this.findViewById(R.id.ll_wine_post);
        final FrameLayout fl_view_wine_moment = (FrameLayout) this.findViewById(R.id.fl_view_wine_moment);
        final FrameLayout fl_add_wine_moment = (FrameLayout) this.findViewById(R.id.fl_add_wine_moment);
        final LinearLayout ll_cellar_info = (LinearLayout) this.findViewById(R.id.ll_cellar_info);

        if (ll_wine_post == null) {
            return;
        }
        if (tv_wine_post_location == null) {
            return;
        }
        if (ll_cellar_info == null) {
            return;
        }

        // The location starts hidden; only the post observer below can show it, and only for the
        // matching post with an address.
        tv_wine_post_location.setVisibility(GONE);

        ll_wine_post.setVisibility(VISIBLE);

        if (this.findViewById(R.id.ll_cellar_info) != null) {

            // enjoy_now entries clear and hide the cellar info; other actions show the quantity
            // and observe the cellar by the activity's cellar id to fill in its name.
            if (!"enjoy_now".equals(activityWine.getActivity().getAction())) {
                ll_cellar_info.setVisibility(VISIBLE);
                tv_quantity.setText(String.format("%s", activityWine.getActivity().getQuantity()));

                new ViewModelObservers((FragmentActivity) context).observeCellarById(activityWine.getActivity().getCellarId(), new Observer<Cellar>() {
                    @Override
                    public void onChanged(@Nullable Cellar cellar) {
                        if (cellar == null) {
                            return;
                        }
                        tv_cellar_name.setText(cellar.getName());
                    }
                });

            } else {
                tv_quantity.setText("");
                tv_cellar_name.setText("");
                ll_cellar_info.setVisibility(GONE);
            }
        }

        // Both post buttons are hidden before one is chosen, so binding the same view again never
        // leaves both of them showing.
        fl_add_wine_moment.setVisibility(GONE);
        fl_view_wine_moment.setVisibility(GONE);
        tv_wine_post_location.setVisibility(GONE);

        // A null tasting post id means the activity has no post yet, which selects the add-post
        // button.
        if (activityWine.getActivity().getTastingPostId() == null) {

            fl_add_wine_moment.setVisibility(VISIBLE);
            fl_add_wine_moment.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {

                    Analytics.logEvent("ActivityList", "ActivityEnjoyed_Click_AddWinePost", "");

                    // The draft post carries id -1 and this activity's id, and is sent together
                    // with the current memberWine as extras to NewTastingPostActivity.
                    MemberWinePost item = new MemberWinePost();
                    item.setPostId(-1);
                    item.setActivityId(activityWine.getActivity().getId());

                    Intent intent = new Intent();
                    intent.setClass(context, NewTastingPostActivity.class);
                    intent.putExtra("keyMemberWine", memberWine);
                    intent.putExtra("keyMemberWinePost", item);
                    context.startActivity(intent);

                    return;
                }
            });
        } else {
            fl_view_wine_moment.setVisibility(VISIBLE);
            fl_view_wine_moment.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {

                    Analytics.logEvent("ActivityList", "ActivityEnjoyed_Click_CheckPost", "");

                    Intent intent = new Intent();
                    intent.setClass(context, TastingNoteSinglePostPageActivity.class);
                    // The post id is passed as a string extra.
                    intent.putExtra("keyTastingId", "" + activityWine.getActivity().getTastingPostId());
                    context.startActivity(intent);
                }
            });

            // Observes the post stored for this view's memberWine rather than for the activity,
            // which is why each emitted post is checked against the activity's tasting post id.
            new ViewModelObservers((FragmentActivity) context).observePostByMemberWineId(memberWine.getMemberWineId(),
                    new Observer<MemberWinePost>() {
                        @Override
                        public void onChanged(@Nullable final MemberWinePost post) {
                            if (tv_wine_post != null && post != null) {

                                // Only a post whose id, as text, equals the activity's tasting
                                // post id updates the location; any other post leaves it hidden.
                                if (!post.getPostId().toString().equals(activityWine.getActivity().getTastingPostId())) {
                                    return;
                                }

                                // The location shows only for a non-empty address;
                                // TextUtils.isEmpty treats null and an empty string alike.
                                tv_wine_post_location.setVisibility(TextUtils.isEmpty(post.getLocationAddress()) ? GONE : VISIBLE);
                                tv_wine_post_location.setText(post.getLocationAddress());
                            }
                        }
                    });

        }

        // Grid layouts carry a text and an icon for the same add-or-view choice, and each is set
        // only when the layout has it.
        if (tv_grid_post_status != null) {
            tv_grid_post_status.setText(activityWine.getActivity().getTastingPostId() == null ? R.string.k_2_2_history_add : R.string.k_2_2_history_view);
        }

        if (img_grid_post_status != null) {
            img_grid_post_status.setImageResource(activityWine.getActivity().getTastingPostId() == null ? R.mipmap.edit_24_w_100 : R.mipmap.more_24_w_100);
        }

    }

    /**
     * Shows the activity's action date formatted by TextFormatter; skipped when the layout has no
     * create-date text.
     */
    public void bindCreateDate(final ActivityWithWine activityWine) {

        TextView tv_member_wine_create_date = (TextView) this.findViewById(R.id.tv_member_wine_create_date);
        if (tv_member_wine_create_date == null) {
            return;
        }
        tv_member_wine_create_date.setVisibility(VISIBLE);
        tv_member_wine_create_date.setText(TextFormatter.INSTANCE.formatDate(context, activityWine.getActivity().getActionDate()));
    }

    /**
     * Fills purchase details into the given view, which need not be this one, from wineData;
     * setWineData(WineDetails) must have run first.
     */
    public void bindPurchaseDetails(View v) {

        TextView tv_cost = (TextView) v.findViewById(R.id.tv_cost);
        TextView tv_quantity = (TextView) v.findViewById(R.id.tv_quantity);
        TextView tv_total = (TextView) v.findViewById(R.id.tv_total);
        TextView tv_wine_story = (TextView) v.findViewById(R.id.tv_wine_story);
        LinearLayout ll_wine_story = (LinearLayout) v.findViewById(R.id.ll_wine_story);

        // A unit price of exactly zero shows the no-value string instead of an amount.
        if (wineData.getUnitPrice() != 0) {
            tv_cost.setText(String.format("%s %s", wineData.getCurrency(), NumberFormatter.formatCompact(wineData.getUnitPrice())));
        } else {
            tv_cost.setText(R.string.k_system_novalue);
        }

        tv_quantity.setText(String.format("x %s", wineData.getQuantity()));
        // The total is unit price times quantity: a price of 12.5 with quantity 4 shows the
        // currency and the compact form of 50. Unlike the unit cost, the total is shown even when
        // the price is zero.
        tv_total.setText(String.format("%s %s", wineData.getCurrency(), NumberFormatter.formatCompact(wineData.getUnitPrice() * wineData.getQuantity())));

        // The story row is only ever made visible here; an empty preview leaves it as the layout
        // had it, and the preview must be non-null for the equals call.
        if (!wineData.getWinePreview().equals("")) {
            ll_wine_story.setVisibility(VISIBLE);
            tv_wine_story.setText(wineData.getWinePreview());
        }
    }

    /**
     * Binds from the given WineData rather than the stored fields; a null argument does nothing.
     * The vintage and size views must exist, while name, flag, location and type icon are
     * optional.
     */
    public void bindWineData(WineData wineData) {

        if (wineData == null) {
            return;
        }

        ImageView imageView = (ImageView) this.findViewById(R.id.image);
        ImageView flagImageView = (ImageView) this.findViewById(R.id.flag);
        ImageView img_wine_type = (ImageView) this.findViewById(R.id.img_wine_type);
        TextView nameTextView = (TextView) this.findViewById(R.id.name);
        TextView locationTextView = (TextView) this.findViewById(R.id.location);
        TextView vintageTextView = (TextView) this.findViewById(R.id.vintage);
        TextView sizeTextView = (TextView) this.findViewById(R.id.size);

        vintageTextView.setVisibility(View.VISIBLE);
        vintageTextView.setText(wineData.getVintage());
        // The size is the volume followed by ml, so a volume of 750 shows as "750 ml".
        sizeTextView.setText(String.format("%s ml", wineData.getVolume()));

        // Picasso shows the default bottle image while loading and on failure; this load has no
        // retry callback.
        Picasso.get().load(wineData.getDisplayImageUrl())
                .placeholder(R.mipmap.wine_default_s)
                .error(R.mipmap.wine_default_s)
                .into(imageView);

        if (nameTextView != null) {
            nameTextView.setText(wineData.getDisplayName());
        }

        if (flagImageView != null) {
            flagImageView.setImageDrawable(CountryFlagLoader.getFlagDrawable(context, wineData.getCountryCode()));
        }

        if (locationTextView != null) {
            locationTextView.setText(String.format("%s, %s", wineData.getRegion(), wineData.getCountryName()));
        }

        if (img_wine_type != null) {
            // A switch on a null String throws NullPointerException, so the color must be
            // non-null; any value besides red, rose and white gets the generic icon.
            switch (wineData.getColor()) {
                case "red":
                    img_wine_type.setImageResource(R.mipmap.wine_red_24_b_30);
                    break;
                case "rose":
                    img_wine_type.setImageResource(R.mipmap.wine_rose_24);
                    break;
                case "white":
                    img_wine_type.setImageResource(R.mipmap.wine_white_24_w_100_1);
                    break;
                default:
                    img_wine_type.setImageResource(R.mipmap.wine_other_24_w_100_1);
                    break;
            }
        }
    }

    /**
     * Binds from globalWine and takes vintage and size from wineData only when that has been set;
     * does nothing until setGlobalWineData supplies a wine.
     */
    public void bindGlobalWine() {

        if (globalWine == null) {
            return;
        }

        ImageView imageView = (ImageView) this.findViewById(R.id.image);
        ImageView flagImageView = (ImageView) this.findViewById(R.id.flag);
        ImageView img_wine_type = (ImageView) this.findViewById(R.id.img_wine_type);
        TextView nameTextView = (TextView) this.findViewById(R.id.name);
        TextView locationTextView = (TextView) this.findViewById(R.id.location);
        TextView vintageTextView = (TextView) this.findViewById(R.id.vintage);
        TextView sizeTextView = (TextView) this.findViewById(R.id.size);
        TextView tv_wine_view_grage = (TextView) this.findViewById(R.id.tv_wine_view_grage);

        vintageTextView.setVisibility(View.VISIBLE);
        if (wineData != null) {
            vintageTextView.setText(wineData.getVintage());
            sizeTextView.setText(String.format("%s ml", wineData.getVolume()));
        }

        if (tv_wine_view_grage != null) {
            tv_wine_view_grage.setText(globalWine.getGrape());
        }

        // A custom image URL takes precedence over the global wine's own image.
        if (customImageUrl != null) {
            Picasso.get().load(customImageUrl)
                    .placeholder(R.mipmap.wine_default_s)
                    .error(R.mipmap.wine_default_s)
                    .into(imageView);

        } else {
            // Any exception while starting this load, such as Picasso rejecting an empty path, is
            // caught and ignored, leaving the image view unchanged.
            try {
                Picasso.get().load(globalWine.getImageUrl())
                        .placeholder(R.mipmap.wine_default_s)
                        .error(R.mipmap.wine_default_s)
                        .into(imageView);

            } catch (Exception ignored) {
            }
        }

        if (nameTextView != null) {
            nameTextView.setText(globalWine.getName());
        }

        if (flagImageView != null) {
            flagImageView.setImageDrawable(CountryFlagLoader.getFlagDrawable(context, globalWine.getCountryCode()));
        }

        if (locationTextView != null) {
            // The location pairs the smallest region name with the first region name, with no
            // country.
            locationTextView.setText(String.format("%s, %s", globalWine.getRegion().getSmallestRegionName(), globalWine.getFirstRegionName()));
        }

        if (img_wine_type != null) {
            switch (globalWine.getColor()) {
                case "red":
                    img_wine_type.setImageResource(R.mipmap.wine_red_24_b_30);
                    break;
                case "rose":
                    img_wine_type.setImageResource(R.mipmap.wine_rose_24);
                    break;
                case "white":
                    img_wine_type.setImageResource(R.mipmap.wine_white_24_w_100_1);
                    break;
                default:
                    img_wine_type.setImageResource(R.mipmap.wine_other_24_w_100_1);
                    break;
            }
        }

    }

    /**
     * Binds from memberWine; does nothing until setWineData(MemberWine) has run. The vintage view
     * must exist, while the other views are optional.
     */
    public void bindMemberWine() {

        if (memberWine == null) {
            return;
        }

        ImageView imageView = (ImageView) this.findViewById(R.id.image);
        ImageView flagImageView = (ImageView) this.findViewById(R.id.flag);
        ImageView img_wine_type = (ImageView) this.findViewById(R.id.img_wine_type);
        TextView tv_wine_view_grage = (TextView) this.findViewById(R.id.tv_wine_view_grage);
        TextView nameTextView = (TextView) this.findViewById(R.id.name);
        TextView locationTextView = (TextView) this.findViewById(R.id.location);
        TextView vintageTextView = (TextView) this.findViewById(R.id.vintage);
        TextView sizeTextView = (TextView) this.findViewById(R.id.size);
        TextView tv_total_rating = (TextView) this.findViewById(R.id.tv_total_rating);

        vintageTextView.setVisibility(View.VISIBLE);

        if (customImageUrl != null) {
            Picasso.get().load(customImageUrl)
                    .placeholder(R.mipmap.wine_default_s)
                    .error(R.mipmap.wine_default_s)
                    .into(imageView);
        } else {

            Picasso.get().load("".equals(memberWine.getImageUrl()) ? "https://" : memberWine.getImageUrl())
                    .placeholder(R.mipmap.wine_default_s)
                    .error(R.mipmap.wine_default_s)
                    .into(imageView);
        }

        if (tv_wine_view_grage != null) {
            tv_wine_view_grage.setText(memberWine.getGrapeName());
        }

        if (nameTextView != null) {
            nameTextView.setText(memberWine.getCwWineName());
        }

        if (flagImageView != null) {
            flagImageView.setImageDrawable(CountryFlagLoader.getFlagDrawable(context, memberWine.getCountryCode()));
        }

        if (locationTextView != null) {
            String location = String.format("%s, %s", memberWine.getSmallestRegionName(), memberWine.getCountryName());
            // When region and country are both empty strings, the formatted text is just ", ",
            // which is shown as empty instead.
            locationTextView.setText(location.equals(", ") ? "" : location);
        }

        vintageTextView.setText(memberWine.getVintage());
        if (sizeTextView != null && !"".equals(memberWine.getVolume())) {
            sizeTextView.setText(String.format("%s ml", memberWine.getVolume()));
        }
        if (img_wine_type != null) {
            switch (memberWine.getColor()) {
                case "red":
                    img_wine_type.setImageResource(R.mipmap.wine_red_24_b_30);
                    break;
                case "rose":
                    img_wine_type.setImageResource(R.mipmap.wine_rose_24);
                    break;
                case "white":
                    img_wine_type.setImageResource(R.mipmap.wine_white_24_w_100_1);
                    break;
                default:
                    img_wine_type.setImageResource(R.mipmap.wine_other_24_w_100_1);
                    break;
            }
        }

        if (tv_total_rating != null) {
            // INVISIBLE hides the rating but keeps its space in the layout, unlike GONE.
            tv_total_rating.setVisibility(INVISIBLE);
        }
    }

    /**
     * Shows value, cost, profit and profit percentage for all wines matching memberWine,
     * recomputed each time the observed match list changes; a null or empty list leaves the views
     * as they are. USD amounts are converted with the rate for CurrencyHelper's current currency,
     * and every stat view is optional.
     */
    public void bindProfitStats() {

        if (memberWine == null) {
            return;
        }

        new ViewModelObservers((FragmentActivity) context).observeWineMatches(memberWine,
                new Observer<MemberWine[]>() {
                    @Override
                    public void onChanged(@Nullable MemberWine[] wines) {
                        if (wines == null) {
                            return;
                        }
                        if (wines.length == 0) {
                            return;
                        }

                        final TextView tv_value = (TextView) WineView.this.findViewById(R.id.value);
                        final TextView tv_cost = (TextView) WineView.this.findViewById(R.id.cost);
                        final TextView tv_profit = (TextView) WineView.this.findViewById(R.id.profit);
                        final TextView tv_profit_percent = (TextView) WineView.this.findViewById(R.id.profit_percent);
                        final View img_profit_up = WineView.this.findViewById(R.id.profit_up);
                        final View img_profit_down = WineView.this.findViewById(R.id.profit_down);
                        final TextView quantities = (TextView) WineView.this.findViewById(R.id.quantities);

                        final TextView tv_value_currency = WineView.this.findViewById(R.id.value_currency);
                        final TextView tv_cost_currency = WineView.this.findViewById(R.id.cost_currency);
                        final TextView tv_profit_currency = WineView.this.findViewById(R.id.profit_currency);

                        final String currency = CurrencyHelper.getCurrency();
                        // The rate converts USD to the display currency: with a rate of 7, a value
                        // of 10 USD shows as 70.
                        final double rate = CurrencyHelper.getRate(currency);

                        //应用汇率转换
                        Double cost = 0.0;
                        Double quantitie = 0.0;
                        // Cost is the quantity-weighted sum of USD unit costs and quantitie the
                        // total bottle count: 2 bottles at 30 and 1 at 60 give cost 120 and
                        // quantitie 3. Each match needs a non-null unit cost and quantity, since
                        // both are unboxed here.
                        for (MemberWine wine : wines) {
                            cost += wine.getUnitCostUsd() * (wine.getQuantity());
                            quantitie += wine.getQuantity();
                        }
                        Double cost_in_currency = cost * rate;

                        // Value uses only this view's wine's USD value per bottle. With the
                        // example above, a rate of 1 and a value of 50 give a profit of 50 × 3 −
                        // 120 = 30.
                        double unitValueUsd = memberWine.getValueUsd() * rate;
                        double profit = unitValueUsd * quantitie - cost_in_currency;
                        // Average cost per bottle in display currency, 120 / 3 = 40 in the
                        // example; with a total quantity of zero, double division gives NaN or
                        // infinity instead of throwing.
                        double cost_in_each = cost_in_currency / quantitie;
                        // The cost currency label hides when the average cost is zero, matching
                        // the no-value text the cost view shows below.
                        if (tv_cost_currency != null) {
                            if (cost_in_each != 0) {
                                tv_cost_currency.setVisibility(VISIBLE);
                            } else {
                                tv_cost_currency.setVisibility(GONE);
                            }

                            tv_cost_currency.setText(currency);
                        }

                        if (tv_profit_currency != null) {
                            tv_profit_currency.setText(currency);
                        }

                        if (tv_value_currency != null) {
                            tv_value_currency.setVisibility(View.VISIBLE);
                            tv_value_currency.setText(currency);
                        }

                        if (tv_value != null) {
                            tv_value.setVisibility(VISIBLE);

                            // A converted value of exactly zero shows the no-value string instead
                            // of a number.
                            if (unitValueUsd != 0) {
                                tv_value.setText(NumberFormatter.formatCompact(unitValueUsd));
                            } else {
                                tv_value.setText(R.string.k_system_novalue);
                            }
                        }

                        if (tv_cost != null) {
                            if (cost_in_each != 0) {
                                tv_cost.setText(NumberFormatter.formatCompact(cost_in_each));
                            } else {
                                tv_cost.setText(R.string.k_system_novalue);
                            }

                        }

                        if (tv_profit != null) {
                            // Profit is shown per bottle, 30 / 3 = 10 in the example; zero profit
                            // or zero total quantity shows the no-value string.
                            if (profit != 0 && quantitie != 0) {
                                tv_profit.setText(NumberFormatter.formatCompact(profit / quantitie));
                            } else {
                                tv_profit.setText(R.string.k_system_novalue);
                            }
                        }

                        // A ratio that formats as 0.00% or -0.00% counts as no change: both arrows
                        // hide and the percentage shows no value. In the example, 30 / 120 = 0.25,
                        // which takes the other branch.
                        if (NumberFormatter.formatPercent(profit / cost_in_currency).equals("0.00%") || NumberFormatter.formatPercent(profit / cost_in_currency).equals("-0.00%")) {
                            if (img_profit_up != null) {
                                img_profit_up.setVisibility(GONE);
                            }

                            if (img_profit_down != null) {
                                img_profit_down.setVisibility(GONE);
                            }
                            if (tv_profit_percent != null) {
                                tv_profit_percent.setText(R.string.k_system_novalue);
                            }
                        } else {
                            // The percentage and arrows need a nonzero USD value for the wine;
                            // otherwise both arrows hide and the percentage shows no value.
                            if (memberWine.getValueUsd() != 0) {
                                if (tv_profit_percent != null) {
                                    if (profit != 0 && cost_in_currency != 0) {
                                        tv_profit_percent.setText(NumberFormatter.formatPercent(profit / cost_in_currency));
                                    } else {
                                        tv_profit_percent.setText(R.string.k_system_novalue);
                                    }
                                }

                                // Each arrow is hidden first and shown only when the average cost
                                // is nonzero and the profit has its sign, so a later emission with
                                // the opposite sign swaps them.
                                if (img_profit_down != null) {
                                    img_profit_down.setVisibility(GONE);
                                    if (cost_in_each != 0 && profit < 0) {
                                        img_profit_down.setVisibility(VISIBLE);
                                    }
                                }

                                if (img_profit_up != null) {
                                    img_profit_up.setVisibility(GONE);
                                    if (cost_in_each != 0 && profit > 0) {
                                        img_profit_up.setVisibility(VISIBLE);
                                    }
                                }
                            } else {
                                if (img_profit_up != null) {
                                    img_profit_up.setVisibility(GONE);
                                }

                                if (img_profit_down != null) {
                                    img_profit_down.setVisibility(GONE);
                                }

                                if (tv_profit_percent != null) {
                                    tv_profit_percent.setText(R.string.k_system_novalue);
                                }

                            }
                        }
                        // The quantities view gets the wine's note through String.valueOf, which
                        // turns a null note into the text null.
                        if (quantities != null) {
                            quantities.setText(String.valueOf(memberWine.getNote()));
                        }
                    }
                });
    }

    public GlobalWine getGlobalWineData() {
        return globalWine;
    }

    public MemberWine getMemberWineData() {
        return memberWine;
    }

    /**
     * Both inflate methods attach the inflated layout as children of this view, adding to any
     * children already present.
     */
    public void inflateDefaultLayout() {
        inflate(context, R.layout.item_wine_horizontal, this);
    }

    public void inflateLayout(int resourceID) {
        inflate(context, resourceID, this);
    }

    /**
     * Wires a row tap to open the wine's details, and the delete button to a confirmed delete of
     * this one wine by its wine id, followed by a wine-status update and syncs of tastings, member
     * status and activities. Each button is skipped when the layout lacks it.
     */
    public void setClickListeners(final MemberWine wine) {

        LinearLayout ll_wine_container = (LinearLayout) this.findViewById(R.id.ll_wine_container);
        LinearLayout ll_delete = (LinearLayout) this.findViewById(R.id.ll_delete);

        if (ll_wine_container != null) {
            this.findViewById(R.id.ll_wine_container).setOnClickListener(new OnClickListener() {
                public void onClick(View v) {

                    Intent i = new Intent(getContext(), WineInfoActivity.class);
                    i.putExtra("my_wine_id", "" + wine.getMemberWineId());
                    getContext().startActivity(i);

                }
            });
        }

        if (ll_delete != null) {
            this.findViewById(R.id.ll_delete).setOnClickListener(new OnClickListener() {
                public void onClick(View v) {

                    Analytics.logEvent("CellarManagement", "CellarDashboard_Click_DeleteWine", "");

                    ViewUtils.showTitledConfirmCancelDialog(context, context.getString(R.string.k_4_6_alert_title_less_than_one_bottle),
                            context.getString(R.string.k_system_alert_text_delete), null,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ((BaseActivity) context).showProgress();
                                    // Progress shows from confirmation until the delete request
                                    // reports back; a failure shows the server message and skips
                                    // every update and sync.
                                    new MemberApiClient(context).setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
                                        @Override
                                        public void onResult(boolean isSuccessful, String apiMethod, String errorMsg) {
                                            ((BaseActivity) context).hideProgress();
                                            if (isSuccessful) {
                                                if (isSuccessful) {
                                                    new CloudSyncManager(context).updateWineStatus(wine.getCwWineId());
                                                }

                                                // The three syncs run only after a successful
                                                // delete, each through its own CloudSyncManager
                                                // instance.
                                                new CloudSyncManager(context).syncTastings();
                                                new CloudSyncManager(context).syncMemberStatus();
                                                new CloudSyncManager(context).syncActivities();
                                            } else {
                                                ViewUtils.showConfirmDialog(context, errorMsg, null);
                                            }
                                        }
                                    }).deleteCwWine(wine);
                                }
                            });
                }
            });
        }
    }

    /**
     * Same row tap as setClickListeners, but delete goes through DeleteClickListener, whose
     * confirmation calls deleteMatchingWines to remove every wine with the same cellar and wine
     * id.
     */
    public void setClickListenersWithDialog(final MemberWine wine) {

        LinearLayout ll_wine_container = (LinearLayout) this.findViewById(R.id.ll_wine_container);
        LinearLayout ll_delete = (LinearLayout) this.findViewById(R.id.ll_delete);

        if (ll_wine_container != null) {
            this.findViewById(R.id.ll_wine_container).setOnClickListener(new OnClickListener() {
                public void onClick(View v) {

                    Intent i = new Intent(getContext(), WineInfoActivity.class);
                    i.putExtra("my_wine_id", "" + wine.getMemberWineId());
                    getContext().startActivity(i);

                }
            });
        }

        if (ll_delete != null) {
            this.findViewById(R.id.ll_delete).setOnClickListener(new DeleteClickListener(this, wine));
        }
    }

    /**
     * Deletes every stored wine that shares this wine's cellar id and wine id, one request per
     * wine, and once all requests have reported back it hides progress and runs the three syncs.
     * Progress is shown before the query, so the context must be a BaseActivity that is also a
     * FragmentActivity.
     */
    final void deleteMatchingWines(final MemberWine wine) {
        ((BaseActivity) context).showProgress();
        final HttpWaitHelper waitHelper = new HttpWaitHelper();

        new ViewModelObservers((FragmentActivity) context).observeWinesByCellarAndWine(wine.getCellarId(), wine.getCwWineId(), new Observer<MemberWine[]>() {
            @Override
            public void onChanged(@Nullable MemberWine[] wines) {
                if (wines == null) {
                    return;
                }
                // A batch only starts while the wait helper reports active; the helper is created
                // once per call, so every emission of this observer sees the same one.
                if (!waitHelper.isActive()) {
                    return;
                }

                // One key per wine; the finish listener runs once every delete request has reported back
                final List<String> array = new ArrayList<String>();
                for (int i = 0; i < wines.length; i++) {
                    // Keys are the list positions as text: three wines give "0", "1" and "2",
                    // matching currentPos in the callbacks below.
                    array.add("" + i);
                }
                waitHelper.setKeys(array);
                // The finish listener is registered before any request is sent, so even the
                // earliest reply finds it in place.
                waitHelper.setOnFinished(new HttpWaitHelper.FinishListener() {
                    @Override
                    public void onFinished(boolean isOk) {
                        ((BaseActivity) context).hideProgress();

                        new CloudSyncManager(context).syncTastings();
                        new CloudSyncManager(context).syncMemberStatus();
                        new CloudSyncManager(context).syncActivities();
                    }
                });

                int pos = 0;
                for (final MemberWine itm : wines) {
                    // Copied into a final local so each callback reports its own position rather
                    // than the loop counter's later value.
                    final int currentPos = pos;

                    new MemberApiClient(context).setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
                        @Override
                        public void onResult(boolean isSuccessful, String apiMethod, String errorMsg) {
                            // On success the local record is updated by member wine id; a failure
                            // skips that but still marks its key, so every key gets marked either
                            // way.
                            if (isSuccessful) {

                                new CloudSyncManager(context).updateWineFlag(itm.getMemberWineId());
                            }

                            waitHelper.markFinished("" + currentPos, isSuccessful);
                        }
                    }).deleteMemberWine(itm);

                    pos++;

                }
            }
        });
    }

    public void hideFooter() {
        if (this.findViewById(R.id.ll_footer_container) != null) {
            this.findViewById(R.id.ll_footer_container).setVisibility(GONE);
        }
    }

    public void hideAddNewWine() {
        if (this.findViewById(R.id.fl_add_new_wine) != null) {
            this.findViewById(R.id.fl_add_new_wine).setVisibility(GONE);
        }
    }

    /**
     * Loads the URL into the image view with an ImageLoadCallback, which retries failures through
     * the view's shared retryCount. An exception while starting the load, such as an empty URL, is
     * caught and leaves the view unchanged.
     */
    public void loadWineImage(String url) {

        try {
            ImageView imageView = (ImageView) this.findViewById(R.id.image);

            Picasso.get().load(url)
                    .placeholder(R.mipmap.wine_default_s)
                    .error(R.mipmap.wine_default_s)
                    .into(imageView, new ImageLoadCallback(this, url));
        } catch (Exception ex) {
            String logmsg = "loadWineImage" +
                    " url=" + url;
        }
    }

    /**
     * Takes effect on the next bindGlobalWine or bindMemberWine call; null returns to the wine's
     * own image.
     */
    public void setCustomImageUrl(String customImageUrl) {
        this.customImageUrl = customImageUrl;
    }

    public void setGlobalWineData(GlobalWine globalWine) {
        this.globalWine = globalWine;
    }

    /**
     * Resets the image to the default bottle, as both background and loaded image, and shows the
     * title strings for name, grape and region; all four views must exist in the layout.
     */
    public void showPlaceholder() {

        ImageView imageView = (ImageView) this.findViewById(R.id.image);
        TextView nameTextView = (TextView) this.findViewById(R.id.name);
        TextView tv_wine_view_grage = (TextView) this.findViewById(R.id.tv_wine_view_grage);
        TextView locationTextView = (TextView) this.findViewById(R.id.location);

        imageView.setBackgroundResource(R.mipmap.wine_default_s);
        Picasso.get().load(R.mipmap.wine_default_s).into(imageView);

        nameTextView.setText(R.string.k_9_0_title_winename);
        tv_wine_view_grage.setText(R.string.k_9_0_title_grapetype);
        locationTextView.setText(R.string.k_9_0_title_region);
    }

    /**
     * Shows the add-new-wine tile, when the layout has one, and makes a tap on it open
     * ScanWineActivity.
     */
    public void showAddNewWine() {

        if (this.findViewById(R.id.fl_add_new_wine) != null) {
            this.findViewById(R.id.fl_add_new_wine).setVisibility(VISIBLE);

            this.findViewById(R.id.fl_add_new_wine).setOnClickListener(new OnClickListener() {
                public void onClick(View v) {

                    Intent intent = new Intent();
                    intent.setClass(context, ScanWineActivity.class);
                    context.startActivity(intent);
                    return;
                }
            });
        }
    }

    public void showFooter() {
        if (this.findViewById(R.id.ll_footer_container) != null) {
            this.findViewById(R.id.ll_footer_container).setVisibility(VISIBLE);
        }
    }

    /**
     * Only stores the wine; it feeds bindMemberWine, bindProfitStats and the post paths of
     * bindActivityPost.
     */
    public void setWineData(MemberWine wineData) {
        this.memberWine = wineData;
    }

    /**
     * Only stores the details used by bindPurchaseDetails and by the vintage and size part of
     * bindGlobalWine.
     */
    public void setWineData(WineDetails wineData) {
        this.wineData = wineData;
    }

}
