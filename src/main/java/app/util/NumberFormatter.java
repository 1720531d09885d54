package app.util;

import android.content.Context;

import com.miraro.cellwine.R;

import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class NumberFormatter {


    private static int[] timeThresholds;
    private static String[] timeUnits;
    private static DateFormat dateFormat;
    private static NumberFormat percentFormat;

    private static String[] suffixes = {"", "k", "m", "b"};
    private static double[] thresholds = {1e5, 1e6, 1e9};

    // Shared format used by formatCompact
    private static NumberFormat plainFormat;

    public static String formatCurrency(Double data) {
        if (data == null) return "";
        Double factor = CurrencyHelper.getRate(CurrencyHelper.getCurrency());
        try {
            double value = data * factor;
            // A zero product gives "" rather than "0.00". Locale.US keeps "." as the decimal
            // separator whatever the device locale is.
            if (value == 0) return "";
            return String.format(Locale.US, "%.2f", value);
        } catch (NumberFormatException ex) {
            return "";
        }
    }

    /**
     * Formats a number compactly: values below 100,000 keep their scale, larger ones are
     * scaled down with a "k", "m" or "b" suffix. At most two decimal places are shown and
     * values above 1000 are rounded to whole numbers first.
     *
     * @param data the value to format
     * @return the formatted value, or "---" for null or NaN
     */
    public static String formatCompact(Double data) {
        if (data == null || Double.isNaN(data)) return "---";

        // Values above 1000 are first rounded half up to whole units. So 1234.5 becomes 1235, and
        // 99999.6 becomes 100000, which then prints as "100k".
        if (data > 1000) {
            // bump up 0.5 then floor
            data = Math.floor(data + 0.5);
        }

        int ii = 0;
        for (; ii < thresholds.length; ii++) {
            if (data < thresholds[ii])
                break;
        }
        // ii counts the thresholds passed. 123456 passes only 1e5, so ii=1 and 123.456 prints as
        // "123.46k". Values of 1e12 and above stay in "b", e.g. 2e12 gives "2,000b" in a US
        // locale.
        String val = plainFormat.format(data / Math.pow(10, ii * 3));
        return val + suffixes[ii];
    }

    /**
     * Must run before formatCompact or formatPercent, because plainFormat is null until then.
     */
    public static void init(Context context) {
        timeUnits = context.getResources().getStringArray(R.array.unit_human_readable_time);
        timeThresholds = context.getResources().getIntArray(R.array.threshold_human_readable_time);

        dateFormat = DateFormat.getDateInstance();

        percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMinimumFractionDigits(2);

        plainFormat = new DecimalFormat();

        plainFormat.setMinimumFractionDigits(0);
        plainFormat.setMaximumFractionDigits(2);
        plainFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    public static String formatPercent(double data) {
        if (Double.isInfinite(data) || Double.isNaN(data))
            return "--%";
        // The fraction is scaled to a percent first, so 0.1234 gives "12.34%".
        return formatCompact(data * 100) + "%";
    }

    public static void printSamples() {
        formatCompact(999.999d);
        formatCompact(999.99d);
        formatCompact(999.9d);
        formatCompact(999d);
        formatCompact(9999d);
        formatCompact(99999d);
        formatCompact(999999d);
        formatCompact(9999999d);
        formatCompact(99999999d);
        formatCompact(999999999d);
        formatCompact(9999999999d);
        formatCompact(99999999999d);
        formatCompact(999999999999d);
    }
}
