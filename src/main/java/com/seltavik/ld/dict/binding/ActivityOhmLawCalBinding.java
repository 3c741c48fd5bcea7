/*
 * Connects the Ohm's law calculator screen to an ItemModel and an OhmLawViewModel. The two input
 * boxes write their text into the model's word and title as the user types. bind() writes word and
 * title back to the boxes and the category into the result view, and the buttons call calculate
 * and reset. Each listener checks its field when the event fires and does nothing while it is
 * null.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.seltavik.ld.dict.archit.model.ItemModel;
import com.seltavik.ld.dict.archit.viewmodel.OhmLawViewModel;
import com.seltavik.ld.dict.business.R;

/**
 * Binding for layout/activity_ohm_law_cal: the inputs are two-way bound to the ItemModel (word,
 * title), the result shows its category, the buttons call the view model.
 */
public class ActivityOhmLawCalBinding extends OhmLawCalBinding {

    /**
     * Five ids for slots 1 to 5, in constructor order.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.firstInput, 1);
        sViewsWithIds.put(R.id.secondInput, 2);
        sViewsWithIds.put(R.id.calculateButton, 3);
        sViewsWithIds.put(R.id.resetButton, 4);
        sViewsWithIds.put(R.id.resultText, 5);
    }

    public ActivityOhmLawCalBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: slot 0 is the root and is not passed on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ActivityOhmLawCalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (EditText) bindings[1], (EditText) bindings[2], (Button) bindings[3],
                (Button) bindings[4], (TextView) bindings[5]);
        root.setTag(null);
        setRootTag(root);
        // Registered once here, before setValues can run, so typing before then is dropped because
        // mValues is still null.
        TextViewBindingAdapter.setTextWatcher(firstInput, null, null, null, () -> {
            if (mValues != null) mValues.setWord(TextViewBindingAdapter.getTextString(firstInput));
        });
        TextViewBindingAdapter.setTextWatcher(secondInput, null, null, null, () -> {
            if (mValues != null) mValues.setTitle(TextViewBindingAdapter.getTextString(secondInput));
        });
        // Clicks before setViewModel are ignored.
        calculateButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.calculate();
        });
        resetButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.reset();
        });
        invalidateAll();
    }

    @Override
    public void setValues(ItemModel values) {
        // The watchers switch to the new ItemModel at once, since they read mValues on each
        // change.
        mValues = values;
        rebind();
    }

    @Override
    public void setViewModel(OhmLawViewModel viewModel) {
        mViewModel = viewModel;
        rebind();
    }

    @Override
    protected void bind() {
        ItemModel values = mValues;
        // A null ItemModel blanks all three views. setText skips a box whose text already matches,
        // so the word a watcher just wrote does not reset the cursor.
        TextViewBindingAdapter.setText(firstInput, values != null ? values.getWord() : null);
        TextViewBindingAdapter.setText(secondInput, values != null ? values.getTitle() : null);
        // The category flows one way only, because the result view has no watcher.
        TextViewBindingAdapter.setText(resultText, values != null ? values.getCategory() : null);
    }
}
