/*
 * Wraps the large-image layout's root only: it clears the root's tag, records this binding on the
 * root and marks all bindings invalid.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_termsdetail_large_img_view: no view is bound and there are no expressions.
 */
public class ActivityTermsdetailLargeImgViewBinding extends SimpleBinding {

    public ActivityTermsdetailLargeImgViewBinding(DataBindingComponent _bindingComponent, View _root) {
        super(_bindingComponent, _root);
        _root.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}
