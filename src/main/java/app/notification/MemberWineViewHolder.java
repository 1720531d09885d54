/*
 * Binds one MemberWine inventory row: the cellar name and the latest activity note arrive through
 * LiveData observers, while raw cost, converted cost, quantity and created date are set at once.
 * The row sits in a SwipeLayout whose hidden actions either delete the wine through
 * MemberApiClient and then resync through CloudSyncManager, or open WineActionActivity for
 * editing. Tapping the surface also opens editing. The bound wine is stored as itemView's tag so
 * that observer callbacks can discard results after the holder has been rebound.
 */
package app.notification;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.miraro.cellwine.R;
import com.miraro.cellwine.data.WineActionData;
import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.miraro.cellwine.room.local_storage_data.joinData.ActivityWithWine;
import com.miraro.cellwine.wine.WineActionActivity;

import app.activity.Cellar;
import app.activity.MemberActivity;
import app.api.MemberApiClient;
import app.data.CloudSyncManager;
import app.data.ViewModelObservers;
import app.ui.BaseActivity;
import app.util.CurrencyHelper;
import app.util.NumberFormatter;
import app.util.ViewUtils;

import analytics.Analytics;

import java.text.ParseException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberWineViewHolder extends RecyclerView.ViewHolder {
    public TextView quantityText;
    public TextView cellarNameText;
    public TextView costText;
    public TextView noteText;
    public TextView dateText;
    public TextView rawCostText;
    /**
     * The listener is kept so that the one added by the previous bind can be removed before a new
     * one is added.
     */
    private SwipeLayout.SwipeListener swipeListener;

    public MemberWineViewHolder(View itemView) {
        super(itemView);

        quantityText = (TextView) itemView.findViewById(R.id.quantity);
        cellarNameText = (TextView) itemView.findViewById(R.id.tv_cellar_name);
        costText = (TextView) itemView.findViewById(R.id.cost);
        noteText = (TextView) itemView.findViewById(R.id.tv_note);
        dateText = (TextView) itemView.findViewById(R.id.tv_date);
        rawCostText = (TextView) itemView.findViewById(R.id.tv_cost_raw);
    }

    /**
     * activity must be a BaseActivity, because the delete flow casts it to show and hide progress.
     */
    public void bind(MemberWine itemData, FragmentActivity activity) {
        itemView.setTag(itemData);
        final MemberWine memberWine = itemData;
        final FragmentActivity fragmentActivity = activity;

        // The currency and rate are read once per bind; the rate converts a USD amount into the
        // user's currency.
        String userCurrency = CurrencyHelper.getCurrency();
        Double currencyRate = CurrencyHelper.getRate(CurrencyHelper.getCurrency());

        // Observers are registered on every bind, and each callback checks the tag so that only
        // the current wine's data is shown.
        new ViewModelObservers(fragmentActivity).observeCellarById(memberWine.getCellarId()+"", new Observer<Cellar>() {
            @Override
            public void onChanged(@Nullable Cellar cellar) {
                if (cellar == null || itemView.getTag() != memberWine) {
                    return;
                }

                if (cellarNameText != null) {
                    cellarNameText.setText(cellar.getName());
                }
            }
        });

        new ViewModelObservers(fragmentActivity).observeActivitiesForMemberWine(memberWine.getMemberWineId()+"", new Observer<List<ActivityWithWine>>() {
            @Override
            public void onChanged(@Nullable List<ActivityWithWine> activityWithWineList) {
                if (activityWithWineList == null || itemView.getTag() != memberWine) {
                    return;
                }
                // Only the first activity in the list supplies the note; an empty list leaves the
                // note view as it was.
                if (activityWithWineList.size() > 0) {
                    MemberActivity activity = activityWithWineList.get(0).getActivity();
                    String note = activity.getNote();
                    // "".equals(note) is false for null, so the note == null check covers the
                    // remaining case; either condition hides the view.
                    noteText.setVisibility("".equals(note) || note == null ? View.GONE : View.VISIBLE);
                    noteText.setText(note);
                }
            }
        });

        if (rawCostText != null) {
            // This shows the currency the wine was recorded in, followed by the compact-formatted
            // raw unit cost.
            rawCostText.setText(String.format("%s %s", memberWine.getCurrencyRaw(), NumberFormatter.formatCompact(memberWine.getUnitCostRaw())));
        }

        if (costText != null) {
            // Example: a rate of 30 and a unit cost of 10 USD show "(≃", the user currency,
            // formatted 300 and ")". The text is hidden when the user's currency equals the raw
            // currency.
            costText.setText(String.format("(≃%s %s)", userCurrency, NumberFormatter.formatCompact(Double.valueOf(currencyRate.doubleValue() * memberWine.getUnitCostUsd().doubleValue()))));
            costText.setVisibility(userCurrency.equals(memberWine.getCurrencyRaw()) ? View.GONE : View.VISIBLE);

            // A raw currency of "---" hides the converted cost regardless of the comparison above.
            if ("---".equals(memberWine.getCurrencyRaw())) {
                costText.setVisibility(View.GONE);
            }
        }

        if (quantityText != null) {
            // The quantity is taken as an int and boxed as a Double so that formatCompact can
            // format it.
            quantityText.setText(String.format("%s", String.valueOf(NumberFormatter.formatCompact(Double.valueOf(memberWine.getQuantity().intValue())))));
        }

        try {
            // createdAt is parsed with the full date-time pattern and only the date is kept; on a
            // parse failure the stack trace is printed and the text is not updated.
            dateText.setText(ActivityViewHolder.dateFormat.format(ActivityViewHolder.dateTimeFormat.parse(memberWine.getCreatedAt())));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Click listeners are replaced on every bind, so each one refers to the wine just bound.
        itemView.findViewById(R.id.ll_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("MemberWine", "MemberWine_Swipe_MyInventoryDelete", "");

                ViewUtils.showTitledConfirmCancelDialog(
                    fragmentActivity,
                    fragmentActivity.getString(R.string.k_4_6_alert_title_less_than_one_bottle),
                    fragmentActivity.getString(R.string.k_system_alert_text_inventorydelete),
                    null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((BaseActivity) fragmentActivity).showProgress();
                            // Progress is shown before the request and hidden in the callback on
                            // both success and failure.
                            new MemberApiClient(fragmentActivity).setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
                                @Override
                                public void onResult(boolean isSuccess, String content, String errorMsg) {
                                    ((BaseActivity) fragmentActivity).hideProgress();

                                    if (isSuccess) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(content);
                                            // On success, the response's memberWineId is resynced
                                            // and then the activities are, so local data reflects
                                            // the deletion; a response that is not valid JSON only
                                            // prints the stack trace.
                                            new CloudSyncManager(fragmentActivity).syncMemberWine(jsonObject.optString("memberWineId"));
                                            new CloudSyncManager(fragmentActivity).syncActivities();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // On failure, the returned error message is shown in a
                                        // confirm dialog.
                                        ViewUtils.showConfirmDialog(fragmentActivity, errorMsg, null);
                                    }
                                }
                            }).deleteMemberWine(itemData);
                        }
                    }
                );
            }
        });

        itemView.findViewById(R.id.ll_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("MemberWine", "MemberWine_Swipe_MyInventoryEdit", "");
                Intent it = new Intent(itemView.getContext(), WineActionActivity.class);
                // The edit payload reuses WineActionData fields: title carries the quantity,
                // wineSha the member wine id, and wineType the note currently shown in noteText.
                WineActionData data = new WineActionData();
                data.setAction("editwineinventory");
                data.setOperation("edit");
                data.setTitle(memberWine.getQuantity()+"");
                data.setWineSha(memberWine.getMemberWineId()+"");
                data.setWineType(noteText.getText().toString());
                it.putExtra("keyWineActionData", data);
                itemView.getContext().startActivity(it);
            }
        });

        SwipeLayout itemSwipeLayout = (SwipeLayout) itemView.findViewById(R.id.sl_container);
        itemSwipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This builds the same payload as the edit action, without logging the analytics
                // event.
                Intent it = new Intent(itemView.getContext(), WineActionActivity.class);
                WineActionData data = new WineActionData();
                data.setAction("editwineinventory");
                data.setOperation("edit");
                data.setTitle(memberWine.getQuantity()+"");
                data.setWineSha(memberWine.getMemberWineId()+"");
                data.setWineType(noteText.getText().toString());
                it.putExtra("keyWineActionData", data);
                itemView.getContext().startActivity(it);
            }
        });

        // Only onStartClose logs an event; the other callbacks do nothing.
        if (swipeListener != null) {
            // The previous listener is removed before a new one is added, so repeated binds do not
            // stack listeners on the same layout.
            itemSwipeLayout.removeSwipeListener(swipeListener);
        }
        swipeListener = new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {

            }

            @Override
            public void onOpen(SwipeLayout layout) {

            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }

            @Override
            public void onStartClose(SwipeLayout layout) {
                Analytics.logEvent("MemberWine", "MemberWine_Swipe_MyInventory", "");
            }

            @Override
            public void onClose(SwipeLayout layout) {

            }
        };
        itemSwipeLayout.addSwipeListener(swipeListener);
    }
}
