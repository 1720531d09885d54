/*
 * Shows one repurchase item inside the alert layout and lets the user add it to the cart. The
 * constructor inflates the item view into the custom container, sets title and buttons, then
 * caches the item's views; setItem and bindData must follow before show, because bindData and the
 * add-to-cart click both read repurchaseItem. On a successful add-to-cart request the dialog
 * closes and opens MarketPlaceActivity on the cart page; on failure the server message is shown
 * and the dialog stays open.
 */
package dialog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.miraro.cellwine.R;
import com.miraro.cellwine.data.VendorData;
import com.miraro.cellwine.data.WineData;
import com.miraro.cellwine.marketplace.MarketPlaceActivity;
import com.miraro.cellwine.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import app.api.MemberApiClient;
import app.util.ViewUtils;

import flag.CountryFlagLoader;
import repurchase.RepurchaseData;

public class RepurchaseDialog extends CellWineAlertDialog {
    RepurchaseData.RepurchaseItem repurchaseItem;
    ImageView wineImage;

    ImageView wineTypeIcon;
    CircleImageView vendorImage;
    ImageView flagImage;
    TextView vintageText;
    TextView priceText;
    TextView vendorText;


    public RepurchaseDialog(@NonNull Context context) {
        this(context, 0);
    }

    public void bindData() {
        Picasso.get().load(repurchaseItem.getImageUrl()).
                placeholder(R.color.colorGray).
                error(R.mipmap.no_wine_default).
                into(wineImage);
        // Currency and price joined by one space, e.g. currency "EUR" and price "25" give "EUR
        // 25".
        priceText.setText(String.format("%s %s", repurchaseItem.getCurrency(), repurchaseItem.getPrice()));
        // Only the first wine feeds the flag, vintage and type icon; with an empty list those
        // views keep their layout defaults.
        if (repurchaseItem.getWines().size() > 0) {
            WineData wineData = repurchaseItem.getWines().get(0);
            flagImage.setImageDrawable(CountryFlagLoader.getFlag(getContext(), wineData.getCountryCode()));
            vintageText.setText(wineData.getVintage());
            // Skipped when the inflated layout has no img_wine_type view.
            if (wineTypeIcon != null) {
                switch (wineData.getColor()) {
                    case "red":
                        wineTypeIcon.setImageResource(R.mipmap.wine_red_24_b_30);
                        break;
                    case "white":
                        wineTypeIcon.setImageResource(R.mipmap.wine_white_24_w_100_1);
                        break;
                    case "rose":
                        wineTypeIcon.setImageResource(R.mipmap.wine_rose_24);
                        break;
                    // Any color other than "red", "white" or "rose" gets the generic icon.
                    default:
                        wineTypeIcon.setImageResource(R.mipmap.wine_other_24_w_100_1);
                }
            }
        }
        VendorData vendorData = repurchaseItem.getVendor();
        // No placeholder or error image here, unlike the wine image above.
        Picasso.get().load(repurchaseItem.getVendor().getCoverUrl()).into(vendorImage);
        vendorText.setText(vendorData.getName());
    }

    public void setItem(RepurchaseData.RepurchaseItem item) {
        this.repurchaseItem = item;
    }

    public RepurchaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_repurchase, null);
        this.setCustomView(contentView);
        this.setTitle(R.string.k_2_5_1_4_repurchase_title);
        this.setBlackButtonDismiss();
        this.setBlueButton(R.string.k_2_5_1_4_repurchase_addtocart, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the alert layout's inline progress bar, hidden again in the callback
                // whatever the outcome.
                RepurchaseDialog.this.showProgress();
                new MemberApiClient(context).setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
                    @Override
                    public void onResult(boolean isSucess, String json, String message) {
                        RepurchaseDialog.this.hideProgress();
                        if (isSucess) {
                            RepurchaseDialog.this.dismiss();
                            Intent intent = new Intent();
                            intent.putExtra(MarketPlaceActivity.marketPlaceUrlKey, RepurchaseDialog.this.getContext().getString(R.string.url_market_place_cart));
                            intent.setClass(RepurchaseDialog.this.getContext(), MarketPlaceActivity.class);
                            RepurchaseDialog.this.getContext().startActivity(intent);
                        } else {
                            // The dialog is not dismissed on failure, so the add-to-cart button
                            // can be pressed again.
                            ViewUtils.showConfirmDialog(RepurchaseDialog.this.getContext(), message, null);
                        }
                    }
                }).addToCart(repurchaseItem.getItemId(), repurchaseItem.getVendor().getId());
            }
        });
        // Looked up only after setCustomView has attached the inflated view, because before that
        // these ids are not in the dialog's hierarchy and lookups return null.
        wineImage = this.findViewById(R.id.image);
        wineTypeIcon = this.findViewById(R.id.img_wine_type);
        vendorImage = findViewById(R.id.img_vendor);
        flagImage = this.findViewById(R.id.flag);
        vintageText = this.findViewById(R.id.vintage);
        priceText = this.findViewById(R.id.tv_price);
        vendorText = this.findViewById(R.id.tv_vendor);
    }
}
