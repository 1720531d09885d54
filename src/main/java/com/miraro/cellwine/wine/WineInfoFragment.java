/*
 * Shows one wine in one of two modes, picked by the argument keys: a catalogue wine when the
 * arguments hold "wine_id", or the member's own cellar wine when they hold "my_wine_id". The
 * catalogue path syncs and observes a GlobalWine, fills the vintage picker and view holder, and
 * may offer a search for other matches of a scanned label; that search returns through
 * onActivityResult, which reopens WineInfoActivity. The member path observes a MemberWine and then
 * its group, and sums the bottle count that drives the remove and delete controls. Click handlers
 * read fields such as scanData, memberWine, globalWineId and bottleCount, which only the observers
 * fill, so a tap before data arrives sees their defaults.
 */
package com.miraro.cellwine.wine;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import analytics.Analytics;
import app.api.HttpConstants;
import app.api.MemberApiClient;
import app.ui.ActivityAwareFragment;
import app.ui.BaseActivity;
import com.miraro.cellwine.R;
import com.miraro.cellwine.auth.SignInActivity;
import com.miraro.cellwine.data.ScanConfirmData;
import com.miraro.cellwine.data.WineActionData;
import com.miraro.cellwine.firebase.MyWineViewHolder;
import com.miraro.cellwine.firebase.WineViewHolder;
import com.miraro.cellwine.room.local_storage_data.GlobalVintageWine;
import com.miraro.cellwine.room.local_storage_data.GlobalWine;
import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.miraro.cellwine.scan.SearchWineActivity;
import com.miraro.cellwine.tasting_note.NewTastingPostActivity;
import com.miraro.cellwine.ui.WineVintageView;
import com.miraro.cellwine.ui.VintageSelectDialog;
import com.miraro.cellwine.widget.CellButton;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import app.data.CloudSyncManager;
import app.data.ViewModelObservers;
import dialog.CellWineAlertDialog;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.HashMap;
import java.util.Map;

import app.util.ShareHelper;
import app.util.UserPrefs;
import app.util.ViewUtils;

/**
 * Shared state lives in plain fields: onViewCreated binds the views, and the observer callbacks
 * fill the data fields later.
 */
public class WineInfoFragment extends ActivityAwareFragment {

    WineVintageView vintageView;

    CellButton enjoyNowButton;

    CellButton postButton;

    TextView scanResultText;

    TextView seeOtherText;

    ShimmerLayout shimmerView;

    LinearLayout removeContainer;
    LinearLayout wineNameContainer;
    LinearLayout naviHintLayout;

    /**
     * wineName and wineDetail are assigned only in loadMemberWine and feed the share text; on the
     * catalogue path they keep their "" defaults.
     */
    String wineName = "";
    String wineDetail = "";
    /**
     * Holds the member wine's global sha as a string, which may be "null"; it stays "" until the
     * member observer fires.
     */
    String globalWineId = "";
    /**
     * Sum of quantities across the member wine's group; 0 hides the remove container and the
     * delete entry in the options sheet.
     */
    int bottleCount = 0;

    /**
     * Set by the catalogue observer in loadGlobalWine on each non-null emission.
     */
    GlobalWine globalWine;
    /**
     * Read from the arguments in handleScanData; it stays null when no scan led to this screen,
     * and every scan-logging caller checks for that first.
     */
    ScanConfirmData scanData;
    MemberWine memberWine;

    /**
     * Both holders are built over the same root view in onViewCreated, whichever mode is active.
     */
    private WineViewHolder wineViewHolder;
    private MyWineViewHolder myWineViewHolder;

    /**
     * Pushes one record under a new push key in the "wine_matching" Realtime Database node.
     * matching is true when the user acts on the shown wine and false when they ask for other
     * matches. scanData must be non-null.
     */
    private void logWineMatching(boolean matching) {
        Map<String, Object> map = new HashMap<>();
        map.put("url", scanData.getImageUrl());
        map.put("wine", scanData.getFirstWineSha());
        map.put("matching", matching);
        map.put("score", scanData.getFirstScore());
        map.put("vintage", scanData.getVintage());
        map.put("version", scanData.getVersion());
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference reference = database.getReference("wine_matching");
        reference.push().setValue(map);
    }

