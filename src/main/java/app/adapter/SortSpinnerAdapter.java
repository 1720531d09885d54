/*
 * Renders sort options for a Spinner, using one layout for the closed view and another for
 * drop-down rows. getView stores the spinner's selected position. getDropDownView colours the row
 * at that position with the accent colour and all others dark grey, so the open list marks the
 * current choice. Both methods inflate a new view on every call.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.miraro.cellwine.R;

public class SortSpinnerAdapter extends ArrayAdapter<String> {
	private Context context;
	private String[] items;
	/**
	 * Starts at 0, so the first option is highlighted until getView runs.
	 */
	int selectedPosition = 0;


	public SortSpinnerAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull String[] items) {
		super(context, resource, items);
		this.context = context;
		this.items = items;
	}

	@Override
	public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
		View view = LayoutInflater.from(this.context).inflate(R.layout.cell_sort_spinner_drop_down, null);
		TextView tv_text = view.findViewById(R.id.tv_text);
		tv_text.setText(this.items[position]);
		if(selectedPosition == position) {
			tv_text.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
		}else {
			tv_text.setTextColor(ContextCompat.getColor(context, R.color.colorDarkGray));
		}
		return view;
	}

	@NonNull
	@Override
	public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
		View view = LayoutInflater.from(this.context).inflate(R.layout.cell_sort_spinner_main, null);
		TextView tv_text = view.findViewById(R.id.tv_text);
		tv_text.setText(this.items[position]);
		// getView also renders items to measure the drop-down width, so the spinner's own selected
		// position is recorded as the selection the drop-down highlights.
		if (parent instanceof AdapterView) {
			selectedPosition = ((AdapterView<?>) parent).getSelectedItemPosition();
		} else {
			// When the parent is not an AdapterView, the rendered position is taken as the
			// selection.
			selectedPosition = position;
		}
		return view;
	}


}
