/*
 * Holds the single name TextView of a calculator list row, looked up once when the row is created.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.seltavik.ld.dict.business.R;

/**
 * Binding for calc_list_item, one row of the calculator list: the calculator's name. The list's
 * adapter fills the name and handles the tap on the root.
 */
public class CalcListItemBinding extends SimpleBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.calculatorName, 1);
    }

    public final TextView calculatorName;

    /**
     * Unlike the other bindings, super runs first here. The view field belongs to this class, so
     * it can be assigned after the base constructor.
     */
    public CalcListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Two slots, since the name's index is 1.
        Object[] bindings = mapBindings(bindingComponent, root, 2, null, sViewsWithIds);
        calculatorName = (TextView) bindings[1];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
