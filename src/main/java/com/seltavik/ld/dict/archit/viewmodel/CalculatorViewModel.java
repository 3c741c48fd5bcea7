/*
 * Builds resistor or capacitor input rows and totals them. init reads the kind from the intent and
 * clears the rows. onValueChanged rebuilds one EditText per counted item through the screen's
 * clearInputRows and addResultView. calculate reads those EditTexts, checks them through
 * CalcChecks, and shows both totals plus a list of the items. The inputs list is the only
 * reference to the rows here, so it is cleared whenever the screen's rows are.
 */
package com.seltavik.ld.dict.archit.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.seltavik.ld.dict.archit.callbacks.CalculatorView;
import com.seltavik.ld.dict.archit.model.ResultListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Resistors (a title containing "Resistor") or capacitors in series and in parallel: the count
 * typed builds that many input rows, and calculate gives both totals. Resistors add up in series
 * and capacitors in parallel; the other connection adds up the reciprocals.
 */
public class CalculatorViewModel extends AndroidViewModel {

    private Context context;
    private CalculatorView navigator;
    private boolean resistors;
    /**
     * Kept in the order the rows were added, which is also the order of the numbered names in the
     * result list.
     */
    private final List<EditText> inputs = new ArrayList<>();

    public CalculatorViewModel(@NonNull Application application, CalculatorView navigator) {
        super(application);
        this.navigator = navigator;
    }

    /**
     * Reads the kind from the title. The screen is also the callback, so a screen made again after
     * a rotation gets the results.
     */
    public void init(Context context, Intent intent) {
        this.context = context;
        this.navigator = (CalculatorView) context;
        String title = intent.getStringExtra("title");
        // A missing title, or one without "Resistor", means capacitors.
        resistors = title != null && title.contains("Resistor");
        inputs.clear();
    }

    /** Replaces the input rows with one row for each of the count typed; no rows for a non-number. */
    public void onValueChanged(String value) {
        // Old rows go before the count is parsed. A blank, decimal such as "3.5" or negative count
        // therefore leaves no rows.
        navigator.clearInputRows();
        inputs.clear();
        int count;
        try {
            count = Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            count = 0;
        }
        // Numbering starts at 1, so the hints read R1, R2, … or C1, C2, ….
        for (int i = 1; i <= count; i++) {
            EditText input = new EditText(context);
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            input.setHint(name(i));
            LinearLayout row = new LinearLayout(context);
            row.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            inputs.add(input);
            navigator.addResultView(row);
        }
    }

    public void calculate() {
        // With no rows, read would return an empty array that passes positive, and the totals
        // would come out as 0 and Infinity; this check shows the mandatory toast instead.
        if (inputs.isEmpty()) {
            CalcChecks.showToast(context, "All the fields are mandatory.");
            return;
        }
        String[] texts = new String[inputs.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = inputs.get(i).getText().toString();
        }
        double[] values = CalcChecks.read(context, texts);
        if (values == null || !CalcChecks.positive(context, values)) {
            return;
        }
        double sum = 0;
        double reciprocals = 0;
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            sum += values[i];
            // Example: resistors 2 and 3 give a sum of 5 and reciprocals of 0.5 + 0.333… = 0.8333,
            // so series is 5 Ω and parallel is 1 / 0.8333 = 1.2 Ω. Capacitors of 2 and 3 give
            // series 1.2 µF and parallel 5 µF.
            reciprocals += 1 / values[i];
            lines.add(name(i + 1) + " = " + CalcChecks.format(values[i]));
        }
        String unit = resistors ? " Ω" : " µF";
        String added = CalcChecks.format(sum) + unit;
        String reciprocal = CalcChecks.format(1 / reciprocals) + unit;
        navigator.setResultText("Series: " + (resistors ? added : reciprocal) + "\nParallel: " + (resistors ? reciprocal : added));
        ResultListAdapter adapter = new ResultListAdapter();
        adapter.setItems(lines);
        navigator.setAdapter(adapter);
        navigator.setResultVisible(true);
    }

    public void reset() {
        // inputs keeps its EditTexts here, so calculate still reads them until onValueChanged
        // rebuilds the rows.
        navigator.resetForm();
        navigator.setAdapter(new ResultListAdapter());
    }

    private String name(int number) {
        return resistors ? "R" + number + " (Ω)" : "C" + number + " (µF)";
    }
}
