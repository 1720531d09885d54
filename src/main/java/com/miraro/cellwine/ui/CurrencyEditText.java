/*
 * Formats a number typed into an edit text as a currency amount with grouping commas, rewriting
 * the text after each change. A text watcher does the rewriting and is attached only while the
 * view has focus, so text set while it is unfocused is left as is. Focus changes also put the
 * prefix symbol into an empty field and clear a field that holds only the symbol. Input is capped
 * at 22 characters, and the decimal and cursor logic use the same cap.
 */
package com.miraro.cellwine.ui;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.miraro.cellwine.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CurrencyEditText extends AppCompatEditText {

    /**
     * Shared by every instance, serving as both the watcher's prefix symbol and the hint.
     */
    private static String placeholder = "";
    private static class CurrencyTextWatcher implements TextWatcher {

        private final CurrencyEditText editText;
        private String symbol;
        /**
         * Holds the last raw digit string that was formatted, so a change that leaves the digits
         * the same is not reformatted.
         */
        private String lastValue;

        CurrencyTextWatcher(CurrencyEditText editText, String symbol) {
            this.editText = editText;
            this.symbol = symbol;
        }

        /**
         * Keeps as many decimals as were typed, up to 22, and truncates instead of rounding, so
         * 1234.5 gives 1,234.5 after the symbol. Locale.US fixes the separators to dot and comma,
         * which afterTextChanged relies on when it strips commas.
         */
        private String formatDecimal(String string) {
            if (string.equals(".")) {
                return symbol + ".";
            }

            BigDecimal bigDecimal = new BigDecimal(string);

            DecimalFormat decimalFormat = new DecimalFormat(
                    symbol + "#,###." + decimalZeros(string),
                    new DecimalFormatSymbols(Locale.US));
            decimalFormat.setRoundingMode(RoundingMode.DOWN);

            return decimalFormat.format(bigDecimal);
        }

        /**
         * Groups by thousands, so 1234567 gives 1,234,567 after the symbol.
         */
        private String formatInteger(String string) {
            BigDecimal parsedInt = new BigDecimal(string);

            DecimalFormat decimalFormat = new DecimalFormat(
                    symbol + "#,###",
                    new DecimalFormatSymbols(Locale.US));
            return decimalFormat.format(parsedInt);
        }

        private String decimalZeros(String string) {
            int decimals = string.length() - string.indexOf(".") - 1;
            StringBuilder decimalBuilder = new StringBuilder();

            for (int i = 0; i < decimals && i < 22; i++) {
                decimalBuilder.append("0");
            }

            return decimalBuilder.toString();
        }

        /**
         * Caps the cursor at 22 to match the length filter.
         */
        private void moveCursorToEnd() {
            if (editText.getText().length() <= 22)
                editText.setSelection(editText.getText().length());
            else
                editText.setSelection(22);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        /**
         * Strips the symbol and commas to get the raw number, then rewrites the whole text. The
         * watcher is removed around setText so that its own rewrite does not trigger it again.
         */
        @Override
        public void afterTextChanged(Editable s) {
            String string = s.toString();

            // Text shorter than the symbol means part of the symbol was deleted, so the symbol is
            // restored and the cursor placed after it.
            if (string.length() < symbol.length()) {
                editText.setText(symbol);
                editText.setSelection(symbol.length());
                return;
            }

            if (string.equals(this.symbol)) {
                return;
            }

            string = string.replace(this.symbol, "").replaceAll("[,]", "");

            if (string.equals(lastValue) || string.isEmpty()) {
                return;
            }

            lastValue = string;
            if (string.contains(".")) {
                string = formatDecimal(string);
            } else {
                string = formatInteger(string);
            }

            editText.removeTextChangedListener(this);
            if (string.startsWith(".")) {
                editText.setText(String.format("0%s", string));
            } else {
                editText.setText(string);
            }
            moveCursorToEnd();
            editText.addTextChangedListener(this);
        }
    }

    private CurrencyTextWatcher watcher;

    public CurrencyEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public CurrencyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // One watcher per view, reused across focus changes.
        watcher = new CurrencyTextWatcher(this, placeholder);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setHint(placeholder);
        setFilters(new InputFilter[] { new InputFilter.LengthFilter(22) });
    }

    private void applyPlaceholder(boolean hasFocus) {
        if (hasFocus) {
            if (getText().toString().isEmpty()){
                setText(placeholder);
            }
        } else {
            if (getText().toString().equals(placeholder)) {
                setText("");
            }
        }
    }

    /**
     * Removes only commas; the symbol and the decimal point stay.
     */
    public String getNoDotText() {
        return getText().toString().replaceAll(",", "");
    }

    /**
     * Attaching the watcher on focus and detaching it on blur means only edits made while the view
     * has focus get formatted.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        if (focused) {
            addTextChangedListener(watcher);
        } else {
            removeTextChangedListener(watcher);
        }

        applyPlaceholder(focused);
    }

}
