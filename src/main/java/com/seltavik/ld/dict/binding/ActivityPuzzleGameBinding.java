/*
 * Wraps a layout root that has no mapped views. The constructor only clears the root's tag,
 * records this binding on it and marks all bindings invalid.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_puzzle_game, the puzzle game, which no screen opens: the root only, no expressions.
 */
public class ActivityPuzzleGameBinding extends SimpleBinding {

    public ActivityPuzzleGameBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
