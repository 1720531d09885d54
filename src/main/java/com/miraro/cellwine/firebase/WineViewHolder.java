/*
 * Fills one RecyclerView row with wine details from any of three models: MemberWine, GlobalWine or
 * the Firebase Wine. Each bind picks the bottle image in a fixed order: the custom Uri first, then
 * the custom URL, then the model's own image URL, and otherwise a default drawable. It then fills
 * in the winery, name, flag, region, grape and type icon. The custom image fields and the
 * self-image flag must be set before bind to have any effect. The GlobalWine and Wine binds store
 * a tag of wine id, model and rank, which the default click listener reads to open the detail
 * screen. The vintage picker writes its choice to selectVintage, which callers read through
 * getSelectVintage.
 */
package com.miraro.cellwine.firebase;

import app.adapter.PhotoDialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.util.PhotoUtil;

import com.miraro.cellwine.R;
import com.miraro.cellwine.model.firebase.Wine;
import com.miraro.cellwine.room.local_storage_data.GlobalWine;
import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.miraro.cellwine.wine.WineInfoActivity;
import com.squareup.picasso.Picasso;

import flag.CountryFlagLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;

public class WineViewHolder extends RecyclerView.ViewHolder {

	/**
	 * When non-null, this Uri takes priority over both the custom URL and the model's image in
	 * every bind.
	 */
	private Uri m_customImageUri;
	/**
	 * These colour strings are matched against getColor() from GlobalWine and MemberWine.
	 */
	public static final String TYPE_RED = "red";
	public static final String TYPE_ROSE = "rose";
	public static final String TYPE_WHITE = "white";

	public ImageView image;
	public TextView time;
	public TextView winery;
	public TextView name;
	public ImageView flag;
	public TextView location;
	public TextView prediction;
	public ImageView img_prediction;
	public TextView grape;
	public ImageView img_wine_type;
	public TextView tv_vintage;
	/**
	 * Holds the vintage as shown, starting at "NV". Both a confirmed picker choice and setVintage
	 * overwrite it.
	 */
	String selectVintage="NV";
	private String m_customImageUrl;

	private boolean isBigWine = true;
	/**
	 * Once useSelfImage sets this, every bind leaves the image view alone, so a bitmap given to
	 * setWineImage is not replaced. No method shown here clears it.
	 */
	private boolean isUseSelfImage = false;

	/**
	 * Any of these lookups may return null when the layout has no view with that id, which is why
	 * each bind checks the view before using it.
	 */
	public WineViewHolder(View itemView) {
		super(itemView);

		itemView.setOnClickListener(m_defaultClickListener);

		image = (ImageView) itemView.findViewById(R.id.image);
		time = (TextView) itemView.findViewById(R.id.time);
		winery = (TextView) itemView.findViewById(R.id.winery);
		name = (TextView) itemView.findViewById(R.id.name);
		flag = (ImageView) itemView.findViewById(R.id.flag);
		location = (TextView) itemView.findViewById(R.id.location);
		prediction = (TextView) itemView.findViewById(R.id.prediction);
		img_prediction = (ImageView) itemView.findViewById(R.id.img_prediction);
		grape = itemView.findViewById(R.id.grape);
		img_wine_type = itemView.findViewById(R.id.img_wine_type);
		tv_vintage = itemView.findViewById(R.id.tv_vintage);
	}

