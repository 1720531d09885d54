/*
 * Helpers for getting, cropping, saving and showing photos. pickImage passes through a permission
 * gate and then offers the gallery or the camera, and the camera writes its photo to the cache
 * file authpic.jpg through a FileProvider Uri. startCrop crops either the returned Uri or that
 * file with UCrop into the cache file "tmp", which getCroppedBitmap then reads back. The save
 * helpers compress bitmaps to JPEG in the cache or in a public Pictures folder, and loadAuthImage
 * resolves a Firebase Storage URL under the signed-in user's folder, trying id.jpg, then
 * id/small.jpg, then the placeholder.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Size;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;

import com.miraro.cellwine.GrantPermissionActivity;
import com.miraro.cellwine.R;
import com.miraro.cellwine.scan.ScanWineActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoUtil {

    /**
     * Uses a fixed file name, so each call overwrites the ID card image saved before.
     */
    public static File saveIdCardImage(Activity activiy, Bitmap bitmap) {
        return saveBitmapToCache(activiy, bitmap, "IDCard.jpg");
    }

    /**
     * The File is assigned before the stream opens, so it is returned even when opening or writing
     * fails; the exception is only printed.
     */
    public static File saveBitmapToCache(Activity activity, Bitmap bitmap, String imgFileName) {
        FileOutputStream buffOutPutStream = null;
        File outputImage = null;

        try {
            outputImage = new File(activity.getCacheDir(), imgFileName);

            buffOutPutStream = new FileOutputStream(outputImage);
            // JPEG quality 70 for cache copies, where saveToGallery uses 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, buffOutPutStream);
            buffOutPutStream.flush();
            buffOutPutStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return outputImage;
    }

    public static void startCrop(Activity context, Intent data, Size size, int cropRequestCode) {

        // A result carrying a Uri, as from the gallery, is cropped directly; otherwise, as after a
        // camera capture, the crop reads authpic.jpg, the file pickImage asked the camera to
        // write.
        Uri inputUri = data != null
                ? (data.getData() != null ? data.getData() : Uri.fromFile(getAuthPicFile(context)))
                : Uri.fromFile(getAuthPicFile(context));

        // Always the cache file "tmp", the same file getCroppedBitmap reads, so each crop replaces
        // the previous one.
        Uri outputUri = Uri.fromFile(new File(context.getCacheDir(), "tmp"));

        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));

        // Ratio and maximum size both come from size; for example, 600 by 400 gives a 3:2 crop
        // scaled down to at most 600 by 400.
        UCrop.of(inputUri, outputUri)
                .withOptions(options)
                .withAspectRatio(size.getWidth(), size.getHeight())
                .withMaxResultSize(size.getWidth(), size.getHeight())
                .start(context, cropRequestCode );
    }

    @Nullable
    public static Bitmap getCroppedBitmap(Context context, Intent resultData) {
        Bitmap bitmap = null;
        try {
            // Reads the fixed "tmp" file rather than anything in resultData, and returns null when
            // decoding fails for any reason.
            Uri inputUri = Uri.fromFile(new File(context.getCacheDir(), "tmp"));
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), inputUri);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    @NonNull
    private static File getAuthPicFile(Context context) {
        return new File(context.getCacheDir(), "authpic.jpg");
    }

    /**
     * Returns the DATA column of the first row, the Uri's own path when the query yields no
     * cursor, and null when the cursor has no rows.
     */
    public static String getRealPath(Context context, Uri fileUrl) {
        String fileName = null;
        String[] proj = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION};
        Cursor cursor = context.getContentResolver().query(fileUrl, proj, null, null, null);
        if (cursor == null) {
            fileName = fileUrl.getPath();
        } else {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                fileName = cursor.getString(column_index);
            }
            cursor.close();
        }
        return fileName;
    }

    public static void pickImage(final Activity activity, final int requestCode) {
        GrantPermissionActivity gate = new GrantPermissionActivity();
        gate.setRedirectClass(ScanWineActivity.class);
        gate.setGrantListener(new GrantPermissionActivity.PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    pickImage(activity, requestCode);
                }
            }
        });
        // When the gate returns true this call stops; the grant callback calls pickImage again,
        // and the dialog appears on a later pass.
        if (gate.startPermissionGate(activity, false)) {
            return;
        }

        try {
            final CharSequence[] items = new CharSequence[2];
            items[0] = activity.getString(R.string.k_system_photo_edit_pick);
            items[1] = activity.getString(R.string.k_system_photo_edit_take);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogTheme);
            builder.setTitle(activity.getString(R.string.k_system_photo_edit_title));
            // -1 leaves no item pre-checked; the chosen index decides the intent.
            builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int index) {
                    dialog.dismiss();

                    Intent intent = null;
                    switch (index) {
                        case 0:
                            intent = new Intent(Intent.ACTION_PICK);
                            intent.setType("image/*");
                            // Continues only when an app can handle the pick intent; otherwise the
                            // toast suggests the camera and the method returns without starting
                            // anything.
                            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                                intent.setType("image/*");
                            } else {
                                Toast.makeText(activity, "There is no album app in your device , please use camera to take picture!", Toast.LENGTH_LONG).show();
                                return;
                            }
                            break;
                        case 1:
                            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera writes the full-size photo to authpic.jpg through this
                            // content Uri, and startCrop falls back to that file when the result
                            // has no Uri.
                            Uri uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", getAuthPicFile(activity));
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            break;
                    }
                    try {
                        activity.startActivityForResult(intent, requestCode);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, R.string.k_system_alert_no_activity_image_picker, Toast.LENGTH_LONG).show();
                    }
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            Toast.makeText(activity, R.string.k_system_alert_no_activity_image_picker, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Pick image from gallery.
     *
     * @param activity The current activity.
     */
    public static void pickImageFromGallery(Activity activity, int selectRequestCode) {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            activity.startActivityForResult(intent, selectRequestCode);
        }
        catch (Exception e) {
            try {
                // A failure while showing the toast is swallowed as well.
                Toast.makeText(activity, R.string.k_system_alert_no_activity_image_picker, Toast.LENGTH_LONG).show();
            } catch (Exception _e) {
            }
        }
    }

    /**
     * Save image to gallery.
     */
    public static File saveToGallery(Bitmap bitmap) {

        FileOutputStream buffOutPutStream = null;
        File outputImage = null;

        try {
            // Saves into a CellWine folder under the public Pictures directory, creating it if it
            // is missing.
            File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/CellWine");
            dcim.mkdirs();

            // Names carry the time to the second in the form yyyyMMdd_HHmmss, so two saves within
            // the same second share one name and the second overwrites the first.
            String fileTimeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            outputImage = new File(dcim.getAbsolutePath(), String.format("%s%s", fileTimeStamp, ".jpg"));

            buffOutPutStream = new FileOutputStream(outputImage);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, buffOutPutStream);
            buffOutPutStream.flush();
            buffOutPutStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return outputImage;
    }

    public static void loadAuthImage(String id, ImageView view, @DrawableRes int placeholderResId) {
        // Returns without doing anything when id or view is null; if no user is signed in,
        // getCurrentUser() is null and getUid throws.
        if (id == null) {
            return;
        }

        if (view == null) {
            return;
        }

        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference cellarRef = storage.getReference("member_cellar");
        StorageReference authRef = cellarRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid());
        // First asks for the URL of member_cellar/<uid>/<id>.jpg; the listener handles both the
        // image and the fallback.
        authRef.child(id + ".jpg").getDownloadUrl()
                .addOnCompleteListener(new AuthImageLoadListener(placeholderResId, view, authRef, id));
    }

    /**
     * Tints the given drawable in place and returns the same object.
     */
    public static Drawable tintDrawable(Drawable drawable, @ColorInt int tintColor) {
        DrawableCompat.setTint(drawable, tintColor);
        return drawable;
    }

    /**
     * Handles the first URL lookup and keeps the view, placeholder, folder and id that the
     * fallback lookup reuses.
     */
    static class AuthImageLoadListener implements OnCompleteListener<Uri> {
        final int placeholderResId;
        final StorageReference authRef;
        final ImageView view;
        final String id;

        AuthImageLoadListener(int placeholderResId, ImageView view, StorageReference authRef, String id) {
            this.placeholderResId = placeholderResId;
            this.view = view;
            this.authRef = authRef;
            this.id = id;
        }

        @Override
        public void onComplete(@NonNull Task<Uri> task) {
            if (task.isSuccessful()) {
                Uri downloadUri = task.getResult();
                // Picasso shows the placeholder while the download runs.
                Picasso.get()
                        .load(downloadUri)
                        .placeholder(placeholderResId)
                        .into(view);
            }
            else {
                // When the first lookup fails, tries member_cellar/<uid>/<id>/small.jpg, passing
                // this listener so the fallback uses the same view and placeholder.
                authRef.child(id)
                        .child("small.jpg").getDownloadUrl()
                        .addOnCompleteListener(new AuthImageFallbackListener(this));
            }
        }

        static class AuthImageFallbackListener implements OnCompleteListener<Uri> {
            final AuthImageLoadListener outer;

            AuthImageFallbackListener(AuthImageLoadListener outer) {
                this.outer = outer;
            }

            @Override
            public void onComplete(@NonNull Task<Uri> task) {
                if (task.isSuccessful()) {
                    Uri downloadUri = task.getResult();
                    Picasso.get()
                            .load(downloadUri)
                            .placeholder(outer.placeholderResId)
                            .into(outer.view);
                } else {
                    // Both lookups failed, so the placeholder is shown without any download.
                    outer.view.setImageResource(outer.placeholderResId);
                }
            }
        }
    }
}
