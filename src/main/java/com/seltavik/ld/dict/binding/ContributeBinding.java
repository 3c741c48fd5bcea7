/*
 * Holds the views of the contribution form: eleven text fields, a layout named extraFieldsLayout
 * and a submit view. No variables or setters are declared, so nothing here copies the fields' text
 * anywhere, and their contents are available only through the fields.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;

/**
 * Base for the contribution form binding (activity_contribute).
 */
public abstract class ContributeBinding extends SimpleBinding {

    public final EditText antonymInput;

    public final EditText descriptionInput;

    public final EditText eraInput;

    public final View extraFieldsLayout;

    public final EditText formInput;

    public final EditText originInput;

    public final EditText phoneticsInput;

    public final EditText rhymingInput;

    public final EditText rootInput;

    public final View submitButton;

    public final EditText synonymInput;

    public final EditText titleInput;

    public final EditText usageInput;

    /**
     * Parameters run in alphabetical order of field name, not layout order. Eleven of them are
     * EditText, so a misplaced argument still compiles.
     */
    protected ContributeBinding(DataBindingComponent _bindingComponent, View _root, EditText antonymInput,
            EditText descriptionInput, EditText eraInput, View extraFieldsLayout, EditText formInput,
            EditText originInput, EditText phoneticsInput, EditText rhymingInput, EditText rootInput,
            View submitButton, EditText synonymInput, EditText titleInput, EditText usageInput) {
        super(_bindingComponent, _root);
        this.antonymInput = antonymInput;
        this.descriptionInput = descriptionInput;
        this.eraInput = eraInput;
        this.extraFieldsLayout = extraFieldsLayout;
        this.formInput = formInput;
        this.originInput = originInput;
        this.phoneticsInput = phoneticsInput;
        this.rhymingInput = rhymingInput;
        this.rootInput = rootInput;
        this.submitButton = submitButton;
        this.synonymInput = synonymInput;
        this.titleInput = titleInput;
        this.usageInput = usageInput;
    }
}
