/*
 * Holds the label and value views plus the two strings a subclass copies into them. setLabel and
 * setValue are the only way to change the strings, and the concrete binding decides when the views
 * are updated.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Base for a label/value row binding (small_term_list_item).
 */
public abstract class TermItemBinding extends SimpleBinding {

    public final TextView detailText;

    public final TextView labelText;

    protected String mLabel;

    protected String mValue;

    protected TermItemBinding(DataBindingComponent _bindingComponent, View _root, TextView detailText,
            TextView labelText) {
        super(_bindingComponent, _root);
        this.detailText = detailText;
        this.labelText = labelText;
    }

    public abstract void setLabel(String label);

    public abstract void setValue(String value);
}
