/*
 * Looks up the contribution form's eleven text inputs, the extra-fields container and the submit
 * button, and passes them to ContributeBinding; nothing here reads, writes or watches them.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;

import com.seltavik.ld.dict.business.R;

/**
 * Binding for activity_contribute; there are no expressions.
 */
public class ActivityContributeBinding extends ContributeBinding {

    /**
     * Slots follow the ids in alphabetical order, and the private constructor's casts depend on
     * it: extraFieldsLayout (4) and submitButton (10) are Views, all the others EditTexts.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.antonymInput, 1);
        sViewsWithIds.put(R.id.descriptionInput, 2);
        sViewsWithIds.put(R.id.eraInput, 3);
        sViewsWithIds.put(R.id.extraFieldsLayout, 4);
        sViewsWithIds.put(R.id.formInput, 5);
        sViewsWithIds.put(R.id.originInput, 6);
        sViewsWithIds.put(R.id.phoneticsInput, 7);
        sViewsWithIds.put(R.id.rhymingInput, 8);
        sViewsWithIds.put(R.id.rootInput, 9);
        sViewsWithIds.put(R.id.submitButton, 10);
        sViewsWithIds.put(R.id.synonymInput, 11);
        sViewsWithIds.put(R.id.titleInput, 12);
        sViewsWithIds.put(R.id.usageInput, 13);
    }

    public ActivityContributeBinding(DataBindingComponent _bindingComponent, View _root) {
        // 14 is one more than the highest slot, 13.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 14, null, sViewsWithIds));
    }

    private ActivityContributeBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // A layout view whose type does not match its cast fails here with ClassCastException when
        // the binding is built.
        super(_bindingComponent, _root, (EditText) _bindings[1], (EditText) _bindings[2], (EditText) _bindings[3],
                (View) _bindings[4], (EditText) _bindings[5], (EditText) _bindings[6], (EditText) _bindings[7],
                (EditText) _bindings[8], (EditText) _bindings[9], (View) _bindings[10], (EditText) _bindings[11],
                (EditText) _bindings[12], (EditText) _bindings[13]);
        _root.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}
