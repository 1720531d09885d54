/*
 * Collects the details of one wine inventory action (adding, moving, editing inventory, removing
 * or drinking a wine) and either hands them back to the caller or sends them to the server.
 * onCreate reads a WineActionData and an optional vintage price map from the launching intent and
 * wires each input through the setup methods. It then either shows data that was already submitted
 * or observes the member or global wine to fill the wine card and the inventory list. On submit,
 * validateInput gates collectAndSubmit, which copies the field values into actionData, and
 * submitAction finishes with a result or calls MemberApiClient. The action and operation strings
 * on actionData are shared state: several handlers read them, and enjoyNowUpdate, the inventory
 * selection listener and purpose clicks rewrite them.
 */
package com.miraro.cellwine.wine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.miraro.cellwine.MainActivity;
import com.miraro.cellwine.R;
import com.miraro.cellwine.data.WineActionData;
import com.miraro.cellwine.room.local_storage_data.GlobalWine;
import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.miraro.cellwine.ui.CurrencyEditText;
import com.miraro.cellwine.ui.DatePickerView;
import com.miraro.cellwine.ui.MemberWineInventoryListView;
import com.miraro.cellwine.ui.NoteSuggestionFlexBoxLayout;
import com.miraro.cellwine.ui.WineActionCellarChooseView;
import com.miraro.cellwine.ui.WineActionPurposeFlexBoxLayout;
import com.miraro.cellwine.ui.WineView;
import com.miraro.cellwine.widget.CellButton;

import app.api.MemberApiClient;
import app.data.CloudSyncManager;
import app.data.ViewModelObservers;
import app.ui.BaseActivity;
import app.ui.NavigationActivity;
import app.util.CurrencyHelper;
import app.util.NumberFormatter;
import app.util.ViewUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields hold views looked up once in onCreate or setupQuantity, plus the wine records that
 * the observers deliver later, so any of the record fields can still be null when a click handler
 * runs.
 */
public class WineActionActivity extends BaseActivity {

    WineView wineView;
    /**
     * Keyed by vintage text. Each entry keeps, under "value", a map from volume text to a Double
     * or Long price. It stays null when the intent carries no "keyVintageData" extra.
     */
    HashMap<String, HashMap<String, Object>> vintagePriceMap;

    EditText dateEdit;
    EditText quantityEdit;
    CurrencyEditText priceEdit;
    EditText vintageEdit;
    EditText volumeEdit;
    EditText noteEdit;

    NoteSuggestionFlexBoxLayout noteSuggestionLayout;

    /**
     * Rebuilt on every showVolumePicker call, so it never carries state from one dialog to the
     * next.
     */
    AlertDialog.Builder volumeDialogBuilder;

    DatePickerView datePicker;

    /**
     * Set only by the loadMemberWine observer and null until it delivers a wine. setupPrice and
     * submitAction check it for null.
     */
    MemberWine memberWine;
    /**
     * Set only by the loadGlobalWine observer. submitAction adds its sha to the info screen only
     * when it is non-null.
     */
    GlobalWine globalWine;

    WineActionCellarChooseView addCellarView;
    LinearLayout addWineContainer;
    MemberWineInventoryListView inventoryListView;
    WineActionCellarChooseView toCellarView;

    WineActionPurposeFlexBoxLayout purposeLayout;

    /**
     * The single mutable record of the action. It is filled from the intent or created empty, so
     * it is non-null after onCreate.
     */
    WineActionData actionData;

    // 酒容量下拉標籤及數值
    public static final String[] volumeLabels = {"187ml", "375ml", "500ml", "750ml", "1500ml", "3000ml", "4500ml", "6000ml", "9000ml"};
    /**
     * Kept parallel to volumeLabels: index i in one matches index i in the other. The numeric
     * value is what collectAndSubmit stores through setScore, while the label is what the user
     * sees.
     */
    public static final String[] volumeValues = {"187", "375", "500", "750", "1500", "3000", "4500", "6000", "9000"};

    // 各容量對應標準瓶的比例
    private static final double[] volumeRatios = {0.25, 0.5, 0.67, 1, 2, 4, 6, 8, 12};
    /**
     * Index 3 is "750ml". It is used when actionData's score matches no volume value, and as the
     * volume picker's starting position.
     */
    final int defaultVolumeIndex = 3;

    private TextView currencyTitle;