    /**
     * Builds member-mode arguments; with no "wine_id" key, onCreateView picks the member layout
     * and onViewCreated takes the member path.
     */
    public static WineInfoFragment newInstance(String wineId, String wineVintage) {
        WineInfoFragment fragment = new WineInfoFragment();
        Bundle args = new Bundle();
        args.putString("my_wine_id", wineId);
        args.putString("my_wine_vintage", wineVintage);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the caller's bundle unchanged, so the keys it holds decide the mode and whether scan
     * handling runs.
     */
    public static WineInfoFragment newInstance(Bundle args) {
        WineInfoFragment fragment = new WineInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Can run twice from handleScanData, once for index 2 and once for a selected scan; the second
     * call only sets the same kind of listener again.
     */
    private void bindCheckOtherMatches() {
        seeOtherText.setVisibility(View.VISIBLE);
        seeOtherText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }

                Analytics.logEvent("GlobalWine", "GlobalWine_Click_CheckOtherMatches", "");
                // Reports the scan as not matching, both to Firebase and to the member API, before
                // leaving for the search.
                logWineMatching(false);
                logScanResult(false);

                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchWineActivity.class);
                intent.putExtra("keyScanData", scanData);
                // The current catalogue wine id is passed along so the search screen knows which
                // candidate was rejected.
                intent.putExtra(SearchWineActivity.Companion.getKeyWineId(), getArguments().getString("wine_id"));

                // Request code 1337 is the one onActivityResult checks to handle the search
                // result.
                startActivityForResult(intent, 1337);
            }
        });
    }

    /**
     * Runs from the catalogue observer on each emission, so the arguments are read again and the
     * hint and link can be bound again whenever the GlobalWine changes.
     */
    private void handleScanData() {
        this.scanData = getArguments().getParcelable("keyScanData");
        if (scanData == null) {
            return;
        }

        // The user's own scanned image replaces the catalogue image in the header.
        wineViewHolder.setCustomImageUri(scanData.getImageUri());
        // A scan with index 2 shows the other-matches link without the hint; a selected scan shows
        // both.
        if (scanData.getIndex() == 2) {
            bindCheckOtherMatches();
        }
        if (scanData.isSelected()) {
            showScanHint();
            bindCheckOtherMatches();
        }
    }

    /**
     * A new sheet is inflated on every call, and every option both logs an analytics event and
     * closes the sheet.
     */
    private void showMoreOptionsSheet(View target, Bundle args) {
        BottomSheetDialog sheet = new BottomSheetDialog(getActivity());
        View sheetView = getActivity().getLayoutInflater().inflate(R.layout.wine_info_bottom_sheet, null);

        // Other vintage
        if (globalWineId == null || "null".equals(globalWineId)) {
            sheetView.findViewById(R.id.tv_other_vintage).setVisibility(View.GONE);
        }

        sheetView.findViewById(R.id.tv_other_vintage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Analytics.logEvent("MemberWine", "MemberWine_Click_MoreOtherVintage", "");
                // Starts a sync for the global wine, then opens a dialog with no buttons whose
                // vintage list the observer below fills on each non-null emission.
                new CloudSyncManager(getActivity()).syncGlobalWine(globalWineId);
                final VintageSelectDialog vintageDialog = new VintageSelectDialog(getContext());
                CellWineAlertDialog d = new CellWineAlertDialog(getContext());
                d.hideButtons();
                d.setCustomView(vintageDialog);
                d.show();

                // subscribe db data change
                new ViewModelObservers(getActivity()).observeGlobalWine(globalWineId, new Observer<GlobalWine>() {
                    @Override
                    public void onChanged(@Nullable GlobalWine globalWine) {
                        if (globalWine == null) {
                            return;
                        }
                        // The empty second argument is passed as is with the vintage list.
                        vintageDialog.setVintages(globalWine.getGlobalVintageWines(), "");
                    }
                });

                sheet.cancel();
            }
        });

        // edit wine info
        sheetView.findViewById(R.id.tv_edit_wine_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("MemberWine", "MemberWine_Click_MoreEditWine", "");
                Intent intent = new Intent(target.getContext(), EditMemberWineActivity.class);
                intent.putExtra("my_wine_id", args.getString("my_wine_id"));
                startActivity(intent);
                sheet.cancel();
            }
        });

        // delete
        sheetView.findViewById(R.id.tv_delete_cw_wine).setVisibility(bottleCount == 0 ? View.GONE : View.VISIBLE);
        sheetView.findViewById(R.id.tv_delete_cw_wine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("MemberWine", "MemberWine_Click_MoreDeleteThisWine", "");

                // memberWine is null until the member observer first delivers, and then the tap
                // does nothing beyond the analytics event.
                if (memberWine == null) {
                    return;
                }

                // Only the confirm button triggers deletion; the cancel button has no listener.
                ViewUtils.showTitledConfirmCancelDialog(getActivity(),
                        getString(R.string.k_4_6_alert_title_less_than_one_bottle),
                        getString(R.string.k_system_alert_text_delete),
                        null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteMemberWine();
                            }
                        });
                // The sheet closes straight away, whether or not the dialog is later confirmed.
                sheet.cancel();
            }
        });

        // move to
        sheetView.findViewById(R.id.tv_move_to).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("MemberWine", "MemberWine_Click_MoreMoveTo", "");
                Intent intent = new Intent(target.getContext(), WineActionActivity.class);
                WineActionData data = new WineActionData();
                // Move requests use action "movewine" with operation "moved" for the member wine
                // sha taken from the arguments.
                data.setAction("movewine");
                data.setOperation("moved");
                data.setWineSha(args.getString("my_wine_id"));
                intent.putExtra("keyWineActionData", data);
                startActivity(intent);
                sheet.cancel();
            }
        });

        // cancel
        sheetView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("MemberWine", "MemberWine_Click_MoreCancel", "");
                sheet.cancel();
            }
        });

        sheet.setContentView(sheetView);
        sheet.show();
    }

    /**
     * Skipped when the fragment is detached, because getString and the view need a context.
     */
    private void showScanHint() {
        if (!isAdded() || getContext() == null) {
            return;
        }

        // A count of 0 shows the first-scan text; otherwise count + 1 is formatted as a string, so
        // a count of 2 puts "3" into the message.
        if (scanData.getWineScanCount() == 0) {
            scanResultText.setText(R.string.k_3_4_hint_scan_first);
        } else {
            scanResultText.setText(String.format(getString(R.string.k_3_4_hint_scan_others), scanData.getWineScanCount() + 1 + ""));
        }
        scanResultText.setVisibility(View.VISIBLE);

        // The text stays fully visible for 3000 ms and then fades over 500 ms; fillAfter keeps it
        // at alpha 0 while its visibility stays VISIBLE.
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(500);
        animation.setStartOffset(3000);
        animation.setFillAfter(true);
        scanResultText.startAnimation(animation);
    }

    /**
     * The flag is saved before the hint appears, so the hint shows at most once for these prefs
     * even if the user never taps it away.
     */
    private void showNaviHint() {
        UserPrefs userPrefs = new UserPrefs(getContext());
        if (!userPrefs.isNaviHintShown()) {
            userPrefs.setNaviHintShown(true);
            naviHintLayout.setVisibility(View.VISIBLE);
            naviHintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    naviHintLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * The host is cast to BaseActivity for the progress indicator, which is hidden again in the
     * callback on both outcomes.
     */
    private void deleteMemberWine() {
        ((BaseActivity)getActivity()).showProgress();

        MemberApiClient memberApiClient = new MemberApiClient(getActivity());
        memberApiClient.setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
            @Override
            public void onResult(boolean isSuccess, String msg, String apiKey) {
                ((BaseActivity)getActivity()).hideProgress();

                // On success the member's tastings, activities and status are synced, and then the
                // host activity is closed because the wine is gone.
                if (isSuccess) {
                    showToast(R.string.k_2_6_0_2_entershippingcode_loading_alert);

                    // sync
                    new CloudSyncManager(getActivity()).syncTastings();
                    new CloudSyncManager(getActivity()).syncActivities();
                    new CloudSyncManager(getActivity()).syncMemberStatus();

                    getActivity().finish();

                } else {
                    // On failure the apiKey value returned by the client is shown in a confirm
                    // dialog.
                    ViewUtils.showConfirmDialog(getActivity(), apiKey, null);
                }
            }
        }).deleteMemberWine(memberWine);
    }

    /**
     * Returns an image URL: the scanned photo when there is scan data, otherwise the catalogue
     * image. globalWine must be non-null when scanData is null.
     */
    private String resolveWineId(@Nullable GlobalWine globalWine) {
        if (scanData != null) {
            return scanData.getImageUrl();
        }

        return globalWine.getImageUrl();
    }

    /**
     * True when a member is signed in; otherwise the landing page replaces this screen.
     */
    private boolean checkLogin() {
        return !new SignInActivity().redirectToLanding(getActivity());
    }

    /**
     * Requires sign-in, then builds enjoy-now data from the selected vintage, price and image. For
     * a scan, favorite is true when the chosen id differs from the scan's top match, e.g. top
     * match "A" and chosen "B" gives true.
     */
    private void openEnjoyNowForGlobal(View target, Bundle args) {

        if (!checkLogin()) {
            return;
        }

        Intent intent = new Intent(target.getContext(), WineActionActivity.class);
        WineActionData data = WineActionData.createEnjoyNow(args.getString("wine_id"), vintageView.getSelectVintage(), wineViewHolder.getWineImageUrl());
        data.setEnjoyNow(true);
        // The selected price is turned into a string by concatenation, so a value of 0 gives "0".
        data.setPrice(vintageView.getSelectValue() + "");

        if (scanData != null) {
            data.setImageUrl(scanData.getImageUrl());
            data.setFavorite(!scanData.getFirstWineSha().equals(args.getString("wine_id")));
            logWineMatching(true);
            logScanResult(true);
        }
        intent.putExtra("keyWineActionData", data);
        startActivity(intent);
    }

    /**
     * Same flow as openEnjoyNowForGlobal but built with the add-wine factory; it also sets
     * enjoyNow to true and logs the scan as matching.
     */
    private void addGlobalWine(View target, Bundle args) {

        if (!checkLogin()) {
            return;
        }

        Intent intent = new Intent(target.getContext(), WineActionActivity.class);
        WineActionData data = WineActionData.createAddWineWithImage(args.getString("wine_id"), vintageView.getSelectVintage(), wineViewHolder.getWineImageUrl());
        data.setPrice(vintageView.getSelectValue() + "");
        data.setEnjoyNow(true);

        if (scanData != null) {
            data.setImageUrl(scanData.getImageUrl());
            data.setFavorite(!scanData.getFirstWineSha().equals(args.getString("wine_id")));
            logWineMatching(true);
            logScanResult(true);
        }
        intent.putExtra("keyWineActionData", data);
        startActivity(intent);
    }

    /**
     * The vintage is sent as "" and the image comes from the member holder, not from the vintage
     * picker.
     */
    private void addMemberWine(View target, Bundle args) {

        if (!checkLogin()) {
            return;
        }

        Intent intent = new Intent(target.getContext(), WineActionActivity.class);
        intent.putExtra("keyWineActionData",
                WineActionData.createAddWineWithImage(args.getString("my_wine_id"),
                        "",
                        myWineViewHolder.getWineImageUrl()));
        startActivity(intent);
    }

    /**
     * Removal carries action "removewine" and the member sha, with no operation set.
     */
    private void removeMemberWine(View target, Bundle args) {

        if (!checkLogin()) {
            return;
        }

        Intent intent = new Intent(target.getContext(), WineActionActivity.class);
        WineActionData data = new WineActionData();
        data.setAction("removewine");
        data.setWineSha(args.getString("my_wine_id"));
        intent.putExtra("keyWineActionData", data);
        startActivity(intent);
    }

    /**
     * The outer observer stores the wine and binds the post button, and each of its emissions
     * registers a new group observer that recomputes the bottle count and binds the member holder.
     */
    private void loadMemberWine(String myWineId, String myWineVintage) {
        new ViewModelObservers(getActivity()).observeMemberWine(myWineId, new Observer<MemberWine>() {
            @Override
            public void onChanged(@Nullable final MemberWine memberWine) {

                if (memberWine == null) {
                    return;
                }

                WineInfoFragment.this.memberWine = memberWine;
                WineInfoFragment.this.wineName = memberWine.getCwWineName();
                WineInfoFragment.this.wineDetail = memberWine.getVintage();
                // getGlobalWineSha() + "" turns a null sha into the four-character string "null",
                // which is why the more-options sheet checks for "null" as well as null.
                WineInfoFragment.this.globalWineId = memberWine.getGlobalWineSha() + "";

                // set post button action
                postButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() == null) {
                            return;
                        }

                        Intent intent = new Intent();
                        intent.setClass(getActivity(), NewTastingPostActivity.class);
                        // The captured memberWine from this emission goes to the tasting screen,
                        // so a later emission rebinds the button with newer data.
                        intent.putExtra("keyMemberWine", memberWine);
                        startActivity(intent);
                    }
                });
                new ViewModelObservers(getActivity()).observeMemberWineGroup(memberWine, new Observer<MemberWine[]>() {
                    @Override
                    public void onChanged(@Nullable MemberWine[] memberWine) {

                        if (memberWine == null) {
                            return;
                        }

                        // The count is reset before summing, e.g. rows with quantities 2 and 1
                        // give 3, and an empty group gives 0, which hides removeContainer.
                        bottleCount = 0;
                        for (MemberWine memberWine1 : memberWine) {
                            bottleCount += memberWine1.getQuantity();
                        }
                        if (removeContainer != null) {
                            removeContainer.setVisibility(bottleCount == 0 ? View.GONE : View.VISIBLE);
                        }

                        // Linking to the global wine is enabled before binding, so bind sees that
                        // setting.
                        myWineViewHolder.enableToGlobalWine();
                        myWineViewHolder.bind(memberWine);
                    }
                });
            }
        });
    }

    /**
     * The shimmer runs until the first non-null GlobalWine arrives; the sync is started before
     * observing so the observer can deliver the refreshed row.
     */
    private void loadGlobalWine(String wineId) {
        shimmerView.startShimmerAnimation();
        new CloudSyncManager(getActivity()).syncGlobalWine(wineId);
        new ViewModelObservers(getActivity()).observeGlobalWine(wineId, new Observer<GlobalWine>() {

            @Override
            public void onChanged(@Nullable final GlobalWine globalWine) {

                if (globalWine == null) {
                    return;
                }

                shimmerView.stopShimmerAnimation();
                shimmerView.setVisibility(View.GONE);
                wineNameContainer.setVisibility(View.VISIBLE);

                WineInfoFragment.this.globalWine = globalWine;

                // Scan handling runs only when the arguments hold a "keyScanData" entry.
                if (getArguments().containsKey("keyScanData")) {
                    handleScanData();
                }

                if (vintageView != null) {
                    vintageView.setGlobalWine(globalWine);
                    // The listener field is handed over on each emission, so a listener set later
                    // takes effect at the next one; it may be null.
                    vintageView.setOnGlobalVintageWineSelect(WineInfoFragment.this.vintageSelectListener);
                    // Preselects the vintage from the arguments, or "" when that key is absent.
                    vintageView.setCurrentVintage(getArguments().getString("my_wine_vintage", ""));
                    vintageView.setOnMoreClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Analytics.logEvent("OtherVintage", "OtherVintage_Select_CantFindAddNow", "");
                            addGlobalWine(v, getArguments());
                        }
                    });
                    // Vintages are shown last, after the wine, listener, current vintage and
                    // more-click handler are in place.
                    vintageView.showVintages(globalWine.getGlobalVintageWines());
                }

                // bind view holder
                wineViewHolder.bind(wineId, globalWine);

                // button action
                postButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() == null) {
                            return;
                        }

                        Analytics.logEvent("GlobalWine", "GlobalWine_Click_CreateMoment", "");
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), NewTastingPostActivity.class);
                        // Mutates the observed GlobalWine's image URL to the scanned photo, when
                        // there is one, before it is sent to the post screen.
                        globalWine.setImageUrl(resolveWineId(globalWine));
                        intent.putExtra("keyGlobalWine", globalWine);
                        intent.putExtra("keyVintage", vintageView.getSelectVintage());
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Records the scan outcome through the member API with the scan's top match, image, vintage,
     * score and version; scanData must be non-null.
     */
    void logScanResult(boolean isAdd) {
        MemberApiClient memberApiClient = new MemberApiClient(getActivity());
        memberApiClient.recordMatching(scanData.getFirstWineSha(), isAdd, scanData.getImageUrl(),
                scanData.getVintage(),
                scanData.getFirstScore(),
                scanData.getVersion(),
                HttpConstants.DEFAULT);
    }

    /**
     * Because the listener is read on each catalogue emission, setting it before the first
     * emission makes it apply from the start.
     */
    public void setVintageSelectListener(VintageSelectListener vintageSelectListener) {
        this.vintageSelectListener = vintageSelectListener;
    }

    /**
     * A successful search result opens a new WineInfoActivity for the chosen wine with the
     * returned scan data, and then finishes the current host so the new screen replaces it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        /**
         * Handle search wine result
         */
        if (1337 == requestCode && resultCode == Activity.RESULT_OK) {
            if (intent.getExtras() == null) {
                return;
            }

            Intent intentWineDetail = new Intent(getActivity(), WineInfoActivity.class);
            ScanConfirmData data = intent.getExtras().getParcelable("keyScanData");
            // The scan is marked unselected, so the new screen shows no scan hint; index 2 can
            // still bring back the other-matches link.
            data.setSelected(false);
            intentWineDetail.putExtra("keyScanData", data);
            intentWineDetail.putExtra("wine_id", intent.getExtras().getString("wine_id", ""));
            intentWineDetail.putExtra("my_wine_vintage", intent.getExtras().getString("my_wine_vintage", ""));
            startActivity(intentWineDetail);
            getActivity().finish();
        }
    }

    /**
     * Called only after setHasOptionsMenu(true), which is set on the member path.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.share, menu);
    }

    /**
     * The presence of "wine_id" picks the catalogue header; every other bundle, even one without
     * "my_wine_id", gets the member header.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments().containsKey("wine_id")) {
            return inflater.inflate(R.layout.fragment_wine_info_header, container, false);
        } else {
            return inflater.inflate(R.layout.fragment_wine_info_header_my, container, false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        if (item.getItemId() == R.id.action_share) {
            // wineName and wineDetail are joined with a space, e.g. "X" and "2015" give "X 2015",
            // placed into the share string and followed by a space and the link string.
            String text = String.format(getString(R.string.k_share_singlewineinfo), String.format("%s %s", wineName, wineDetail)) + " " + getString(R.string.k_share_link);
            if (getArguments().containsKey("wine_id")) {
                ShareHelper.shareImage(getActivity(), wineViewHolder.getWineImageBitmap(), text);
            } else {
                ShareHelper.shareImage(getActivity(), myWineViewHolder.getWineImageBitmap(), text);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Views missing from the inflated layout come back null, which is why addButton,
     * enjoyNowButton and otherVintageButton are null-checked before use.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View addButton = view.findViewById(R.id.button_add_to_cellar_empty);
        enjoyNowButton = view.findViewById(R.id.button_enjoy_now);
        postButton = view.findViewById(R.id.button_wine_post);
        removeContainer = view.findViewById(R.id.ll_remove_container);
        wineNameContainer = view.findViewById(R.id.ll_wine_name_container);
        naviHintLayout = view.findViewById(R.id.ll_navi_hint);
        shimmerView = view.findViewById(R.id.shimmer_view);
        wineViewHolder = new WineViewHolder(view);
        // Both holders have their item click listener cleared.
        wineViewHolder.setOnClickListener(null);
        myWineViewHolder = new MyWineViewHolder(view);
        myWineViewHolder.setOnClickListener(null);

        // get args
        final Bundle args = getArguments();

        // global wine info
        if (args.containsKey("wine_id")) {
            // vintageView, scanResultText and seeOtherText are looked up only here, so they stay
            // null on the member path.
            showNaviHint();
            vintageView = view.findViewById(R.id.wineVintageView);
            scanResultText = view.findViewById(R.id.tv_scan_result);
            seeOtherText = view.findViewById(R.id.tv_see_other);
            loadGlobalWine(args.getString("wine_id"));
        } else {
            if (args.containsKey("my_wine_id")) {
                setHasOptionsMenu(true);
                // On the member path the enjoy-now button is relabelled and given a new icon as a
                // remove button, and enjoyNowClick sends it to removeMemberWine.
                enjoyNowButton.setText(R.string.k_B2_0_buttonbar_remove);
                enjoyNowButton.setTopIcon(R.mipmap.removewine_24_r_50);
                loadMemberWine(args.getString("my_wine_id"), args.getString("my_wine_vintage", ""));
            }
        }

        View otherVintageButton = view.findViewById(R.id.button_other_vintage);
        if (otherVintageButton != null) {
            otherVintageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.logEvent("MemberWine", "MemberWine_Click_More", "");
                    showMoreOptionsSheet(v, args);
                }
            });
        }

        View.OnClickListener addClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }

                // checkLimit returning true stops the add before any analytics event is logged or
                // screen is opened.
                if (ViewUtils.checkLimit(getActivity(), (ViewUtils.LimitType.wineLimit))) {
                    return;
                }

                if (args.containsKey("wine_id")) {
                    Analytics.logEvent("GlobalWine", "GlobalWine_Click_AddWine", "");
                    addGlobalWine(v, args);

                } else if (args.containsKey("my_wine_id")) {
                    Analytics.logEvent("MemberWine", "MemberWine_Click_AddWine", "");
                    addMemberWine(v, args);
                }
            }
        };

        // One handler serves both modes: enjoy-now for a catalogue wine, removal for a member
        // wine.
        View.OnClickListener enjoyNowClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }

                if (args.containsKey("wine_id")) {
                    Analytics.logEvent("GlobalWine", "GlobalWine_Click_EnjoyNow", "");
                    openEnjoyNowForGlobal(v, args);

                } else if (args.containsKey("my_wine_id")) {
                    Analytics.logEvent("MemberWine", "MemberWine_Click_RemoveWine", "");
                    removeMemberWine(v, args);
                }
            }
        };

        // button action
        if (addButton != null) {
            addButton.setOnClickListener(addClick);
        }

        if (enjoyNowButton != null) {
            enjoyNowButton.setOnClickListener(enjoyNowClick);
        }
    }

    /**
     * Stays null until setVintageSelectListener is called; loadGlobalWine passes it to the vintage
     * view.
     */
    VintageSelectListener vintageSelectListener;

    /**
     * Receives the chosen vintage together with its parent GlobalWine.
     */
    public interface VintageSelectListener {
        void onVintageSelected(GlobalVintageWine vintage, GlobalWine globalWine);
    }
}
