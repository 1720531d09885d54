/*
 * Labelled row for a settings screen: an icon, a key label and an editable value field, with
 * optional date picking and change tracking. The constructors read the text and drawable
 * attributes and hand them to initView, which inflates the row and finds the child views; every
 * other method relies on those views. bindValue records a starting value and reports to a listener
 * whether the current text differs from it. createDatePicker must run before showDatePicker, which
 * reuses the dialog it built and seeds it from the field's text.
 */
package com.miraro.cellwine.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.miraro.cellwine.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SettingItemView extends LinearLayout {

    public static String viewKeyNameKey = "viewKeyName";

    private EditText valueEditText;
    private ImageView iconView;
    private TextView keyView;
    private Spinner spinner;
    private String viewKey;
    /**
     * Baseline that the watcher added in bindValue compares against; stays empty until bindValue
     * is called.
     */
    private String originalText = "";
    DatePickerDialog datePickerDialog;
    /**
     * Last result of that comparison; it is only updated while a change listener is set.
     */
    boolean changed = false;

    OnTextChangeListener onTextChangeListener;

    public SettingItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public interface OnTextChangeListener {
        public void onChange(boolean changed);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)   {
        super(context, attrs, defStyleAttr, defStyleRes);

        // The order of this attribute array fixes the indices read next: text at 0, hint at 1,
        // drawable at 2.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint, android.R.attr.drawable}, defStyleAttr, defStyleRes);

        // The icon comes from android:drawable and the key label from android:text.
        initView(context, ta.getDrawable(2), ta.getText(0), ta.getText(1));

        // Recycled only after all values are read, because a recycled TypedArray must not be read
        // again.
        ta.recycle();
    }

    public SettingItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * 設置是否為Disable
     */
    public void disableEdit(){
        // Disabling and removing focus together stop typing, and the gray color marks the value as
        // read-only.
        valueEditText.setEnabled(false);
        valueEditText.setFocusable(false);
        valueEditText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGray));
    }

    public void createDatePicker(){
        // Not focusable, so a tap does not open the keyboard; clickable, so a listener set through
        // setOnEditTextListener still fires.
        valueEditText.setFocusable(false);
        valueEditText.setClickable(true);

        // The dialog opens on today's date until showDatePicker loads a date from the field.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // The yyyy/MM/dd pattern uses the same slash separators that showDatePicker splits
                // on, so a picked date can be read back into the dialog. The month from the picker
                // is zero-based, like Calendar.MONTH, so it is passed through unchanged.
                DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
                String date = dateFormat.format(calendar.getTime());
                valueEditText.setText(date);
            }
        }, year, month, day);

    }

    void initView(Context context, Drawable icon, CharSequence key, CharSequence hint) {
        View.inflate(context, R.layout.item_setting, this);
        iconView = (ImageView) findViewById(R.id.img_icon);
        keyView = (TextView) findViewById(R.id.tv_key);
        valueEditText = (EditText) findViewById(R.id.et_value);
        spinner = (Spinner) findViewById(R.id.spinner);

        iconView.setImageDrawable(icon);
        keyView.setText(key);

        // The value field's hint always comes from this string resource; only the icon and key
        // label come from the arguments.
        valueEditText.setHint(R.string.k_6_1_setting_profile_noinfo_hint);
    }

    public void setDecimalInputType() {
        // setRawInputType changes only the keyboard type (digits plus a decimal point) and leaves
        // the text's display transformation as it is.
        valueEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    public void bindValue(String text, OnTextChangeListener onTextChangeListener) {
        // The baseline is stored and the text is set before the watcher is added, so this initial
        // setText does not trigger onChange.
        originalText = text;
        setEditText(text);
        setOnTextChange(onTextChangeListener);
        // Each call registers one more watcher; earlier watchers stay attached and read the same
        // fields.
        valueEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(SettingItemView.this.onTextChangeListener != null){
                    // Example: with a baseline of "abc", typing "abcd" reports true, and deleting
                    // back to "abc" reports false.
                    changed = !s.toString().equals(originalText);
                    SettingItemView.this.onTextChangeListener.onChange(changed);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public String getCountryCode() {
        return "";
    }

    /**
     * @return the editText string value
     */
    public String getEditText() {
        return valueEditText.getText().toString();
    }

    /**
     * @return the view key name
     */
    public String getViewKey(){
        return viewKey;
    }

    /**
     * Show date picker dialog;
     */
    public void showDatePicker(){

        // Example: "yyyy/03/dd" splits into three parts, and month 03 becomes 2 because the
        // dialog's months are zero-based. Empty or unslashed text splits into fewer than three
        // parts, so the dialog keeps its last date. A non-numeric part makes Integer.valueOf throw
        // NumberFormatException.
        String[] dateStr = getEditText().split("/");

        if(dateStr.length > 2){
            datePickerDialog.updateDate(Integer.valueOf(dateStr[0]), Integer.valueOf(dateStr[1])-1, Integer.valueOf(dateStr[2]));
            datePickerDialog.setTitle("");
        }

        // The dialog is built by createDatePicker; calling this first leaves datePickerDialog
        // null.
        datePickerDialog.show();
    }

    /**
     * @param editText The value to be set on editText
     */
    public void setEditText(String editText) {
        valueEditText.setText(editText);
    }

    /**
     * @param listener Make edit text can be clicked
     */
    public void setOnEditTextListener(OnClickListener listener){
        valueEditText.setOnClickListener(listener);
    }


    public void setOnTextChange(OnTextChangeListener listener){
        // Only the watcher from bindValue reads this listener; while it is null, edits are neither
        // compared nor reported.
        onTextChangeListener = listener;
    }

    /**
     * @param viewKey The key string to be set.
     */
    public void setViewKey(String viewKey){
        this.viewKey = viewKey;
    }
}