	/**
	 * Builds a PhotoDialog already holding the photo and makes a tap on the image show it. Each
	 * call replaces the image's earlier click listener with a new dialog.
	 */
	private void setYourPhotoViewUri(Uri uri) {
		final PhotoDialog yourPhotoDialog = new PhotoDialog(itemView.getContext());
		yourPhotoDialog.showPhoto(uri);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				yourPhotoDialog.show();
			}
		});
	}
	private void setYourPhotoViewUrl(String url) {
		final PhotoDialog yourPhotoDialog = new PhotoDialog(itemView.getContext());
		yourPhotoDialog.showPhotoUrl(url);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				yourPhotoDialog.show();
			}
		});
	}
	private void showVintageWheel(String vintagePass) {
		AlertDialog.Builder builder = new AlertDialog.Builder(itemView.getContext());
		final NumberPicker numberPicker = new NumberPicker(itemView.getContext());
		// Keeps the picker's inner text field from taking focus, so a vintage can only be chosen
		// by scrolling.
		numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		builder.setTitle(R.string.k_9_1_hint_vintage);
		builder.setView(numberPicker);
		numberPicker.setMinimumWidth(400);
		int minYear = 1790;
		List<String> arrYear = new ArrayList<>();
		// The years 1790 to 2020 inclusive give 231 entries, and "NV" makes 232. Indices 0 to 230
		// are years and index 231 is "NV"; for example, "1995" sits at index 205.
		for (int year = minYear; year <= 2020; year++) {
			arrYear.add(String.valueOf(year));
		}
		arrYear.add("NV");
		numberPicker.setMinValue(0);
		numberPicker.setMaxValue(arrYear.size() - 1);
		numberPicker.setDisplayedValues(arrYear.toArray(new String[arrYear.size()]));
		// Defaults to "NV" unless the passed vintage is in the list
		numberPicker.setValue(arrYear.size() - 1);
		int pos=-1;
		if(vintagePass!=null&&arrYear.contains(vintagePass)) {
			pos=arrYear.indexOf(vintagePass);
			numberPicker.setValue(pos);
		}
		builder.setPositiveButton(R.string.k_button_confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The displayed string at the chosen index updates both the label and
				// selectVintage. Cancel leaves both unchanged.
				tv_vintage.setText(numberPicker.getDisplayedValues()[numberPicker.getValue()]);
				selectVintage=numberPicker.getDisplayedValues()[numberPicker.getValue()];
			}
		});
		builder.setNegativeButton(R.string.k_2_4_1_search_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}

	public void setIsBigWine(boolean big) {
		isBigWine = big;
	}

	/**
	 * Replaces the default listener that opens the wine info screen.
	 */
	public void setOnClickListener(View.OnClickListener clickListener) {
		itemView.setOnClickListener(clickListener);
	}

	// Opens the wine info screen for the wine id stored as the first tag element
	private final View.OnClickListener m_defaultClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag is the Object[] {wineId, wine, rank} set by the GlobalWine and Wine binds.
			// With no tag, the tap does nothing.
			Object[] tags = (Object[]) v.getTag();
			if (tags == null) {
				return;
			}
			final String wineId = (String) tags[0];
			Intent intent = new Intent(v.getContext(), WineInfoActivity.class);
			intent.putExtra("wine_id", wineId);
			v.getContext().startActivity(intent);
		}
	};

	/**
	 * Uses the same image order as the other binds, but sets no row tag and no tap-to-enlarge
	 * listener on the image.
	 */
	public void bind(MemberWine wine) {
		if (image != null && !isUseSelfImage) {
			if (m_customImageUri != null) {
				Picasso.get()
					.load(m_customImageUri)
					.placeholder(R.color.colorGray)
					.error(R.mipmap.no_wine_default)
					.into(image);
			} else {
				if (m_customImageUrl != null) {
					// Records the URL actually loaded so getWineImageUrl can return it. The Uri
					// branch leaves this field as it was.
					wineImageUrl = m_customImageUrl;
					Picasso.get()
							.load(m_customImageUrl)
							.placeholder(R.color.colorGray)
							.error(R.mipmap.no_wine_default)
							.into(image);
				} else {
					if (wine.getImageUrl() != null) {
						wineImageUrl = wine.getImageUrl();
						Picasso.get()
								.load(wine.getImageUrl())
								.placeholder(R.color.colorGray)
								.error(R.mipmap.no_wine_default)
								.into(image);
					} else {
						// Cancelling the pending request stops a late load from the row's earlier
						// binding from overwriting the default image after the view is recycled.
						Picasso.get().cancelRequest(image);
						image.setImageResource(R.mipmap.no_wine_default);
					}
				}
			}
		}

		if (winery != null) {
			winery.setText(wine.getWineryName());
		}
		if (name != null) {
			// Drop the part after the last comma
			String wineName = wine.getCwWineName();
			if (wineName != null) {
				// For example, "Chateau X, Pauillac" becomes "Chateau X", while a name with no
				// comma is shown unchanged.
				int index = wineName.lastIndexOf(",");
				if (index != -1) {
					wineName = wineName.substring(0, index);
				}
			}
			name.setText(wineName);
		}
		if (flag != null) {
			flag.setImageDrawable(CountryFlagLoader.getFlagDrawable(itemView.getContext(), wine.getCountryCode()));
		}
		if (location != null) {
			// Show only the last two comma-separated region parts
			String regionName = wine.getSmallestRegionName();
			String regionNameShow = regionName;
			if (regionName != null) {
				// For example, "France, Bordeaux, Pauillac" shows as "Bordeaux, Pauillac", and a
				// single part such as " Napa " shows trimmed as "Napa".
				String[] regionFrags = regionName.split(",");
				if (regionFrags.length > 1) {
					regionNameShow = regionFrags[regionFrags.length - 2].trim() + ", " + regionFrags[regionFrags.length - 1].trim();
				}else if(regionFrags.length>0){
					regionNameShow = regionFrags[regionFrags.length-1].trim();
				}
			}
			location.setText(regionNameShow);
		}
		if (grape != null) {
			grape.setText(wine.getGrapeName());
		}
		if (img_wine_type != null) {
			String colorStr = wine.getColor();
			// Any colour string other than the three constants gets the generic wine icon.
			switch (colorStr) {
				case TYPE_RED:
					img_wine_type.setImageResource(R.mipmap.wine_red_24_b_30);
					break;
				case TYPE_ROSE:
					img_wine_type.setImageResource(R.mipmap.wine_rose_24);
					break;
				case TYPE_WHITE:
					img_wine_type.setImageResource(R.mipmap.wine_white_24_w_100_1);
					break;
				default:
					img_wine_type.setImageResource(R.mipmap.wine_other_24_w_100_1);
					break;
			}
		}
	}
	/**
	 * Shows the vintage indicator and makes the container open the picker, starting at whatever
	 * the label currently shows.
	 */
	public void enableVintageSelect(){
		final LinearLayout ll_select_vintage_container = (LinearLayout) itemView.findViewById(R.id.ll_select_vintage_container);
		ImageView img_enable_vintage=(ImageView)itemView.findViewById(R.id.img_enable_vintage);
		img_enable_vintage.setVisibility(View.VISIBLE);
		ll_select_vintage_container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Analytics.logEvent("WinePost","WinePost_Click_VintagePicker","");
				// The current label text seeds the picker. Text that is not a year in the list
				// leaves the wheel on "NV".
				showVintageWheel(tv_vintage.getText().toString());
			}
		});
	}
	public String getSelectVintage(){
		return selectVintage;
	}
	/**
	 * Casts the image's current drawable to BitmapDrawable, so a bitmap must already be showing in
	 * the view.
	 */
	public Bitmap getWineImageBitmap(){
		return ((BitmapDrawable)image.getDrawable()).getBitmap();
	}
	public File getWineImageFile(){
		// Saves the current bitmap through PhotoUtil and casts the row's context to Activity. The
		// row must therefore be inflated with an Activity context.
		return PhotoUtil.saveIdCardImage(((Activity)itemView.getContext()),((BitmapDrawable)image.getDrawable()).getBitmap());
	}
	public void setWineImage(Bitmap bitmap){
		if(image!=null&&bitmap!=null){
			image.setImageBitmap(bitmap);
		}
	}
	/**
	 * Returns the last URL a bind loaded; it stays null if only a Uri or no image was ever loaded.
	 */
	public String getWineImageUrl() {
		return wineImageUrl;
	}

	public void useSelfImage() {
		isUseSelfImage = true;
	}

	/**
	 * Written only by the bind methods, whenever they load an image from a URL.
	 */
	String wineImageUrl;
	/**
	 * Uses the wine's SHA as the row id and rank 0.
	 */
	public void bind(GlobalWine wine) {
		bind(wine.getWineSha(), wine, 0);
	}

	public void bind(String wineId, GlobalWine wine) {
		bind(wineId, wine, 0);
	}
	public void bind(String wineId, GlobalWine wine, int rank) {
		// The default click listener reads the id from index 0 of this array.
		itemView.setTag(new Object[]{wineId, wine, rank});
		if (image != null && !isUseSelfImage) {
			if (m_customImageUri != null) {
				// This bind and the URL branches below also make a tap on the image open it in a
				// PhotoDialog.
				setYourPhotoViewUri(m_customImageUri);
				Picasso.get()
						.load(m_customImageUri)
						.placeholder(R.color.colorGray)
						.error(R.mipmap.no_wine_default)
						.into(image);
			} else {
				if (m_customImageUrl != null) {
					wineImageUrl = m_customImageUrl;
					setYourPhotoViewUrl(m_customImageUrl);
					Picasso.get()
							.load(m_customImageUrl)
							.placeholder(R.color.colorGray)
							.error(R.mipmap.no_wine_default)
							.into(image);
				} else {
					if (wine.getImageUrl() != null) {
						wineImageUrl = wine.getImageUrl();
						setYourPhotoViewUrl(wine.getImageUrl());
						Picasso.get()
								.load(wine.getImageUrl())
								.placeholder(R.color.colorGray)
								.error(R.mipmap.no_wine_default)
								.into(image);
					} else {
						Picasso.get().cancelRequest(image);
						image.setImageResource(R.mipmap.no_wine_default);
					}
				}
			}
		}

		if (winery != null) {
			winery.setText(wine.getWineryName());
		}
		if (name != null) {
			String wineName = wine.getName();
			if (wineName != null) {
				int index = wineName.lastIndexOf(",");
				if (index != -1) {
					wineName = wineName.substring(0, index);
				}
			}
			name.setText(wineName);
		}
		if (flag != null) {
			flag.setImageDrawable(CountryFlagLoader.getFlagDrawable(itemView.getContext(), wine.getCountryCode()));
		}
		if (location != null) {
			// Shows the smallest region name as given, with no splitting or trimming.
			location.setText(wine.getRegion().getSmallestRegionName());
		}
		if (grape != null) {
			// A null grape becomes an empty string, so the label of a recycled row is cleared.
			grape.setText(wine.getGrape()==null?"":wine.getGrape());
		}
		// A null colour skips this step, so a recycled row keeps the icon from its previous
		// binding.
		if(wine.getColor()!=null&&img_wine_type!=null){
			switch (wine.getColor()){
				case TYPE_RED:
					img_wine_type.setImageResource(R.mipmap.wine_red_24_b_30);
					break;
				case TYPE_ROSE:
					img_wine_type.setImageResource(R.mipmap.wine_rose_24);
					break;
				case TYPE_WHITE:
					img_wine_type.setImageResource(R.mipmap.wine_white_24_w_100_1);
					break;
				default:
					img_wine_type.setImageResource(R.mipmap.wine_other_24_w_100_1);
					break;
			}
		}
	}

	/**
	 * Reads the Firebase Wine's public fields directly, and stores the same tag array as the
	 * GlobalWine bind.
	 */
	public void bind(String wineId, Wine wine, int rank) {
		itemView.setTag(new Object[]{wineId, wine, rank});
		if (image != null && !isUseSelfImage) {
			if (m_customImageUri != null) {
				Picasso.get()
						.load(m_customImageUri)
						.placeholder(R.color.colorGray)
						.error(R.mipmap.no_wine_default)
						.into(image);
			} else {
				if (m_customImageUrl != null) {
					wineImageUrl = m_customImageUrl;
					Picasso.get()
							.load(m_customImageUrl)
							.placeholder(R.color.colorGray)
							.error(R.mipmap.no_wine_default)
							.into(image);
				} else {
					if (wine.image != null) {
						wineImageUrl = wine.image;
						Picasso.get()
								.load(wine.image)
								.placeholder(R.color.colorGray)
								.error(R.mipmap.no_wine_default)
								.into(image);
					} else {
						Picasso.get().cancelRequest(image);
						image.setImageResource(R.mipmap.no_wine_default);
					}
				}
			}
		}

		if (winery != null) {
			winery.setText(wine.winery);
		}
		if (name != null) {
			String wineName = wine.name;
			if (wineName != null) {
				int index = wineName.lastIndexOf(",");
				if (index != -1) {
					wineName = wineName.substring(0, index);
				}
			}
			name.setText(wineName);
		}
		if (flag != null) {
			flag.setImageDrawable(CountryFlagLoader.getFlagDrawable(itemView.getContext(), wine.country));
		}
		if (location != null) {
			location.setText(wine.getRegion());
		}
		if (grape != null) {
			grape.setText(wine.getGrape()==null?"":wine.getGrape());
		}
		// Type codes: "0" red, "1" white
		if(wine.type!=null&&img_wine_type!=null){
			// Only codes "0" and "1" have their own icons; every other code gets the generic icon.
			switch (wine.type){
				case "0":
					img_wine_type.setImageResource(R.mipmap.wine_red_24_b_30);
					break;
				case "1":
					img_wine_type.setImageResource(R.mipmap.wine_white_24_w_100_1);
					break;
				default:
					img_wine_type.setImageResource(R.mipmap.wine_other_24_w_100_1);
					break;
			}
		}
	}

	/**
	 * Only the sign matters: 3 shows the up icon and text, -2 shows down, and both 0 and null show
	 * flat. The icon is updated only when its view exists.
	 */
	public void setPrediction(Integer prediction) {
		if (this.prediction != null) {
			int drawable, text;
			if (prediction != null) {
				if (prediction > 0) {
					drawable = R.mipmap.gainer_36_m_100;
					text = R.string.k_2_5_1_1_wineinfor_prediction_up;
				} else if (prediction < 0) {
					drawable = R.mipmap.loser_36_m_100;
					text = R.string.k_2_5_1_1_wineinfor_prediction_down;
				} else {
					drawable = R.mipmap.stay_36_m_100;
					text = R.string.k_2_5_1_1_wineinfor_prediction_flat;
				}
			} else {
				drawable = R.mipmap.stay_36_m_100;
				text = R.string.k_2_5_1_1_wineinfor_prediction_flat;
			}
			this.prediction.setText(text);
			if (img_prediction != null) {
				img_prediction.setImageResource(drawable);
			}
		}
	}

	/**
	 * Takes effect on the next bind call, and overrides both the custom URL and the model image.
	 */
	public void setCustomImageUri(Uri customImageUri) {
		m_customImageUri = customImageUri;
	}

	/**
	 * Takes effect on the next bind call, and is used only while the custom Uri is null.
	 */
	public void setCustomImageUrl(String customImageUrl) {
		m_customImageUrl = customImageUrl;
	}

	/**
	 * "0" is turned into "NV", so setVintage("0") shows "NV" and getSelectVintage returns "NV".
	 * Any other value, including null, is stored and shown as given.
	 */
	public void setVintage(String vintage) {
		if("0".equals(vintage)){
			vintage="NV";
		}
		selectVintage=vintage;
		tv_vintage.setText(vintage);
	}
}
