/*
 * Finds the privacy text and the yes and no buttons of the consent dialog and attaches the binding
 * to the dialog's root. It holds no variables, so whatever shows the dialog works with the three
 * public fields.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.seltavik.ld.dict.business.R;

/**
 * Binding for dialog_eea_consent, the ad consent question; there are no expressions.
 */
public class DialogEeaConsentBinding extends SimpleBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_privacy_text, 1);
        sViewsWithIds.put(R.id.btn_consent_yes, 2);
        sViewsWithIds.put(R.id.btn_consent_no, 3);
    }

    public final TextView tvPrivacyText;

    public final Button btnConsentYes;

    public final Button btnConsentNo;

    public DialogEeaConsentBinding(DataBindingComponent _bindingComponent, View _root) {
        // Four slots so that index 3 fits; the private constructor assigns the fields from slots 1
        // to 3.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 4, null, sViewsWithIds));
    }

    private DialogEeaConsentBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root);
        tvPrivacyText = (TextView) _bindings[1];
        btnConsentYes = (Button) _bindings[2];
        btnConsentNo = (Button) _bindings[3];
        // The root tag is cleared after mapBindings has read it, then setRootTag links this
        // binding to the root view. invalidateAll comes last, once the fields are set.
        _root.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}
