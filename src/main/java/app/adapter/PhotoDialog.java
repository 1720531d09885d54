/*
 * Shows one photo in a transparent-backed dialog with a zoomable PhotoView, closed by tapping the
 * cancel icon or the blank area around it. Constructors set the layout and listeners through
 * initViews. After that, showPhoto loads a local Uri with center crop and showPhotoUrl loads a
 * remote address fitted inside the view, both via Picasso with a light grey placeholder.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.miraro.cellwine.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

public class PhotoDialog extends Dialog {
 Context context;

 public PhotoDialog(@NonNull Context context) {
  this(context, 0);
  this.context = context;
  initViews();
 }

 public PhotoDialog(@NonNull Context context, @StyleRes int themeResId) {
  super(context, R.style.AppTheme);
  this.context = context;
  initViews();
 }


 void initViews() {
  setContentView(R.layout.dialog_your_photo);
  getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

  findViewById(R.id.img_cancel).setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    dismiss();
   }
  });

  findViewById(R.id.fl_blank).setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    dismiss();
   }
  });
 }

 public void showPhoto(Uri filePath) {
  PhotoView photoView = findViewById(R.id.photo_view);
  photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
  Picasso.get().load(filePath).placeholder(R.color.colorLightGray).into(photoView);
 }

 public void showPhotoUrl(String url) {
  PhotoView photoView = findViewById(R.id.photo_view);
  photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
  // A null url is swapped for a fixed non-null string, so Picasso always receives a String.
  Picasso.get().load(url == null ? "http" : url).placeholder(R.color.colorLightGray).into(photoView);
 }

}
