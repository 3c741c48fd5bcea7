/*
 * Binds a two-text row. mapBindings finds both views by id, and the constructor hands them to
 * TermItemBinding. Each setter stores its string and schedules a pass, and bind() then copies both
 * strings into the views.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.seltavik.ld.dict.business.R;

/**
 * Binding for small_term_list_item: labelText shows label, detailText shows value.
 */
public class SmallTermListItemBinding extends TermItemBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These numbers are slots in the array mapBindings returns. The constructor reads only
        // slots 1 and 2, so the array is sized 3.
        sViewsWithIds.put(R.id.detailText, 1);
        sViewsWithIds.put(R.id.labelText, 2);
    }

    public SmallTermListItemBinding(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 3, null, sViewsWithIds));
    }

    private SmallTermListItemBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, (TextView) _bindings[1], (TextView) _bindings[2]);
        _root.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public void setLabel(String label) {
        mLabel = label;
        rebind();
    }

    @Override
    public void setValue(String value) {
        mValue = value;
        rebind();
    }

    @Override
    protected void bind() {
        // Both views are set on every pass, even when only one setter ran. A null label or value
        // shows as empty text.
        labelText.setText(mLabel);
        detailText.setText(mValue);
    }
}
