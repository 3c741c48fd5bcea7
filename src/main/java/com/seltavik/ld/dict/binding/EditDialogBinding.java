/*
 * Holds the three views of the rename dialog, the cancel button, the category name field and the
 * save button, so a concrete subclass can pass them once, right after the shared base has taken
 * the component and root.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;

/**
 * Base for the rename-category dialog binding (dialog_edit).
 */
public abstract class EditDialogBinding extends SimpleBinding {

    public final View cancelButton;

    public final EditText editCategoryName;

    public final View saveButton;

    /**
     * The two buttons are plain View and come first and last, so passing them in swapped order
     * still compiles.
     */
    protected EditDialogBinding(DataBindingComponent _bindingComponent, View _root, View cancelButton,
            EditText editCategoryName, View saveButton) {
        super(_bindingComponent, _root);
        this.cancelButton = cancelButton;
        this.editCategoryName = editCategoryName;
        this.saveButton = saveButton;
    }
}
