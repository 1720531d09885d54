/*
 * Card for composing a tasting-note post. It shows the wine's name, vintage, region, flag and
 * color icon, plus rating, radar and aroma sub-views and a visibility spinner. initView inflates
 * the layout, hides the tap hint after five seconds and observes the Member to build the spinner
 * options, so the context must be a FragmentActivity. Wine details come either from the
 * setUserChoose methods or from a scan whose global wine is synced and observed; once a
 * user-chosen global wine exists, later scan matches are ignored. The getters read back the
 * sub-views' data and the current selections for posting.
 */
package com.miraro.cellwine.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.api.HttpConstants;
import app.data.CloudSyncManager;
import app.data.ViewModelObservers;

import com.miraro.cellwine.R;
import com.miraro.cellwine.data.Gson.aroma.Aroma;
import com.miraro.cellwine.data.NoteData;
import com.miraro.cellwine.data.RateData;
import com.miraro.cellwine.data.ScanConfirmData;
import com.miraro.cellwine.data.TastingNoteData;
import com.miraro.cellwine.room.local_storage_data.GlobalWine;
import com.miraro.cellwine.room.local_storage_data.Member;
import com.miraro.cellwine.room.local_storage_data.MemberWine;

import flag.CountryFlagLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class TastingNotePostCardView extends LinearLayout implements View.OnClickListener{

    ArrayList<TastingNoteImageView> imageViews;
    TextView tapHintView;
    TextView editView;
    TextView wineNameText;
    TextView countryText;
    TextView vintageText;
    TextView privateModeText;
    Spinner privateSpinner;
    TastingNoteRatingView ratingView;
    TastingNoteRadarView radarView;
    TastingNoteAromaView aromaView;
    ImageView flagView;
    FrameLayout wineInfoLayout;
    TastingNoteData tastingNote;
    ArrayList<HashMap<String, String>> imagePaths;

    /**
     * True when a scan's wine sha led to an observed global wine; false when the scan carried no
     * sha.
     */
    boolean wineFound;

    /**
     * Null means no vintage has been chosen; getSelectVintage then reports "NV".
     */
    private String selectedVintage = null;
    private ScanConfirmData scanData;
    /**
     * chosenMemberWine and chosenGlobalWine hold the user's explicit picks. showGlobalWine is
     * whichever global wine the card currently displays, including a scan match.
     */
    private MemberWine chosenMemberWine;
    private GlobalWine chosenGlobalWine;
    private GlobalWine showGlobalWine;

    public TastingNotePostCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public interface OnActionClickListener {
    }

    public interface OnRemoveInventoryListener {
    }

    public interface OnRecognitionFinishedListener {
    }

    public NoteData getNoteData() {
        return radarView.getNoteData();
    }

    public RateData getRatingData() {
        return ratingView.getRatingData();
    }

    public ScanConfirmData getScanData() {
        return scanData;
    }

    public String getSelectVintage() {
        if (selectedVintage == null) return "NV";
        return selectedVintage;
    }

    public ArrayList<Aroma> getSelectedAroma() {
        return aromaView.getSelectedAroma();
    }

    public GlobalWine getShowGlobalWine() {
        return showGlobalWine;
    }

    public String getSocialPermission() {
        // Position 0 maps to the everyone permission and any other position to the follower
        // permission, whatever labels the spinner currently shows.
        return privateSpinner.getSelectedItemPosition() == 0 ? HttpConstants.PERMISSION_EVERYONE : HttpConstants.PERMISSION_FOLLOWER;
    }

    public TastingNoteData getTastingNoteData() {
        return tastingNote;
    }

    public ArrayList<TastingNoteImageView> getUploadImageView() {
        // Only tiles that are currently visible are returned for upload; without a list, the
        // result is null rather than empty.
        if (imageViews == null) return null;
        ArrayList<TastingNoteImageView> results = new ArrayList<>();
        for (TastingNoteImageView itemView : imageViews) {
            if (itemView.getVisibility() == VISIBLE) results.add(itemView);
        }
        return results;
    }

    public GlobalWine getUserChooseGlobalWine() {
        return chosenGlobalWine;
    }

    public MemberWine getUserChooseMemberWine() {
        return chosenMemberWine;
    }

    @Override
    public void onClick(View view) {

    }

    public void setAroma(ArrayList<Aroma> aromaList) {
        aromaView.setAroma(aromaList);
    }

    public void setImgPathArrayList(ArrayList<HashMap<String, String>> list) {
        imagePaths = list;
    }

    public void setOnActionClickListener(OnActionClickListener listener) {

    }

    public void setOnRecognitionFinished(OnRecognitionFinishedListener listener) {

    }

    public void setOnRemoveInventoryListener(OnRemoveInventoryListener listener) {

    }

    public void setRadar(NoteData noteData) {
        radarView.updateRadar(noteData, false);
    }

    public void setSelectVintage(String vintage) {
        selectedVintage = vintage;
    }

    public void setShowGlobalWine(GlobalWine globalWine) {
        showGlobalWine = globalWine;
    }

    public void setUserChooseGlobalWine(GlobalWine globalWine) {

        chosenGlobalWine = globalWine;
        // The pick is stored before it is displayed; a null pick is stored but leaves the display
        // unchanged.
        setGlobalWine(globalWine);
    }

    public void setUserChooseMemberWine(MemberWine memberWine) {
        chosenMemberWine = memberWine;
        // Displaying a member wine also locks its vintage (see setMemberWine).
        setMemberWine(memberWine);
    }
    public void setWaterView(RateData rateData) {
        ratingView.setWaterView(rateData);
    }

    void initView() {

        View.inflate(getContext(), R.layout.tasting_note_gallery, this);
        tapHintView = (TextView) findViewById(R.id.tv_tap_hint);
        privateModeText = findViewById(R.id.tv_private_mode);
        countryText = findViewById(R.id.tv_country_region);
        vintageText = findViewById(R.id.tv_vintage);
        wineNameText = findViewById(R.id.tv_wine_name);
        editView = findViewById(R.id.tv_edit);
        ratingView = findViewById(R.id.tasting_note_wave_view);
        radarView = findViewById(R.id.tasting_note_radar_view);
        aromaView = findViewById(R.id.tasting_note_aroma_view);
        privateSpinner = findViewById(R.id.spinner_private);
        wineInfoLayout = findViewById(R.id.fl_wine_info);
        flagView = findViewById(R.id.img_flag);

        // All these views share this class as their click listener.
        findViewById(R.id.tv_more).setOnClickListener(this);
        ratingView.setOnClickListener(this);
        radarView.setOnClickListener(this);
        findViewById(R.id.tv_edit).setOnClickListener(this);
        aromaView.setOnClickListener(this);
        // Placeholder "region,country" text shown until a wine fills in real values.
        countryText.setText(String.format("%s,%s", getContext().getString(R.string.k_10_2_winepost_region_default), getContext().getString(R.string.k_10_2_winepost_country_default)));

        // Runs for 5000 ms with 1000 ms ticks that are ignored; only onFinish matters, and it
        // hides the tap hint once.
        new CountDownTimer(5000, 1000) {

            @Override
            public void onFinish() {
                // Guards against the callback firing when the view has no context.
                if (getContext() == null) return;
                tapHintView.setVisibility(GONE);
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }
        }.start();

        // The cast fails unless the context is a FragmentActivity. The observer runs on each
        // Member update and rebuilds the spinner adapter each time.
        new ViewModelObservers((FragmentActivity) getContext()).observeMember(new Observer<Member>() {

            @Override
            public void onChanged(@Nullable Member member) {
                // A null member leaves the label and spinner as they were.
                if (member == null) return;

                // The public status selects the public label; any other status selects the
                // follower label.
                privateModeText.setText(HttpConstants.PUBLIC_STATUS.equals(member.getSocialStatus()) ?
                        getResources().getText(R.string.k_10_2_winepost_share_setting_public) : getResources().getText(R.string.k_10_2_winepost_share_setting_follower));

                // The second option is "only me" in both cases; only the first option's text
                // depends on the member's status.
                String[] items = HttpConstants.PUBLIC_STATUS.equals(member.getSocialStatus()) ?
                        new String[]{getContext().getString(R.string.k_10_2_winepost_share_setting_everyone), getContext().getString(R.string.k_10_2_winepost_share_setting_visable_onlyme)} :
                        new String[]{getContext().getString(R.string.k_12_1_follower), getContext().getString(R.string.k_10_2_winepost_share_setting_visable_onlyme)};
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.cell_spinner_text, items);
                privateSpinner.setAdapter(adapter);
            }
        });
    }

    private void onWineMatched(final GlobalWine wine, String vintage) {
    }

    private void setGlobalWine(@Nullable GlobalWine globalWine) {

        // A null wine is ignored and the previous display stays.
        if (globalWine == null) return;

        showWineContainer();
        showGlobalWine = globalWine;

        // A scan vintage that is non-empty and not "0" overrides any earlier selectedVintage; "0"
        // is treated as no vintage.
        if (scanData != null && !TextUtils.isEmpty(scanData.getVintage()) && !"0".equals(scanData.getVintage())) {
            vintageText.setText(scanData.getVintage());
            selectedVintage = scanData.getVintage();
        }

        // Otherwise an earlier choice, such as one from setSelectVintage, is shown. With neither,
        // the vintage text is left untouched.
        if (selectedVintage != null) {
            vintageText.setText(selectedVintage);
        }

        setWineType(globalWine.getColor());
        wineNameText.setText(globalWine.getName());
        findViewById(R.id.tv_fill_wine_hint).setVisibility(GONE);
        countryText.setVisibility(VISIBLE);
        // Example: region "Bordeaux" and first region "France" give "Bordeaux , France".
        countryText.setText(
                globalWine.getRegion().getSmallestRegionName()
                        + " , " + globalWine.getFirstRegionName());

        // With one side empty, the separator is removed. Example: "" and "France" first give " ,
        // France", which becomes "France".
        if (TextUtils.isEmpty(globalWine.getRegion().getSmallestRegionName()) || TextUtils.isEmpty(globalWine.getFirstRegionName())) {
            countryText.setText(countryText.getText().toString().replaceAll(" , ", ""));
        }

        // With both sides empty, the region line is hidden entirely.
        if (TextUtils.isEmpty(globalWine.getRegion().getSmallestRegionName()) && TextUtils.isEmpty(globalWine.getFirstRegionName())) {
            countryText.setVisibility(View.GONE);
        }

        // getFlag is called twice, once for visibility and once for the image; a code with no flag
        // hides the flag view.
        flagView.setVisibility(CountryFlagLoader.getFlag(getContext(), globalWine.getCountryCode()) != null ? View.VISIBLE : View.GONE);
        flagView.setImageDrawable(CountryFlagLoader.getFlag(getContext(), globalWine.getCountryCode()));
    }

    private void setMemberWine(@Nullable MemberWine memberWine) {
        if (memberWine == null) return;

        // The vintage comes from the member wine and is locked: the arrow is hidden and the click
        // listener removed, so it cannot be changed here.
        vintageText.setText(memberWine.getVintage());
        selectedVintage = memberWine.getVintage();
        setWineType(memberWine.getColor());
        wineNameText.setText(memberWine.getCwWineName());
        findViewById(R.id.tv_fill_wine_hint).setVisibility(GONE);
        findViewById(R.id.img_vintage_arrow).setVisibility(GONE);
        vintageText.setOnClickListener(null);
        countryText.setVisibility(VISIBLE);
        // The same separator and hiding rules as setGlobalWine apply, using the country name.
        countryText.setText(
                memberWine.getSmallestRegionName()
                        + " , " + memberWine.getCountryName()
        );

        if (TextUtils.isEmpty(memberWine.getSmallestRegionName()) || TextUtils.isEmpty(memberWine.getCountryName())) {
            countryText.setText(countryText.getText().toString().replaceAll(" , ", ""));
        }

        if (TextUtils.isEmpty(memberWine.getSmallestRegionName()) && TextUtils.isEmpty(memberWine.getCountryName())) {
            countryText.setVisibility(View.GONE);
        }

        flagView.setVisibility(CountryFlagLoader.getFlag(getContext(), memberWine.getCountryCode()) != null ? View.VISIBLE : View.GONE);
        flagView.setImageDrawable(CountryFlagLoader.getFlag(getContext(), memberWine.getCountryCode()));
    }

    private void setWineInfo(String scanResult) {
        final ScanConfirmData scan = new ScanConfirmData(scanResult);
        // The parsed scan is kept so that getScanData and the vintage check in setGlobalWine can
        // see it.
        scanData = scan;
        if (!TextUtils.isEmpty(scan.getFirstWineSha())) {
            // A sync is requested, and the local store is then observed; the observer fires when
            // the wine becomes available.
            new CloudSyncManager(getContext()).syncGlobalWine(scan.getFirstWineSha());
            ViewModelObservers models = new ViewModelObservers((FragmentActivity) getContext());
            models.observeGlobalWine(scan.getFirstWineSha(), new Observer<GlobalWine>() {
                @Override
                public void onChanged(@Nullable GlobalWine globalWine) {
                    if (globalWine == null) return;
                    // A global wine the user has explicitly chosen wins over any scan match.
                    if (chosenGlobalWine != null) return;
                    editView.setVisibility(VISIBLE);
                    wineFound = true;
                    setGlobalWine(globalWine);
                    onWineMatched(globalWine, scan.getVintage());
                }
            });
        } else {
            // Without a sha, the wine container is shown empty with the edit action available.
            showWineContainer();
            editView.setVisibility(VISIBLE);
            wineFound = false;
        }
    }

    private void showWineContainer() {
        // Swaps the waiting message for the wine details container.
        findViewById(R.id.tv_plz_wait).setVisibility(View.GONE);
        findViewById(R.id.ll_reg_wine_container).setVisibility(View.VISIBLE);
    }

    void setWineType(String wineType) {
        ImageView imgView = findViewById(R.id.img_wine_color);
        // Unrecognized colors fall back to the "other" icon. A null color throws
        // NullPointerException from the string switch, so callers must pass a non-null value.
        switch (wineType) {
            case "red":
                imgView.setImageResource(R.mipmap.wine_red_24_b_30);
                break;
            case "rose":
                imgView.setImageResource(R.mipmap.wine_rose_24);
                break;
            case "white":
                imgView.setImageResource(R.mipmap.wine_white_24_w_100_1);
                break;
            default:
                imgView.setImageResource(R.mipmap.wine_other_24_w_100_1);
                break;
        }

    }

    /**
     * This is the only constructor that calls initView; the two-argument constructor delegates to
     * it.
     */
    public TastingNotePostCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