    private DecimalFormat priceFormat = new DecimalFormat("#.##");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_action);

        enableBackConfirm();

        // A missing "keyWineActionData" extra is replaced by an empty WineActionData so the setup
        // calls below can read it. vintagePriceMap may stay null.
        actionData = getIntent().getParcelableExtra("keyWineActionData");
        vintagePriceMap = (HashMap<String, HashMap<String, Object>>) getIntent().getSerializableExtra("keyVintageData");

        if (actionData == null) {
            actionData = new WineActionData();
        }

        wineView = (WineView) findViewById(R.id.wineView);
        priceEdit = (CurrencyEditText) findViewById(R.id.et_price);
        vintageEdit = (EditText) findViewById(R.id.et_vintage);
        volumeEdit = (EditText) findViewById(R.id.et_volume);
        dateEdit = (EditText) findViewById(R.id.et_datetime);
        noteEdit = (EditText) findViewById(R.id.et_note);
        inventoryListView = (MemberWineInventoryListView) findViewById(R.id.memberWineInventoryListView);
        toCellarView = (WineActionCellarChooseView) findViewById(R.id.wineActionView_To);
        addCellarView = (WineActionCellarChooseView) findViewById(R.id.wineActionView_Add);
        addWineContainer = (LinearLayout) findViewById(R.id.ll_add_wine_container);
        datePicker = new DatePickerView(this);

        // This raw score is overwritten by setupDefaultVolume below, which maps it to a label such
        // as "750ml".
        volumeEdit.setText(actionData.getScore());

        // These three fields are filled only by pickers, so they are made unfocusable but still
        // clickable to reach the listeners below.
        disableTyping(vintageEdit);
        disableTyping(volumeEdit);
        disableTyping(dateEdit);

        // 依動作類型顯示對應 ui
        setupPurpose();
        // Each setup step reads actionData's action and operation, so all of them run after the
        // defaulting above. setupQuantity also assigns quantityEdit, which collectAndSubmit reads
        // later.
        setupPrice();
        setupVintage();
        setupDefaultVolume();
        setupQuantity();
        setupDatePicker();
        setupNote();
        // The cellar chooser is shown in the same cases in which validateInput requires a checked
        // cellar and collectAndSubmit reads one.
        if (actionData.getAction().equals("addwine") || actionData.isSubmitted()) {
            // 顯示欲放入的酒窖選單
            addWineContainer.setVisibility(View.VISIBLE);
        }
        // 新增酒時有編輯按鈕
        setupAddButton();
        // Only the listener is attached here. The button text is set once a wine loads.
        setupSubmitButton();

        // picker
        vintageEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current text is passed in so the picker opens on the vintage already chosen.
                showVintagePicker(vintageEdit.getText().toString());
            }
        });

        volumeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text (for example "750ml") is passed, because the picker matches it
                // against volumeLabels.
                showVolumePicker(volumeEdit.getText().toString());
            }
        });

        // 是否編輯過了
        if (actionData.isSubmitted()) {
            // 用之前的顯示資料就好
            showPurposeWine();
        } else {
            // 載入酒品資訊
            loadWineData();
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The title depends only on actionData, which onCreate has already settled by this point.
        setTitleForAction();
    }

    /**
     * The "enjoy_now" operation wins over any action. Otherwise the add-new-wine title is set
     * first and replaced for the four known actions, so an unknown action keeps that default.
     */
    private void setTitleForAction() {
        if (actionData.getOperation().equals("enjoy_now")) {
            setToolbarTitleRes(R.string.k_T1_0_Navigation_Bar_enjoyednow);
        } else {
            // 預設標題，依動作覆蓋
            setToolbarTitleRes(R.string.k_T1_0_Navigation_Bar_addnewwine);

            switch (actionData.getAction()) {
                case "addwine":
                    setToolbarTitleRes(R.string.k_T1_0_Navigation_Bar_addwine);
                    break;
                case "movewine":
                    setToolbarTitleRes(R.string.k_T1_0_Navigation_Bar_movewine);
                    break;
                case "editwineinventory":
                    setToolbarTitleRes(R.string.k_2_5_1_6_editwineinventory);
                    break;
                case "removewine":
                    setToolbarTitleRes(R.string.k_T1_0_Navigation_Bar_remove);
                    break;
            }
        }
    }

    /**
     * The isEnjoyNow flag, not the action, chooses whether the wine comes from the global
     * catalogue or from the member's own wines.
     */
    private void loadWineData() {
        if (actionData.isEnjoyNow()) {
            loadGlobalWine();
        } else {
            loadMemberWine();
        }
    }

    /**
     * The observer can fire more than once and ignores null. For "enjoy_now" it calls
     * enjoyNowUpdate, which forces the action to "addwine" and looks up matching member bottles.
     * Otherwise it loads the cellars for the add chooser.
     */
    private void loadGlobalWine() {
        new ViewModelObservers(this).observeGlobalWine(actionData.getWineSha(), new Observer<GlobalWine>() {
            @Override
            public void onChanged(@Nullable GlobalWine globalWine) {
                if (globalWine == null) {
                    return;
                }

                CellButton cellActionBtn = (CellButton) findViewById(R.id.cellBtn_action);

                WineActionActivity.this.globalWine = globalWine;

                wineView.setCustomImageUrl(actionData.getImageUrl());
                wineView.setGlobalWineData(globalWine);
                wineView.bindGlobalWine();
                wineView.setVisibility(View.VISIBLE);

                cellActionBtn.setText(R.string.k_button_done);

                if (actionData.getOperation().equals("enjoy_now")) {
                    enjoyNowUpdate();
                }

                if (!actionData.getOperation().equals("enjoy_now")) {
                    addCellarView.loadCellars();
                }
            }
        });
    }

    /**
     * Inventory edits hide the wine card. The action button text is set before the observer fires,
     * so it reads "done" even while the wine is loading.
     */
    private void loadMemberWine() {
        // 修改庫存時不顯示酒品
        if ("editwineinventory".equals(actionData.getAction())) {
            wineView.setVisibility(View.GONE);
        } else {
            wineView.setVisibility(View.VISIBLE);
        }

        CellButton cellActionBtn = (CellButton) findViewById(R.id.cellBtn_action);
        cellActionBtn.setText(R.string.k_button_done);

        new ViewModelObservers(this).observeMemberWine(actionData.getWineSha(), new Observer<MemberWine>() {
            @Override
            public void onChanged(@Nullable MemberWine memberWine) {
                if (memberWine == null) {
                    return;
                }

                WineActionActivity.this.memberWine = memberWine;

                wineView.setWineData(memberWine);
                wineView.bindMemberWine();

                if (!actionData.getOperation().equals("enjoy_now")) {
                    // 僅在不是現在品嚐時，顯示對應庫存資訊
                    showInventoryForWine(memberWine);
                }

                if (actionData.getAction().equals("editwineinventory")) {
                    // setupPrice returned early in onCreate while memberWine was still null.
                    // Running it again now fills the price from the loaded wine, shows the price
                    // row and attaches the currency listener.
                    setupPrice();
                }

            }
        });
    }

    private void setupSubmitButton() {
        CellButton cellActionBtn = (CellButton) findViewById(R.id.cellBtn_action);
        cellActionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate and submit;
                if (!validateInput()) {
                    // Each failing check in validateInput has already shown its own alert or
                    // toast, so nothing more is shown here.
                    return;
                }

                collectAndSubmit();
            }
        });
    }

    private void collectAndSubmit() {
        LinearLayout ll_price_container = (LinearLayout) findViewById(R.id.ll_price_container);

        // store in memory first
        if (actionData.isEnjoyNow()) {
            // An enjoy-now action takes its comment from the global wine's name. The member path
            // falls back to a placeholder MemberWine, named with the "all my wine" string, so that
            // getCwWineName below always has a wine to read.
            actionData.setComment(wineView.getGlobalWineData().getName());
        } else {
            if (wineView.getMemberWineData() == null) {
                MemberWine handWine = new MemberWine();
                handWine.setCwWineName(getString(R.string.k_T4_0_Navigation_Bar_allmywine));
                wineView.setWineData(handWine);
            }

            actionData.setComment(wineView.getMemberWineData().getCwWineName());
        }

        if (actionData.getOperation().equals("buy") || actionData.isSubmitted()
                || actionData.getAction().equals("editwineinventory")) {
            // A price is recorded only for buys, submitted data and inventory edits. An empty
            // field becomes "0", and the hidden-container check below may still clear it.
            actionData.setPrice(priceEdit.getNoDotText().equals("")? "0":priceEdit.getNoDotText());
        }

        if (actionData.getAction().equals("addwine") || actionData.isSubmitted()) {
            // The chosen cellar's name and key are stored through setGrapeVariety and
            // setAppellation.
            actionData.setGrapeVariety(addCellarView.getCellar());
            actionData.setAppellation(addCellarView.getCellarKey());
        }

        if (actionData.getOperation().equals("moved")) {
            // For a move, the source cellar key goes into setReviewDate, the selected member wine
            // id into setThumbnail and the destination cellar key into setWineCode.
            actionData.setReviewDate(inventoryListView.getCellarKey());
            actionData.setThumbnail(inventoryListView.getMemberWineId());
            actionData.setWineCode(toCellarView.getCellarKey());
        }

        if (actionData.getAction().equals("removewine")) {
            // A removal records the same source cellar and member wine id as a move, but has no
            // destination.
            actionData.setReviewDate(inventoryListView.getCellarKey());
            actionData.setThumbnail(inventoryListView.getMemberWineId());
        }

        actionData.setCellarId(vintageEdit.getText().toString());   // 年份
        // selectedVolumeValue holds the numeric value (for example "750"), not the "750ml" label
        // shown in volumeEdit.
        actionData.setScore(selectedVolumeValue);
        // 數量
        actionData.setTitle(quantityEdit.getText().toString());
        // 日期
        actionData.setBottleSize(dateEdit.getText().toString());
        // 備註 Note
        actionData.setWineType(getNote());

        // 幣別
        actionData.setVolume(currencyTitle.getText().toString());

        // A hidden price row overrides the earlier "0". For example, a drink selected in enjoy-now
        // mode hides the row, so both price and currency are sent as empty strings.
        if (ll_price_container.getVisibility() == View.GONE) {
            actionData.setPrice("");
            actionData.setVolume("");
        }

        submitAction();
    }

    /**
     * Shared actions never reach the network. The collected data and the member wine go back to
     * the caller. Every other action shows progress and makes at most one API call, picked first
     * by the "enjoy_now" operation and then by the action.
     */
    private void submitAction() {
        if (actionData.isShared()) {
            Intent data = new Intent();

            if (wineView.getMemberWineData() != null) {
                // This overwrites the cellar key that collectAndSubmit stored through
                // setAppellation with the loaded member wine's own cellar id.
                actionData.setAppellation(""+wineView.getMemberWineData().getCellarId());
            }

            data.putExtra("keyPendingWineActionData", actionData);
            data.putExtra("keyPendingMemberWineData", wineView.getMemberWineData());

            setResult(RESULT_OK, data);
            finish();
        } else {
            showProgress();
            MemberApiClient memberApiClient = new MemberApiClient(this);
            memberApiClient.setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
                @Override
                public void onResult(boolean success, String result, String errorMessage) {
                    hideProgress();

                    if (success) {
                        // On success the wine, cellar and notification caches are refreshed first.
                        // MainActivity is then brought to the front with the activities above it
                        // cleared, and the wine info screen opens on top with the share text and
                        // ids.
                        refreshWineCaches();

                        Intent i = new Intent(WineActionActivity.this, MainActivity.class);
                        i.addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                        Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                        );
                        startActivity(i);

                        showSuccessToast();

                        Intent wineInfoIntent = new Intent(WineActionActivity.this, WineInfoActivity.class);
                        wineInfoIntent.putExtra("keyWineShareText", buildShareText());

                        if(actionData.getAction().equals("addwine")) {
                            // For a new wine the id comes from the server's JSON reply, or is
                            // empty if it cannot be parsed. Other actions use the loaded member
                            // wine's id when one exists.
                            wineInfoIntent.putExtra("my_wine_id", parseMemberWineId(result));
                            NavigationActivity.cellarUpdated = true;
                        } else if(memberWine != null) {
                            wineInfoIntent.putExtra("my_wine_id", memberWine.getMemberWineId()+"");
                        }
                        if(actionData.getAction().equals("removewine")) {
                            wineInfoIntent.putExtra("keyWineRepurchase", true);
                        }
                        if(globalWine != null) {
                            wineInfoIntent.putExtra("wine_id", globalWine.getWineSha()+"");
                        }
                        startActivity(wineInfoIntent);
                    } else {
                        // On failure the server's message is shown and this screen stays open, so
                        // the user can change the input and submit again.
                        ViewUtils.showConfirmDialog(WineActionActivity.this, errorMessage, null);
                    }
                }
            });

            if (actionData.getOperation().equals("enjoy_now")) {
                memberApiClient.addGlobalWineAction(actionData, globalWine);
            } else {
                switch (actionData.getAction()) {
                    case "addwine":
                        try {
                            // A quantity that does not parse skips the limit check, because the
                            // exception is swallowed, and the save still goes out. When the limit
                            // check reports true, progress is hidden and no request is sent.
                            int quantity = Integer.parseInt(actionData.getTitle());

                            if (ViewUtils.checkLimitWithCount(this, ViewUtils.LimitType.wineLimit, quantity)) {
                                hideProgress();
                                return;
                            }
                        } catch (Exception e) {
                        }

                        // The save goes through the global-wine call or the member-wine call
                        // depending on isEnjoyNow, which onActivityResult clears after an edit.
                        if (actionData.isEnjoyNow()) {
                            memberApiClient.saveGlobalWineAction(actionData, wineView.getGlobalWineData());
                        } else {
                            memberApiClient.saveMemberWineAction(actionData, wineView.getMemberWineData());
                        }
                        break;
                    case "movewine":
                        memberApiClient.moveMemberWine(actionData, wineView.getMemberWineData());
                        break;
                    case "editwineinventory":
                        memberApiClient.updateMemberWineAction(actionData, wineView.getMemberWineData());
                        break;
                    case "removewine":
                        memberApiClient.deleteMemberWineFromCellar(actionData, wineView.getMemberWineData());
                        break;
                }
            }
        }
    }

    /**
     * Each sync goes through its own CloudSyncManager instance.
     */
    private void refreshWineCaches() {
        new CloudSyncManager(this).syncMemberWines();
        new CloudSyncManager(this).syncCellars();
        new CloudSyncManager(this).syncNotifications();
    }

    /**
     * Returns the "memberWineId" field as text. For example, {"memberWineId":42} gives "42". A
     * missing key gives "" through optString, and malformed JSON prints the stack trace and also
     * returns "".
     */
    public static String parseMemberWineId(String json) {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            result = jsonObject.optString("memberWineId");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * "addwine" is checked first. Because enjoyNowUpdate rewrites enjoy-now actions to "addwine",
     * those actions get the cellar-added toast, and the enjoy_now branch is reached only for other
     * actions.
     */
    void showSuccessToast() {
        if (actionData.getAction().equals("addwine")) {
            showToastResource(R.string.k_system_alert_toast_cellar_add);
        } else {
            if (actionData.getOperation().equals("enjoy_now")) {
                showToastResource(R.string.k_2_6_0_2_entershippingcode_loading_alert);
            } else {
                showToastResource(R.string.k_system_alert_cellar_updated);
            }
        }
    }

    /**
     * The checks run in a fixed order and the first one that fails returns false. Vintage, volume
     * and cellar are required only for added or submitted wines (cellar not for "enjoy_now"),
     * moves need both a source bottle and a destination, and removals need a source bottle.
     */
    private boolean validateInput() {

        if (actionData.getAction().equals("addwine") || actionData.isSubmitted()) {
            // 新增酒品忘記選年份
            if (vintageEdit.getText().toString().equals("")) {
                showAlert(R.string.k_9_1_hint_vintage);
                return false;
            }

            // 忘記選容量
            if (volumeEdit.getText().toString().equals("")) {
                showAlert(R.string.k_9_1_hint_volume);
                return false;
            }
        }

        // 價錢不能有非數字
        if (!isPriceValid()) {
            ViewUtils.showConfirmDialog(this, R.string.k_9_1_title_price, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    priceEdit.requestFocus();
                }
            });
            return false;
        }

        if ((actionData.getAction().equals("addwine") || actionData.isSubmitted()) && !actionData.getOperation().equals("enjoy_now") && !addCellarView.hasCheckedCellar()) {
            // 忘記選酒窖
            showAlert(R.string.k_9_1_title_choosecellar);
            return false;
        }

        if (actionData.getAction().equals("movewine") && !inventoryListView.hasSelection()) {
            // 忘記選庫存
            showAlert(R.string.k_9_1_title_choosecellar_moveout);
            return false;
        }

        if (actionData.getAction().equals("movewine") && !toCellarView.hasCheckedCellar()) {
            // 忘記選欲置入的酒窖
            showAlert(R.string.k_9_1_title_choosecellar_movein);
            return false;
        }

        if (actionData.getAction().equals("removewine") && !inventoryListView.hasSelection()) {
            showAlert(R.string.k_9_1_title_choosewine_remove);
            return false;
        }

        // validateQuantity returns true when the quantity is invalid, so true here rejects the
        // input.
        if ((actionData.getAction().equals("movewine") || actionData.getAction().equals("removewine")) && validateQuantity()) {
            return false;
        }

        // 數量不可為空
        if (quantityEdit.getText().toString().equals("")) {
            // This check runs last and so also covers adds and edits, which skip validateQuantity.
            showAlert(R.string.k_9_1_title_quantity);

            return false;
        }

        return true;
    }

    /**
     * The return value is inverted: true means the quantity is rejected, after focusing the field
     * and showing a toast. For example, with 6 bottles in the selected inventory, "7" is rejected
     * with a message naming 6, and "0" or "abc" is rejected as well.
     */
    private boolean validateQuantity() {
        int quantity;
        try {
            quantity = Integer.valueOf(quantityEdit.getText().toString());
        } catch (NumberFormatException e) {
            quantityEdit.requestFocus();
            showToastResource(R.string.k_system_alert_unreasonable_quantity);
            return true;
        }

        if (quantity < 1 || quantity > inventoryListView.getBottle()) {
            quantityEdit.requestFocus();
            String message = getString(R.string.k_system_alert_max_bottle_of, String.valueOf(inventoryListView.getBottle()));
            showToast(message);
            return true;
        }

        return false;
    }

    /**
     * Used for data that was already submitted. Nothing is observed: the wine card shows a
     * placeholder with the stored image URL, and the cellar list loads for the add chooser.
     */
    private void showPurposeWine() {
        wineView.setVisibility(View.VISIBLE);
        wineView.showPlaceholder();

        addCellarView.loadCellars();

        wineView.loadWineImage(actionData.getImageUrl());
    }

    /**
     * Four independent cases can each apply: a move (by operation), a removal, an add that is not
     * "enjoy_now", and enjoy-now selection. Each one configures the inventory list or the cellar
     * choosers for the wine passed in.
     */
    private void showInventoryForWine(MemberWine result) {
        if (actionData.getOperation().equals("moved")) {
            toCellarView.setMemberWine(result);

            inventoryListView.setVisibility(View.VISIBLE);
            inventoryListView.setOnMemberWineSelected(new MemberWineInventoryListView.OnMemberWineSelectedListener() {
                @Override
                public void onMemberWineSelected(MemberWine item) {
                    // Choosing the source bottle passes its cellar to the destination chooser,
                    // which then loads the cellars it can be moved into.
                    toCellarView.setFromSelectedCellarKey("" + item.getCellarId());
                    toCellarView.loadMoveInCellars();
                }
            });

            inventoryListView.loadWines(result);

            inventoryListView.setTitle(R.string.k_9_1_text_choosewine_remove);
        }

        // 移除用
        if (actionData.getAction().equals("removewine")) {
            inventoryListView.setVisibility(View.VISIBLE);
            inventoryListView.loadWines(result);
            inventoryListView.setTitle(R.string.k_9_1_title_choosewine_remove);
        }

        // 新增酒品（非現在品嚐）時載入酒窖
        if (actionData.getAction().equals("addwine") && !actionData.getOperation().equals("enjoy_now")) {
            addCellarView.loadCellars();
        }

        // Selecting in this list rewrites actionData's action and operation, so validation,
        // submission, toasts and share text all follow the user's latest choice.
        if (actionData.isEnjoyNow() && actionData.getOperation().equals("enjoy_now")) {
            inventoryListView.setEnjoyNow(true);
            inventoryListView.setVisibility(View.VISIBLE);
            inventoryListView.loadWines(result);
            inventoryListView.setTitle(R.string.k_8_1_text_enjoyednow_choosewine);
            inventoryListView.setOnMemberWineSelected(new MemberWineInventoryListView.OnMemberWineSelectedListener() {
                @Override
                public void onMemberWineSelected(MemberWine item) {
                    // A null item switches to adding the global wine as drunk now, with the price
                    // row shown. A real bottle switches to removing that bottle as "drink", with
                    // the price row hidden.
                    if (item == null) {
                        actionData.setAction("addwine");
                        actionData.setOperation("enjoy_now");

                        findViewById(R.id.ll_price_container).setVisibility(View.VISIBLE);

                        wineView.bindGlobalWine();
                    } else {
                        actionData.setAction("removewine");
                        actionData.setOperation("drink");

                        findViewById(R.id.ll_price_container).setVisibility(View.GONE);

                        wineView.setWineData(item);
                        wineView.bindMemberWine();
                    }
                }
            });
        }
    }

    /**
     * 價錢 ui
     */
    private void setupPrice() {
        // Can run twice: once from onCreate and again after the member wine loads for an inventory
        // edit. The currency label starts from CurrencyHelper's current currency.
        LinearLayout ll_price_container = (LinearLayout) findViewById(R.id.ll_price_container);

        priceFormat.setRoundingMode(RoundingMode.HALF_UP);

        currencyTitle = (TextView) findViewById(R.id.currency_title);
        currencyTitle.setText(CurrencyHelper.getCurrency());

        if ("enjoy_now".equals(actionData.getOperation())) {
            ll_price_container.setVisibility(View.VISIBLE);
        }

        // The early return below also skips attaching the currency click listener, which is
        // attached on the second run.
        if ("editwineinventory".equals(actionData.getAction())) {
            // 編輯時，如果沒有酒品，則不顯示價錢 ui
            if (memberWine == null) {
                return;
            }

            ll_price_container.setVisibility(View.VISIBLE);
            // Edits take the price from the loaded wine's formatted total. Other actions take
            // actionData's formatted price.
            priceEdit.setText(memberWine.getFormattedTotal());
        } else {
            priceEdit.setText(actionData.getFormattedPrice());
        }

        currencyTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The currency picked in the dialog only changes the label. collectAndSubmit reads
                // that label into setVolume.
                CurrencyHelper.showCurrencyDialog(v.getContext(), currencyTitle.getText().toString(), new CurrencyHelper.CurrencySelectListener() {
                    @Override
                    public void onCurrencySelected(String currency) {
                        currencyTitle.setText(currency);
                    }
                });
            }
        });
    }

    // return true when price is empty or a valid number
    private boolean isPriceValid() {
        // Empty text is valid. Otherwise the text must parse as a Double, so "1200" passes and
        // "12a" fails.
        String priceCheck = priceEdit.getNoDotText();

        if (priceCheck.equals("")) {
            return true;
        }

        // price must be number
        try {
            Double.valueOf(priceCheck);
        } catch (NumberFormatException e) {
            return false;
        }

        return true;
    }

    /**
     * Only add-wine actions get an edit button. The edit screen opens with request code 1337, and
     * its result is handled in onActivityResult.
     */
    private void setupAddButton() {
        if (actionData.getAction().equals("addwine")) {
            wineView.setEditClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(WineActionActivity.this, EditMemberWineActivity.class);

                    if (actionData.isEnjoyNow()) {
                        intent.putExtra("keyGlobalWine", wineView.getGlobalWineData());
                    } else {
                        intent.putExtra("my_wine_id", actionData.getWineSha());
                        intent.putExtra("keyMemberWine", wineView.getMemberWineData());
                    }

                    // The wine passed is the global one in enjoy-now mode and the member one
                    // otherwise, matching what wineView is showing.
                    startActivityForResult(intent, 1337);
                }
            });
        }
    }

    private void setupVintage() {
        // The vintage is stored through setCellarId. Non-numeric text such as "NV" stays as set
        // here, because the exception skips the range check.
        vintageEdit.setText(String.format("%s", actionData.getCellarId()));
        // 僅1790 ~ 2020 為有效
        try {
            int vintageInt = Integer.valueOf(actionData.getCellarId());
            // Numbers outside 1790 to 2020 are cleared. For example, "1789" becomes empty and
            // forces the user to pick a vintage.
            if (vintageInt >= 1790 && vintageInt <= 2020) {
                vintageEdit.setText(String.format("%s", vintageInt));
            } else {
                vintageEdit.setText("");
            }
        } catch (NumberFormatException e) {
        }
    }

    /**
     * The numeric volume value chosen last, either from setupDefaultVolume or from the volume
     * picker.
     */
    String selectedVolumeValue = "";

    /**
     * No break is used, so the last match wins. For example, score "1500" gives index 4 and the
     * label "1500ml", while an empty or unknown score gives index 3 and "750ml".
     */
    private void setupDefaultVolume() {
        int index = defaultVolumeIndex;
        for (int i = 0; i < volumeValues.length; i++) {
            if (volumeValues[i].equals(actionData.getScore())) {
                index = i;
            }
        }
        volumeEdit.setText(volumeLabels[index]);
        selectedVolumeValue = volumeValues[index];
    }

    /**
     * The field is prefilled only for inventory edits. One listener serves both buttons, and the
     * clicked view's id decides +1 or -1.
     */
    private void setupQuantity() {
        quantityEdit = (EditText) findViewById(R.id.quantities);

        if (actionData.getAction().equals("editwineinventory")) {
            quantityEdit.setText(actionData.getTitle());
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves (by operation) and removals are also capped at the selected inventory's
                // bottle count. For example, with 3 bottles, pressing plus on "3" gives 4, which
                // is capped to 3.
                if (actionData.getOperation().equals("moved") || actionData.getAction().equals("removewine")) {
                    try {

                        int value = v.getId() == R.id.plus ? 1 : -1;
                        int quantity = Integer.parseInt(quantityEdit.getText().toString()) + value;
                        quantity = quantity > 1 ? quantity : 1;
                        quantity = quantity > inventoryListView.getBottle() ? inventoryListView.getBottle() : quantity;
                        quantityEdit.setText(String.valueOf(quantity >= 0 ? quantity : 1));
                    } catch (NumberFormatException e) {
                        quantityEdit.setText("1");
                    }

                } else {
                    try {
                        int value = v.getId() == R.id.plus ? 1 : -1;
                        int quantity = Integer.parseInt(quantityEdit.getText().toString()) + value;
                        // Other actions have only the lower bound: minus on "1" gives 0, which is
                        // raised to 1, and text that does not parse resets to "1".
                        quantity = quantity > 1 ? quantity : 1;
                        quantityEdit.setText(String.valueOf(quantity >= 0 ? quantity : 1));
                    } catch (NumberFormatException e) {
                        quantityEdit.setText("1");
                    }
                }

            }
        };

        findViewById(R.id.plus).setOnClickListener(onClickListener);

        findViewById(R.id.minus).setOnClickListener(onClickListener);
    }

    /**
     * Also re-run after each purpose click. Submitted data and inventory edits show the free-text
     * note. Otherwise the suggestion chips for the current operation are shown, and each tap
     * appends its text to the note.
     */
    private void setupNote() {
        if (actionData.getAction().equals("editwineinventory")) {
            noteEdit.setText(actionData.getWineType());
        }

        if (actionData.isSubmitted() || actionData.getAction().equals("editwineinventory")) {
            //新增或編輯酒窖 > 顯示備註
            noteEdit.setVisibility(View.VISIBLE);
        } else {
            noteSuggestionLayout = (NoteSuggestionFlexBoxLayout) findViewById(R.id.flexbox_suggestion);
            noteSuggestionLayout.setSuggestion(actionData.getOperation());
            noteSuggestionLayout.setOnSuggestionClick(new NoteSuggestionFlexBoxLayout.OnSuggestionClickListener() {
                @Override
                public void onSuggestionClick(String value) {
                    noteEdit.setText(String.format("%s%s", noteEdit.getText().toString(), value));

                    // move cursor to the last
                    noteEdit.setSelection(noteEdit.getText().length());
                }
            });
            noteSuggestionLayout.showSuggestions();
        }
    }

    /**
     * isShown is true only when the note field and all its ancestors are visible. When it is
     * false, the note comes from the suggestion layout.
     */
    private String getNote() {
        if (noteEdit.isShown()) {
            return noteEdit.getText().toString();
        } else {
            return noteSuggestionLayout.getNote();
        }
    }

    /**
     * Inventory edits hide the date row. The field starts with the date picker's current
     * selection.
     */
    private void setupDatePicker() {
        if ("editwineinventory".equals(actionData.getAction())) {
            findViewById(R.id.ll_date_container).setVisibility(View.GONE);
        }

        dateEdit.setText(datePicker.getSelectedDate());

        dateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
    }

    /**
     * Submitted data is offered the add-wine purposes. Each purpose click stores the operation,
     * rebuilds the note suggestions and updates the price row visibility.
     */
    private void setupPurpose() {
        // 不顯示目的地圖示：移動、修改、現在品嚐
        if (actionData.getOperation().equals("enjoy_now") ||
                actionData.getOperation().equals("moved") ||
                actionData.getAction().equals("editwineinventory")) {
            return;
        }

        findViewById(R.id.ll_purpose).setVisibility(View.VISIBLE);

        purposeLayout = (WineActionPurposeFlexBoxLayout) findViewById(R.id.flexbox_purpose);
        purposeLayout.setAction(actionData.isSubmitted() ? "addwine" : actionData.getAction());
        purposeLayout.setOnPurposeClick(new WineActionPurposeFlexBoxLayout.OnPurposeClickListener() {
            @Override
            public void onPurpose(String operation) {
                actionData.setOperation(operation);

                setupNote();

                // 購買才顯示
                updatePriceVisibility(operation);
            }
        });
        purposeLayout.renderSuggestions();
        purposeLayout.selectFirst();
    }

    /**
     * 顯示日期Picker
     */
    void showDatePicker() {

        // The same DatePickerView is reused for every dialog. A View can have only one parent, so
        // each button detaches it from the dialog's container, or the next setView would fail. The
        // dialog is not cancelable, so one of the two buttons always runs.
        AlertDialog.Builder builder = new AlertDialog.Builder(WineActionActivity.this);
        builder.setCancelable(false);
        builder.setView(datePicker);
        builder.setPositiveButton(R.string.k_button_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dateEdit.setText(datePicker.getSelectedDate());
                ((ViewGroup) datePicker.getParent()).removeAllViews();
            }

        });
        builder.setNegativeButton(R.string.k_2_4_1_search_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((ViewGroup) datePicker.getParent()).removeAllViews();
            }
        });
        builder.show();

    }

    /**
     * 顯示年份選擇
     */
    private void showVintagePicker(String selectedVintage) {
        final AlertDialog.Builder vintageDialogBuilder = new AlertDialog.Builder(WineActionActivity.this);
        final NumberPicker vintagePicker = new NumberPicker(WineActionActivity.this);
        vintagePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);


        vintageDialogBuilder.setTitle(R.string.k_9_1_hint_vintage);
        vintageDialogBuilder.setView(vintagePicker);
        vintagePicker.setMinimumWidth(400);

        ArrayList<String> vintages = new ArrayList<>();
        // Years 1790 to 2020 give 231 entries. "NV" is appended as the 232nd entry at index 231,
        // and that is the default selection.
        for (int i = 1790, year = 2020; i <= year; i++) {
            vintages.add(String.valueOf(i));
        }
        vintages.add("NV");

        vintagePicker.setMinValue(0);
        vintagePicker.setMaxValue(vintages.size() - 1);
        vintagePicker.setDisplayedValues(vintages.toArray(new String[vintages.size()]));
        // 預設值
        vintagePicker.setValue(vintages.size() - 1);

        // The current text is preselected only if it is one of the listed values. Otherwise the
        // picker stays on "NV".
        if (selectedVintage != null && vintages.contains(selectedVintage)) {
            vintagePicker.setValue(vintages.indexOf(selectedVintage));
        }

        vintageDialogBuilder.setPositiveButton(R.string.k_button_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                vintageEdit.setText(vintagePicker.getDisplayedValues()[vintagePicker.getValue()]);
                // 年份有對照表時也要更新金額
                if (vintagePriceMap != null) {
                    // The lookup key for the volume is the label text in volumeEdit (for example
                    // "750ml"), not the numeric value.
                    priceEdit.setText(NumberFormatter.formatCurrency(getVintagePrice(vintageEdit.getText().toString(), volumeEdit.getText().toString())));
                }

                // In enjoy-now mode a new vintage triggers a fresh search for member bottles that
                // match it.
                if (actionData.isEnjoyNow() && actionData.getOperation().equals("enjoy_now")) {
                    enjoyNowUpdate();
                }
            }

        });
        vintageDialogBuilder.setNegativeButton(R.string.k_2_4_1_search_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        vintageDialogBuilder.show();

    }

    /**
     * 顯示容量選擇
     */
    private void showVolumePicker(String selectedVolumeLabel) {
        // The picker starts on 750ml and is then moved to the label passed in, if that label is
        // listed. The confirm button sets the label and selectedVolumeValue from the same index,
        // keeping them in step.
        volumeDialogBuilder = new AlertDialog.Builder(WineActionActivity.this);
        final NumberPicker volumePicker = new NumberPicker(WineActionActivity.this);
        volumePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        volumePicker.setMinValue(0);
        volumePicker.setMaxValue(volumeValues.length - 1);
        volumePicker.setDisplayedValues(volumeLabels);

        // 標準瓶
        volumePicker.setValue(defaultVolumeIndex);

        volumeDialogBuilder.setTitle(R.string.k_9_1_hint_volume);
        volumeDialogBuilder.setView(volumePicker);

        volumePicker.setMinimumWidth(400);

        for (int i = 0; i < volumeLabels.length; i++) {
            if (selectedVolumeLabel.equals(volumeLabels[i])) {
                volumePicker.setValue(i);
            }
        }

        volumeDialogBuilder.setPositiveButton(R.string.k_button_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                volumeEdit.setText(volumePicker.getDisplayedValues()[volumePicker.getValue()]);
                selectedVolumeValue = volumeValues[volumePicker.getValue()];

                if (actionData.isEnjoyNow() && actionData.getOperation().equals("enjoy_now")) {
                    enjoyNowUpdate();
                }
            }

        });
        volumeDialogBuilder.setNegativeButton(R.string.k_2_4_1_search_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        volumeDialogBuilder.show();

    }

    /**
     * 價錢欄位狀態更新，購買才顯示
     */
    private void updatePriceVisibility(String operation) {
        // Only the "buy" operation shows the price row. Every other purpose hides it, and
        // collectAndSubmit then clears price and currency.
        LinearLayout ll_price_container = (LinearLayout) findViewById(R.id.ll_price_container);
        ll_price_container.setVisibility(operation.equals("buy") ? View.VISIBLE : View.GONE);
    }

    public void showAlert(int alertMessage) {
        ViewUtils.showConfirmDialog(this, alertMessage, null);
    }

    public void disableTyping(final EditText editText) {
        // Without focus the field opens no keyboard, while staying clickable keeps its picker
        // listener working.
        editText.setFocusable(false);
        editText.setClickable(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result is taken whenever it is RESULT_OK with extras. The edited member wine
        // replaces the card and vintage, and clearing isEnjoyNow makes a later add use the
        // member-wine save.
        if (resultCode == RESULT_OK && data.getExtras() != null) {
            MemberWine memberWine = data.getExtras().getParcelable("keyMemberWine");

            actionData.setEnjoyNow(false);
            actionData.setImageUrl(memberWine.getImageUrl());

            wineView.setWineData(memberWine);
            wineView.bindMemberWine();

            vintageEdit.setText(memberWine.getVintage());
        }
    }

    /**
     * 檢查並更新品嚐
     */
    private void enjoyNowUpdate() {
        // The action and operation are forced to add-drink-now, and the member's bottles matching
        // the wine sha, the numeric volume and the vintage text are observed. The first match is
        // shown through showInventoryForWine, which shows the list again. No match leaves the list
        // hidden and keeps the global-wine path.
        inventoryListView.setVisibility(View.GONE);

        actionData.setAction("addwine");
        actionData.setOperation("enjoy_now");

        new ViewModelObservers(this).observeWinesByGlobalWineShaVolumeVintage(actionData.getWineSha(), selectedVolumeValue,
                vintageEdit.getText().toString(), new Observer<MemberWine[]>() {
                    @Override
                    public void onChanged(@Nullable MemberWine[] memberWines) {
                        if (memberWines == null) {
                            return;
                        }

                        if (memberWines.length > 0) {
                            showInventoryForWine(memberWines[0]);
                        }
                    }
                });
    }

    /**
     * 建立分享文字
     */
    String buildShareText() {
        // The comment is the vintage followed by the wine name, for example "2015 <name>". The
        // name comes from the global wine in enjoy-now mode and from the member wine otherwise.
        String comment = String.format("%s %s", actionData.getCellarId(), actionData.isEnjoyNow() ? wineView.getGlobalWineData().getName() : wineView.getMemberWineData().getCwWineName());

        String shareFormat = "";
        switch (actionData.getAction()) {
            case "addwine":
                // Drinking now is logged as an add, so it reuses the drink share string. A non-buy
                // add uses the gift string.
                if (actionData.getOperation().equals("enjoy_now")) {
                    shareFormat = String.format(getString(R.string.k_share_removewine_enjoy), comment);
                } else if (actionData.getOperation().equals("buy")) {
                    shareFormat = String.format(getString(R.string.k_share_addwine_bought), comment);
                } else {
                    shareFormat = String.format(getString(R.string.k_share_addwine_gift), comment);
                }
                break;
            case "removewine":
                if (actionData.getOperation().equals("drink")) {
                    shareFormat = String.format(getString(R.string.k_share_removewine_enjoy), comment);
                }
        }

        // Only adds and drink removals produce share text. Every other case returns "" with no
        // link appended.
        if (shareFormat.equals("")) {
            return "";
        } else {
            return String.format("%s %s", shareFormat, getString(R.string.k_share_link));
        }
    }

    /**
     * 依年分等組合查找可能對應的價錢
     */
    public Double getVintagePrice(String vintage, String volume) {
        // Returns null when there is no map, no entry for the vintage, no "value" map, or the
        // price is neither a Double nor a Long. For example, {"2015": {"value": {"750ml": 1200L}}}
        // with "2015" and "750ml" gives 1200.0.
        if (vintagePriceMap == null || !vintagePriceMap.containsKey(vintage)) {
            return null;
        }

        HashMap<String, Object> value = vintagePriceMap.get(vintage);

        HashMap<String, Object> priceMap = (HashMap<String, Object>) value.get("value");
        if (priceMap == null) {
            return null;
        }

        Object priceObject = priceMap.get(volume);

        if (priceObject instanceof Double) {
            return (Double) priceObject;
        } else if (priceObject instanceof Long) {
            return ((Long) priceObject).doubleValue();
        } else {
            return null;
        }
    }

}
