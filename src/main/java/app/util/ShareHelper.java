/*
 * Shows the share-to-friend dialog and starts the system share chooser, for text or for an image
 * with text. The dialog's blue button shares the message. Its black button closes the dialog and
 * can open a marketplace repurchase dialog. A third button, which turns the prompt's preference
 * off, appears only for one source value while that preference is on. shareImage first requires
 * storage permission, then inserts the bitmap into the media store and shares its URI.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.miraro.cellwine.R;
import com.miraro.cellwine.ui.WineInfoMarketplaceView;

import dialog.CellWineAlertDialog;

public class ShareHelper {

    /**
     * Plain-text ACTION_SEND wrapped in a chooser so the user picks the target app.
     */
    private static void startShareIntent(Activity activity, final String message)
    {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
        shareIntent.setType("text/plain");
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.k_share_to_friend_title)));
    }

    public static void share(Activity activity, final String message)
    {
        // An empty source never equals "shareFromWizzard", so this path never shows the red
        // button.
        share(activity,message,"");
    }
    public static void share(Activity activity, final String message, String source)
    {
        // No market view is passed, so the black button only dismisses.
        showShareDialog(activity, message, source, null);
    }
    /**
     * source must be non-null because equals is called on it; marketView may be null.
     */
    public static void showShareDialog(final Activity activity, final String message, final String source, final WineInfoMarketplaceView marketView) {

        final CellWineAlertDialog dialogforShare = new CellWineAlertDialog(activity);

        final UserPrefs userPrefs = new UserPrefs(activity);

        ImageView img = new ImageView(activity);
        img.setImageResource(R.mipmap.share_with_friend);
        dialogforShare.setTitle(R.string.k_share_to_friend_title);

        dialogforShare.setMessage(R.string.k_share_to_social);

        dialogforShare.setCustomView(img);

        dialogforShare.setBlueButton(R.string.k_text_share, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startShareIntent(activity, message);
                dialogforShare.dismiss();
            }
        });

        // isInventoryFavor defaults to true, so the button shows until the preference is set to
        // false, which this button does.
        if (userPrefs.isInventoryFavor() && source.equals("shareFromWizzard")) {
            dialogforShare.setRedButton(R.string.k_text_nomoreshow, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the preference first, then confirms with a second dialog and closes
                    // the share dialog.
                    userPrefs.setInventoryFavor(false);
                    CellWineAlertDialog alertDialog = new CellWineAlertDialog(activity);
                    alertDialog.setTitle(R.string.k_share_to_friend_title);
                    alertDialog.setMessage(R.string.k_share_to_friend_popup_close);
                    alertDialog.setBlackButtonDismiss();
                    alertDialog.show();
                    dialogforShare.dismiss();

                }
            });
        }

        dialogforShare.setBlackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(marketView != null){
                    marketView.showRepurchaseDialog();
                }

                dialogforShare.dismiss();
            }
        });
        dialogforShare.show();

    }


    public static void shareImage(Activity activity, Bitmap imageBitmap, String shareString){
        // A null activity makes this a no-op.
        if(activity == null){
            return;
        }
        // Any exception from the permission check is swallowed and the share goes ahead.
        try {
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // Without the permission, this only requests it with code 1221 and returns;
                // nothing here resumes the share after the user grants it.
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1221);
                return;
            }
        }catch (Exception e){

        }
        Intent share = new Intent(Intent.ACTION_SEND);
        // insertImage returns the new item's content URI as a string, or null on failure, in which
        // case the stream extra is null.
        String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                imageBitmap,"title",  null);
        Uri imageUri =  (path!=null) ? Uri.parse(path) : null;
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_TEXT,shareString);
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.k_share_to_friend_title)));
    }


}
