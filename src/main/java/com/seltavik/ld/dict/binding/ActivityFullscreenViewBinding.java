/*
 * Looks up the single image view of the full-screen layout and exposes it as fullImage.
 * SimpleBinding holds the root, and no data is ever bound.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.seltavik.ld.dict.business.R;

/**
 * Binding for activity_fullscreen_view, the full-screen image; there are no expressions.
 */
public class ActivityFullscreenViewBinding extends SimpleBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.fullImage, 1);
    }

    /**
     * Assigned once from slot 1 after the super call, because the shared SimpleBinding constructor
     * takes no child views.
     */
    public final ImageView fullImage;

    public ActivityFullscreenViewBinding(DataBindingComponent _bindingComponent, View _root) {
        // Two slots: slot 0 for the root and slot 1 for fullImage; there are no included layouts.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 2, null, sViewsWithIds));
    }

    private ActivityFullscreenViewBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root);
        fullImage = (ImageView) _bindings[1];
        _root.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}
