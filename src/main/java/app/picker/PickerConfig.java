/*
 * Holds process-wide picker settings that the launcher writes and the picker screens read.
 * getInstance builds one instance lazily, using double-checked locking on a volatile field.
 * getFreshInstance reuses that same object but restores defaults first. Several fields start as
 * sentinels, either Integer.MAX_VALUE or null. The resolve methods replace them with resource
 * values only when the launcher calls them with a Context, so values the caller set beforehand
 * win.
 */
package app.picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.miraro.cellwine.R;

import java.util.ArrayList;

import image.ImageLoader;

public class PickerConfig {
    public Drawable homeIcon;
    public Drawable doneIcon;
    public String homeTitle;
    public int homeTitleColor;
    public ArrayList <Uri> selection;
    public int maxCount;
    public int minCount;
    public int spanCount;
    public int columnCount;
    public boolean lightStatusBar;
    public boolean showCamera;
    public boolean showDoneButton;
    public boolean showGif;
    public boolean showVideo;
    public boolean showCount;
    public String albumTitle;
    public String emptyMessage;
    public String doneButtonText;
    public String limitMessage;
    public Uri[] selectedUris;
    public int actionBarColor;
    public int actionBarTextColor;
    public int statusBarColor;
    public int gridSpacing;
    public int thumbnailSize;
    public ImageLoader imageLoader;

    /**
     * volatile, so a thread that sees a non-null value in the unlocked check also sees a fully
     * constructed object.
     */
    private static volatile PickerConfig instance = null;

    private PickerConfig() {
        // resetDefaults assigns selection again, so this first list is replaced at once.
        selection = new ArrayList <>();
        resetDefaults();
    }

    @SuppressWarnings("all")
    //SingleTon Class
    public static PickerConfig getInstance() {
        if (instance == null) {
            synchronized (PickerConfig.class) {
                if (instance == null) {
                    instance = new PickerConfig();
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("all")
    //SingleTon Class
    public static PickerConfig getFreshInstance() {
        getInstance();
        // Resets the existing object in place rather than replacing it, so any reference obtained
        // earlier through getInstance sees the reset values.
        instance.resetDefaults();
        return instance;
    }

    /**
     * Restores the numeric, boolean and color defaults and a new empty selection. The String,
     * Drawable, Uri[] and imageLoader fields keep whatever they held, so a title set for an
     * earlier launch survives getFreshInstance.
     */
    private void resetDefaults() {
        maxCount = 10;
        spanCount = 1;
        showCamera = true;
        selection = new ArrayList <>();
        columnCount = 3;
        minCount = 1;
        gridSpacing = 2;
        showGif = false;
        showVideo = false;
        actionBarColor = Color.parseColor("#3F51B5");
        actionBarTextColor = Color.parseColor("#ffffff");
        statusBarColor = Color.parseColor("#303F9F");
        lightStatusBar = false;
        showDoneButton = false;
        // Integer.MAX_VALUE marks both of these as unset; resolveThumbnailSize and
        // resolveTitleColor test for it.
        thumbnailSize = Integer.MAX_VALUE;
        homeTitleColor = Integer.MAX_VALUE;
        showCount = true;
    }

    /**
     * Replaces only the sentinel: a caller-set 120 stays 120, while MAX_VALUE becomes the
     * m_image_size dimension cast to int, dropping any fraction.
     */
    void resolveThumbnailSize(Context context) {
        if (thumbnailSize == Integer.MAX_VALUE)
            thumbnailSize = (int) context.getResources().getDimension(R.dimen.m_image_size);
    }

    /**
     * Each null string is filled from its resource; non-null values set by the caller are kept.
     */
    void resolveStrings(Context context) {
        if (albumTitle == null)
            albumTitle = context.getResources().getString(R.string.label_album);
        if (doneButtonText == null)
            doneButtonText = context.getResources().getString(R.string.done);
        if (emptyMessage == null)
            emptyMessage = context.getResources().getString(R.string.empty_photos);
        if (limitMessage == null)
            limitMessage = context.getResources().getString(R.string.message_max_number);
    }

    void resolveTitleColor() {
        // Applies only with no home icon, a title present and no color chosen. A light status bar
        // then gets black text, otherwise white.
        if (homeIcon == null && homeTitle != null && homeTitleColor == Integer.MAX_VALUE) {
            if (lightStatusBar)
                homeTitleColor = Color.BLACK;
            else
                homeTitleColor = Color.WHITE;
        }
    }
}
