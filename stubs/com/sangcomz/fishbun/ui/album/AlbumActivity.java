// Stand-in for FishBun's album screen (com.sangcomz.fishbun; not served here). It shows the images on the
// device (MediaStore) in a grid with the options that PickerLauncher put into PickerConfig (read through
// app.picker.BaseActivity), lets the user pick up to maxCount of them, and returns them with RESULT_OK as
// the ArrayList<Uri> extra "intent_path".
package com.sangcomz.fishbun.ui.album;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import app.picker.BaseActivity;

public class AlbumActivity extends BaseActivity {
    private final ArrayList<Uri> images = new ArrayList<>();
    private ArrayList<Uri> picked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picked = new ArrayList<>(pickerConfig.selection);
        // This stub reads every image on the device into one grid, newest first; FishBun instead
        // opens a list of albums and shows a grid only for the album the user picks.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                images.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
            }
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (images.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText(pickerConfig.emptyMessage);
            root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        } else {
            GridView grid = new GridView(this);
            grid.setNumColumns(pickerConfig.columnCount);
            grid.setHorizontalSpacing(pickerConfig.gridSpacing);
            grid.setVerticalSpacing(pickerConfig.gridSpacing);
            grid.setAdapter(new ImageAdapter());
            grid.setOnItemClickListener((parent, view, position, id) -> toggle(images.get(position), grid));
            root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        if (pickerConfig.showDoneButton) {
            Button done = new Button(this);
            done.setText(pickerConfig.doneButtonText);
            done.setOnClickListener(v -> finishWithPicks());
            root.addView(done);
        }
        setContentView(root);
        if (getSupportActionBar() != null) getSupportActionBar().setBackgroundDrawable(new ColorDrawable(pickerConfig.actionBarColor));
        getWindow().setStatusBarColor(pickerConfig.statusBarColor);
        updateTitle();
    }

    private void toggle(Uri uri, GridView grid) {
        if (picked.contains(uri)) {
            picked.remove(uri);
        } else if (picked.size() >= pickerConfig.maxCount) {
            Toast.makeText(this, pickerConfig.limitMessage, Toast.LENGTH_SHORT).show();
            return;
        } else {
            picked.add(uri);
        }
        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        updateTitle();
        // Without a done button the screen closes once the last allowed image is picked.
        if (!pickerConfig.showDoneButton && picked.size() == pickerConfig.maxCount) finishWithPicks();
    }

    private void updateTitle() {
        setTitle(pickerConfig.showCount ? pickerConfig.albumTitle + " (" + picked.size() + "/" + pickerConfig.maxCount + ")" : pickerConfig.albumTitle);
    }

    private void finishWithPicks() {
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("intent_path", picked));
        finish();
    }

    private class ImageAdapter extends BaseAdapter {
        @Override public int getCount() { return images.size(); }

        @Override public Object getItem(int position) { return images.get(position); }

        @Override public long getItemId(int position) { return position; }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(AlbumActivity.this);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pickerConfig.thumbnailSize));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Uri uri = images.get(position);
            if (pickerConfig.imageLoader != null) pickerConfig.imageLoader.loadThumbnail(AlbumActivity.this, view, uri);
            else view.setImageURI(uri);
            // A picked image gets a frame in the toolbar colour.
            boolean isPicked = picked.contains(uri);
            // A pick is marked with a frame a twelfth of thumbnailSize wide in actionBarColor (240
            // gives 20 px), where FishBun draws a badge over the thumbnail.
            int frame = isPicked ? pickerConfig.thumbnailSize / 12 : 0;
            view.setPadding(frame, frame, frame, frame);
            view.setBackgroundColor(isPicked ? pickerConfig.actionBarColor : 0);
            return view;
        }
    }
}
