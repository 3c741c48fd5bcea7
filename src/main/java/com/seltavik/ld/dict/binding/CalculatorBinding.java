/*
 * Declares the views and variables of the simple calculators bindings: a labelled count field, a
 * container for the per-value inputs, calculate and reset buttons, and a result area with a text
 * and a list. Subclasses supply the views and implement setters for the ResultListAdapter and the
 * CalculatorViewModel.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.seltavik.ld.dict.archit.model.ResultListAdapter;
import com.seltavik.ld.dict.archit.viewmodel.CalculatorViewModel;

/**
 * Base of the activity_simple_calculators bindings: the count, its input rows and the series and
 * parallel totals.
 */
public abstract class CalculatorBinding extends SimpleBinding {

    public final TextView countLabel;
    public final EditText countInput;
    public final LinearLayout inputContainer;
    public final Button calculateButton;
    public final Button resetButton;
    public final LinearLayout resultLayout;
    public final TextView resultText;
    public final ListView resultList;

    /**
     * Both variables stay null until their setters run.
     */
    protected ResultListAdapter mAdapter;
    protected CalculatorViewModel mViewModel;

    /**
     * The views arrive in constructor parameter order, which a subclass must keep in step with
     * these fields.
     */
    protected CalculatorBinding(DataBindingComponent bindingComponent, View root,
            TextView countLabel,
            EditText countInput,
            LinearLayout inputContainer,
            Button calculateButton,
            Button resetButton,
            LinearLayout resultLayout,
            TextView resultText,
            ListView resultList) {
        super(bindingComponent, root);
        this.countLabel = countLabel;
        this.countInput = countInput;
        this.inputContainer = inputContainer;
        this.calculateButton = calculateButton;
        this.resetButton = resetButton;
        this.resultLayout = resultLayout;
        this.resultText = resultText;
        this.resultList = resultList;
    }

    public abstract void setAdapter(ResultListAdapter adapter);

    public abstract void setViewModel(CalculatorViewModel viewModel);
}
