/*
 * Shows a member's dashboard card: avatar, name and live wine totals (value, cost, profit
 * percentage, bottle count) in the current currency. It also has buttons that open the cellar
 * list, the history or the shipping list, or share a message. Totals arrive through an observer
 * registered on the activity, and bind registers it only when the activity changes. The share text
 * is built from whatever the cost and profit views currently display, so it reflects the last
 * update.
 */
package app.cellar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.miraro.cellwine.R;
import com.miraro.cellwine.cellar.MyCellarListActivity;
import com.miraro.cellwine.cellar.OperationListActivity;
import com.miraro.cellwine.room.local_storage_data.Member;
import com.miraro.cellwine.shipping_list.ShippingListActivity;
import com.squareup.picasso.Picasso;

import app.data.wine.MemberWineDao;
import app.data.ViewModelObservers;
import image.PicassoHelper;
import app.util.CurrencyHelper;
import app.util.NumberFormatter;
import app.util.ShareHelper;

public class MemberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ImageView avatar;
    private TextView userName;
    private TextView currency;
    private TextView valueView;
    private TextView costView;
    private TextView profitView;
    private TextView countView;
    private TextView costDrankView;

    private View profitUpIcon;
    private View profitDownIcon;

    private FragmentActivity statsActivity;

    public MemberViewHolder(View item) {
        super(item);
        this.avatar = item.findViewById(R.id.avatar);
        this.userName = item.findViewById(R.id.user_name);
        this.currency = item.findViewById(R.id.currency);
        this.valueView = item.findViewById(R.id.value);
        this.costView = item.findViewById(R.id.cost);
        this.profitView = item.findViewById(R.id.profit);
        this.countView = item.findViewById(R.id.count_wine);
        this.costDrankView = item.findViewById(R.id.cost_drank);

        this.profitUpIcon = item.findViewById(R.id.profit_up);
        this.profitDownIcon = item.findViewById(R.id.profit_down);

        registerClick(item.findViewById(R.id.to_cellar_list));
        registerClick(item.findViewById(R.id.to_history_list));
        registerClick(item.findViewById(R.id.to_shipping_list));
        registerClick(item.findViewById(R.id.img_share));
    }

    /**
     * Views missing from the layout are skipped, so the holder works with layouts that omit some
     * buttons.
     */
    private void registerClick(View view) {
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Each figure defaults to 0 when its view is absent; the message is only shared when the
     * context is an Activity, and otherwise the tap does nothing.
     */
    private void shareDashboard(View sender) {
        Context ctx = sender.getContext();
        String value = "0";
        if (this.costView != null) {
            value = this.costView.getText().toString();
        }
        String profit = "0";
        if (this.profitView != null) {
            profit = this.profitView.getText().toString();
        }

        if (ctx instanceof Activity) {
            String message = String.format(ctx.getString(R.string.k_share_cellardashboard_text), CurrencyHelper.getCurrency() + " " + value,
                    profit);
            message += " " + ctx.getString(R.string.k_share_link);
            ShareHelper.share((Activity) ctx, message);
        }
    }

    public void bind(Member user, FragmentActivity act) {
        // With a null or empty image URL, no load is started.
        if (!TextUtils.isEmpty(user.getImageUrl())) {
            Picasso.get()
                    .load(PicassoHelper.normalizeUrl(user.getImageUrl()))
                    .into(avatar);
        }
        userName.setText(user.getName());
        // The summary observer is registered once per activity.
        if (statsActivity != act) {
            statsActivity = act;
            observeStats(act);
        }
    }

    /**
     * Each call creates a new observer and registers it through ViewModelObservers on the given
     * activity; bind avoids repeating this for the same activity.
     */
    public void observeStats(FragmentActivity act) {
        Observer<MemberWineDao.WineTotals> observer = new Observer<MemberWineDao.WineTotals>() {
            @Override
            public void onChanged(@Nullable MemberWineDao.WineTotals totals) {
                if (totals == null) {
                    return;
                }

                Double totalValue = totals.totalValue;
                Double totalCost = totals.totalCost;

                // Stored totals are multiplied by the rate for the currency from CurrencyHelper;
                // e.g. a value of 200 at rate 1.1 shows as the compact form of 220.
                Double conversionRate = CurrencyHelper.getRate(CurrencyHelper.getCurrency());
                // Value, cost and profit views update only when both totals are present; the count
                // below is updated regardless.
                if (totalValue != null && totalCost != null) {
                    if (currency != null)
                        currency.setText(CurrencyHelper.getCurrency());
                    // A zero total leaves the existing text in place rather than writing 0.
                    if (valueView != null && totalValue != 0)
                        valueView.setText(NumberFormatter.formatCompact(totalValue * conversionRate));
                    if (costView != null && totalCost != 0)
                        costView.setText(NumberFormatter.formatCompact(totalCost * conversionRate));
                    // A profit that formats as 0.00% or -0.00%, e.g. when value equals cost, shows
                    // the no-value text with both arrows hidden.
                    if (NumberFormatter.formatPercent(((totalValue - totalCost) / totalCost)).equals("0.00%") || NumberFormatter.formatPercent(((totalValue - totalCost) / totalCost)).equals("-0.00%")) {
                        if (profitView != null) {
                            profitView.setText(R.string.k_system_novalue);
                        }
                        if (profitUpIcon != null)
                            profitUpIcon.setVisibility(View.GONE);
                        if (profitDownIcon != null)
                            profitDownIcon.setVisibility(View.GONE);
                    } else {
                        // Otherwise the percentage is shown, e.g. value 150 and cost 100 give
                        // (150-100)/100 = 0.5. The up arrow shows when value exceeds cost and the
                        // down arrow when value is below it.
                        if (profitView != null && totalCost != 0)
                            profitView.setText(NumberFormatter.formatPercent(((totalValue - totalCost) / totalCost)));
                        if (profitUpIcon != null)
                            profitUpIcon.setVisibility((totalValue > totalCost ? View.VISIBLE : View.GONE));
                        if (profitDownIcon != null)
                            profitDownIcon.setVisibility(totalValue < totalCost ? View.VISIBLE : View.GONE);
                    }

                }

                Integer count = totals.totalCount;
                // A null count shows the no-value text.
                if (countView != null) {
                    if (count != null) {
                        countView.setText(String.valueOf(count));
                    } else {
                        countView.setText(R.string.k_system_novalue);
                    }
                }
            }
        };

        ViewModelObservers observers = new ViewModelObservers(act);
        observers.observeWineTotals(observer);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids other than the four listed do nothing.
        switch (v.getId()) {
            case R.id.to_cellar_list:
                v.getContext().startActivity(new Intent(v.getContext(), MyCellarListActivity.class));
                break;
            case R.id.to_history_list:
                v.getContext().startActivity(new Intent(v.getContext(), OperationListActivity.class));
                break;
            case R.id.to_shipping_list:
                v.getContext().startActivity(new Intent(v.getContext(), ShippingListActivity.class));
                break;
            case R.id.img_share:
                shareDashboard(v);
                break;
        }
    }
}
