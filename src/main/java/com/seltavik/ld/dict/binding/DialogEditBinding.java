/*
 * Looks up the cancel view, the name field and the save view of the edit dialog and hands them to
 * the base class; the binding has no variables.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;

import com.seltavik.ld.dict.business.R;

/**
 * Binding for dialog_edit; there are no expressions.
 */
public class DialogEditBinding extends EditDialogBinding {

    /**
     * Slots 1 to 3 of the mapBindings array, passed on to the base constructor in that order.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cancelButton, 1);
        sViewsWithIds.put(R.id.editCategoryName, 2);
        sViewsWithIds.put(R.id.saveButton, 3);
    }

    public DialogEditBinding(DataBindingComponent _bindingComponent, View _root) {
        // Four slots so that index 3 fits; slot 0 is unused.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 4, null, sViewsWithIds));
    }

    private DialogEditBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, (View) _bindings[1], (EditText) _bindings[2], (View) _bindings[3]);
        _root.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}
