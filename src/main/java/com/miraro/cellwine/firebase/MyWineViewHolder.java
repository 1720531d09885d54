/*
 * Shows one held wine in a list row: value, per-bottle cost and profit in the user's currency, a
 * profit percentage with up or down markers, vintage, size and bottle count. Two overloads fill
 * the same views: one takes a Firebase MyWine with its key, and the other sums an array of local
 * MemberWine records into a single row. A tap on the row opens WineInfoActivity with the key kept
 * in the row tag. enableToGlobalWine must be called before bind(MemberWine[]) for the name to link
 * to the global wine.
 */
package com.miraro.cellwine.firebase;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.miraro.cellwine.R;
import com.miraro.cellwine.model.firebase.MyWine;
import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.miraro.cellwine.wine.WineInfoActivity;

import app.util.CurrencyHelper;
import app.util.NumberFormatter;

public class MyWineViewHolder extends WineViewHolder {

	/**
	 * Takes the key from element 0 of the Object[] tag that bind(String, MyWine, int) stores, and
	 * sends it as my_wine_id.
	 */
	private final View.OnClickListener m_defaultClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Object[] o=(Object[])view.getTag();
			String key=(String)o[0];
			Intent intent=new Intent(view.getContext(),WineInfoActivity.class);
			intent.putExtra("my_wine_id",key);
			view.getContext().startActivity(intent);		}
	};

	public TextView value;
	public TextView cost;
	public TextView profit;
	public TextView profit_percent;
	public View profit_up;
	public View profit_down;
	public TextView quantities;
	public TextView value_currency;
	public TextView cost_currency;
	public TextView profit_currency;
	public TextView vintage;
	public TextView size;
	/**
	 * Only bind(MemberWine[]) reads this flag; enableToGlobalWine sets it and nothing in this
	 * class clears it.
	 */
	boolean isLinkToGlobalWine=false;

	/**
	 * Each lookup may give null when the layout lacks that id, so bind checks every view before
	 * using it.
	 */
	public MyWineViewHolder(View v) {
		super(v);
		v.setOnClickListener(m_defaultClickListener);
		value = v.findViewById(R.id.value);
		cost = v.findViewById(R.id.cost);
		profit = v.findViewById(R.id.profit);
		profit_percent = v.findViewById(R.id.profit_percent);
		profit_up = v.findViewById(R.id.profit_up);
		profit_down = v.findViewById(R.id.profit_down);
		quantities = v.findViewById(R.id.quantities);
		value_currency = v.findViewById(R.id.value_currency);
		cost_currency = v.findViewById(R.id.cost_currency);
		profit_currency = v.findViewById(R.id.profit_currency);
		vintage = v.findViewById(R.id.vintage);
		size = v.findViewById(R.id.size);
	}

	public void bind(String key, MyWine model) {
		bind(key, model, 0);
	}

	public void enableToGlobalWine()
	{
		isLinkToGlobalWine=true;
	}
	/**
	 * Amounts are multiplied by the rate of the current currency. sum_cost is the total paid for
	 * all bottles and value is the price of one bottle. Example at rate 1: bottle 4, sum_cost 100
	 * and value 40 give cost 100, pro 40*4-100 = 60, eachCost 25, profit per bottle 15 and percent
	 * 0.6.
	 */
	public void bind(String key, MyWine model, int prediction) {
		itemView.setTag(new Object[]{key});
		String quoteCurrency = CurrencyHelper.getCurrency();
		double rate = CurrencyHelper.getRate(quoteCurrency);
		// A null bottle count is taken as zero, which makes eachCost zero and so blanks both the
		// cost and the profit fields.
		double quantity = model.bottle!=null? model.bottle.intValue() : .0;
		double cost = (model.sum_cost != null ? model.sum_cost : .0) * rate;
		double value_ = (model.value != null ? model.value : .0) * rate;
		double pro = value_ * quantity - cost;
		double eachCost = quantity != 0 ? cost / quantity : .0;

		//Bind currency
		if (this.cost_currency != null) {
			this.cost_currency.setText(quoteCurrency);
		}
		if (this.profit_currency != null) {
			this.profit_currency.setText(quoteCurrency);
		}
		if (this.value_currency != null) {
			this.value_currency.setVisibility(View.VISIBLE);
			this.value_currency.setText(quoteCurrency);
		}

		//Bind value
		if (this.value != null) {
			this.value.setVisibility(View.VISIBLE);
			// A zero value shows the no-value string instead of a formatted 0.
			if (value_ != 0) {
				this.value.setText(NumberFormatter.formatCompact(value_));
			} else {
				this.value.setText(R.string.k_system_novalue);
			}
		}

		//Bind cost
		if (this.cost != null) {
			if (eachCost != 0) {
				this.cost.setText(NumberFormatter.formatCompact(eachCost));
			} else {
				this.cost.setText(R.string.k_system_novalue);
			}
		}

		//Bind profit
		if (this.profit != null) {
			if (!(pro == .0) && quantity != 0) {
				this.profit.setText(NumberFormatter.formatCompact(pro / quantity));
			} else {
				this.profit.setText(R.string.k_system_novalue);
			}
		}

		//Bind profit percent
		double percent = pro / cost;
		// The formatted text is compared, so any ratio that formatPercent renders as 0.00% or
		// -0.00% counts as no change and hides both markers.
		if (NumberFormatter.formatPercent(percent).equals("0.00%")
				|| NumberFormatter.formatPercent(percent).equals("-0.00%")) {
			if (this.profit_up != null) {
				this.profit_up.setVisibility(View.GONE);
			}
			if (this.profit_down != null) {
				this.profit_down.setVisibility(View.GONE);
			}
			if (this.profit_percent != null) {
				this.profit_percent.setText(R.string.k_system_novalue);
			}
		} else {
			if (this.profit_percent != null) {
				if (!(pro == .0) && !(cost == .0)) {
					this.profit_percent.setText(NumberFormatter.formatPercent(percent));
				} else {
					this.profit_percent.setText(R.string.k_system_novalue);
				}
			}
			if (this.profit_down != null) {
				// Both markers are hidden before one is shown, because a recycled holder would
				// otherwise keep the marker of the row it showed before.
				this.profit_down.setVisibility(View.GONE);
				if (!(eachCost == .0) && pro < .0) {
					this.profit_down.setVisibility(View.VISIBLE);
				}
			}
			if (this.profit_up != null) {
				this.profit_up.setVisibility(View.GONE);
				if (!(eachCost == .0) && pro > .0) {
					this.profit_up.setVisibility(View.VISIBLE);
				}
			}
		}

		if (this.vintage != null) {
			this.vintage.setVisibility(View.VISIBLE);

			this.vintage.setText(String.valueOf(model.vintage));
		}

		if (this.size != null) {
			if (model.size != null) {
				this.size.setText(model.size);
			}
			// When size is null the old text stays in the view, and only its visibility changes.
			this.size.setVisibility(model.size == null ? View.GONE : View.VISIBLE);

		}

		if (quantities != null) {
			quantities.setText(String.valueOf(model.bottle));
		}

		//Bind prediction
		setPrediction(model.prediction);
	}

	/**
	 * Shows several local records of one wine as a single row. An empty array leaves the row as it
	 * was. The first record supplies the value, vintage, volume, shown quantity and global link,
	 * while cost and quantity are summed over all the records.
	 */
	public void bind(MemberWine[] memberWines) {
		if (memberWines.length == 0)
			return;
		final MemberWine model=memberWines[0];
		super.bind(model);
		String quoteCurrency = CurrencyHelper.getCurrency();
		double rate = CurrencyHelper.getRate(quoteCurrency);
		Double cost = .0;
		Double quantity = .0;

		for(MemberWine wine  :memberWines)
		{
			// Each record adds its unit cost times its quantity, so cost becomes a total. Example:
			// records of 2 bottles at 10 and 1 bottle at 20 give cost 40, quantity 3 and eachCost
			// about 13.33.
			cost=cost+wine.getUnitCostUsd()*wine.getQuantity();
			quantity = quantity+wine.getQuantity();
		}


		cost= (cost * rate);
		double value_ = (model.getValueUsd() != null ? model.getValueUsd() : .0) * rate;
		double pro = value_ * quantity - cost;
		double eachCost = quantity != 0 ? cost / quantity : .0;

		//Bind currency
		if (this.cost_currency != null) {
			this.cost_currency.setText(quoteCurrency);
		}
		if (this.profit_currency != null) {
			this.profit_currency.setText(quoteCurrency);
		}
		if (this.value_currency != null) {
			this.value_currency.setVisibility(View.VISIBLE);
			this.value_currency.setText(quoteCurrency);
		}

		//Bind value
		if (this.value != null) {
			this.value.setVisibility(View.VISIBLE);
			if (value_ != 0) {
				this.value.setText(NumberFormatter.formatCompact(value_));
			} else {
				this.value.setText(R.string.k_system_novalue);
			}
		}

		//Bind cost
		if (this.cost != null) {
			if (eachCost != 0) {
				this.cost.setText(NumberFormatter.formatCompact(eachCost));
			} else {
				this.cost.setText(R.string.k_system_novalue);
			}
		}

		//Bind profit
		if (this.profit != null) {
			if (!(pro == .0) && quantity != 0) {
				this.profit.setText(NumberFormatter.formatCompact(pro / quantity));
			} else {
				this.profit.setText(R.string.k_system_novalue);
			}
		}

		//Bind profit percent
		double percent = pro / cost;
		// Unlike the MyWine overload, a missing or zero value also blanks the percent, where pro
		// would otherwise be a loss of the whole cost.
		if (NumberFormatter.formatPercent(percent).equals("0.00%")
				|| NumberFormatter.formatPercent(percent).equals("-0.00%")||model.getValueUsd()==null||( model.getValueUsd()==0) ) {
			if (this.profit_up != null) {
				this.profit_up.setVisibility(View.GONE);
			}
			if (this.profit_down != null) {
				this.profit_down.setVisibility(View.GONE);
			}
			if (this.profit_percent != null) {
				this.profit_percent.setText(R.string.k_system_novalue);
			}
		} else {
			if (this.profit_percent != null) {
				if (!(pro == .0) && !(cost == .0)) {
					this.profit_percent.setText(NumberFormatter.formatPercent(percent));
				} else {
					this.profit_percent.setText(R.string.k_system_novalue);
				}
			}
			if (this.profit_down != null) {
				this.profit_down.setVisibility(View.GONE);
				if (!(eachCost == .0) && pro < .0) {
					this.profit_down.setVisibility(View.VISIBLE);
				}
			}
			if (this.profit_up != null) {
				this.profit_up.setVisibility(View.GONE);
				if (!(eachCost == .0) && pro > .0) {
					this.profit_up.setVisibility(View.VISIBLE);
				}
			}
		}

		if (this.vintage != null) {
			this.vintage.setVisibility(View.VISIBLE);

			this.vintage.setText(String.valueOf(model.getVintage()));
		}

		if (this.size != null) {
			if (model.getVolume()!= null) {
				this.size.setText(model.getVolume()+" ml");
			}
			this.size.setVisibility(model.getVolume()==null ? View.GONE : View.VISIBLE);

		}

		if (quantities != null) {
			// Shows the first record's quantity, not the total summed above.
			quantities.setText(String.valueOf(model.getQuantity()));
		}

		//Bind prediction
		setPrediction(0);

		// name comes from WineViewHolder. Turning off focus in touch mode lets the first tap fire
		// the click instead of only taking focus.
		if(isLinkToGlobalWine && name!=null)
		{
			name.setFocusableInTouchMode(false);
			name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// A null or empty global wine hash shows a toast and returns without starting
					// any activity.
					if(model.getGlobalWineSha()==null || "".equals(model.getGlobalWineSha()))
					{
						Toast.makeText(itemView.getContext(), R.string.k_system_alert_memberwine_nolinkto_globalwine, Toast.LENGTH_LONG).show();
						return;
					}
					Intent intent=new Intent();
					intent.setClass(itemView.getContext(), WineInfoActivity.class);
					// Sends the extra wine_id, which differs from the my_wine_id that the row
					// click uses.
					intent.putExtra("wine_id",model.getGlobalWineSha());
					itemView.getContext().startActivity(intent);
				}
			});
		}
	}

}
