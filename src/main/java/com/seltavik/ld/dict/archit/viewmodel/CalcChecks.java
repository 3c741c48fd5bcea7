/*
 * Static helpers shared by the calculators. read checks that every text is filled in before any is
 * parsed, so an empty field is reported ahead of a malformed one. positive then checks the parsed
 * values, and format turns results into display text. Each check stops at its first failure, so
 * only one toast shows.
 */
package com.seltavik.ld.dict.archit.viewmodel;

import android.content.Context;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Input checks, result formatting and spinner lists shared by the calculator view models. A
 * refused input shows the view models' usual centred toast and the calculation does not run.
 */
public final class CalcChecks {

    private CalcChecks() {
    }

    /** Whether the text is a finite number. */
    public static boolean isNumber(String text) {
        try {
            // Surrounding spaces are trimmed away. A null text throws NullPointerException, which
            // the catch turns into false. "NaN" and "Infinity" parse successfully, so they are
            // refused separately.
            double value = Double.parseDouble(text.trim());
            return !Double.isNaN(value) && !Double.isInfinite(value);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * The numbers in the texts, or null after "All the fields are mandatory." for an empty text or
     * "Enter a valid value." for one that is not a number.
     */
    public static double[] read(Context context, String... texts) {
        // The blank check runs over every text first: with one blank and one malformed field, the
        // mandatory message wins.
        for (String text : texts) {
            if (text == null || text.trim().isEmpty()) {
                showToast(context, "All the fields are mandatory.");
                return null;
            }
        }
        double[] values = new double[texts.length];
        for (int i = 0; i < texts.length; i++) {
            if (!isNumber(texts[i])) {
                showToast(context, "Enter a valid value.");
                return null;
            }
            // Parses the same trimmed text that isNumber just accepted, so this cannot throw.
            values[i] = Double.parseDouble(texts[i].trim());
        }
        return values;
    }

    /** Whether every value is above 0; otherwise shows "Value should be greater than 0.". */
    public static boolean positive(Context context, double... values) {
        for (double value : values) {
            // Zero counts as refused. NaN would pass this test, but read never returns NaN.
            if (value <= 0) {
                showToast(context, "Value should be greater than 0.");
                return false;
            }
        }
        return true;
    }

    /** The value to six significant digits, in plain digits: 6.0 gives "6", 2/3 "0.666667". */
    public static String format(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            // new BigDecimal throws on NaN or infinity, so these keep Double's own text.
            return String.valueOf(value);
        }
        // BigDecimal takes the exact binary value, and rounding to six significant digits hides
        // its tail: 0.1 + 0.2 gives "0.3". toPlainString keeps large values out of E notation, so
        // 1e9 gives "1000000000".
        return new BigDecimal(value).round(new MathContext(6)).stripTrailingZeros().toPlainString();
    }

    /** A spinner adapter showing the items of the string array. */
    public static ArrayAdapter<String> spinnerAdapter(Context context, int arrayId) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item,
                context.getResources().getStringArray(arrayId));
        // The closed spinner uses the simple item layout and the open list uses the dropdown
        // layout.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    public static void showToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
