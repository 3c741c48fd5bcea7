/*
 * Wraps a layout root with no mapped views: it clears the root's tag, records this binding on the
 * root and marks all bindings invalid, and does nothing else.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_puzzle_image_list, the puzzle image list, which no screen opens: the root only, no expressions.
 */
public class ActivityPuzzleImageListBinding extends SimpleBinding {

    public ActivityPuzzleImageListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
