/*
 * Declares the views and variables shared by the Bernoulli theorem calculator bindings, which
 * extend ViewDataBinding directly. Subclasses locate the views, pass them to the constructor in
 * its fixed parameter order, and implement the two setters for the view model and the CalcInput.
 * The view fields are public so screens can reach any view straight from the binding.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.seltavik.ld.dict.archit.model.CalcInput;
import com.seltavik.ld.dict.archit.viewmodel.BernoulliTheoremCalViewModel;

/**
 * Base of the activity_bernoulli_theorem_cal bindings. The seven inputs, in layout order, are
 * firstInput, secondInput, thirdInput, fourthInput, fifthInput, sixthInput and seventhInput (the
 * CalcInput's first to seventh values); resultText shows the result; calculateButton
 * calculates and resetButton resets.
 */
public abstract class AddWordBaseBinding extends ViewDataBinding {

    /**
     * Every view field is final and assigned once in the constructor, so a binding always refers
     * to the views it was created with.
     */
    public final AdView adView;
    public final LinearLayout adViewLayout;
    public final LinearLayout allViews;
    public final TextView resultText;
    public final LinearLayout bottombtns;
    public final Button calculateButton;
    public final EditText seventhInput;
    public final RelativeLayout mainContainer;
    public final EditText thirdInput;
    public final EditText fourthInput;
    public final Button resetButton;
    public final ScrollView scrollview;
    public final EditText firstInput;
    public final EditText secondInput;
    public final EditText fifthInput;
    public final EditText sixthInput;

    /**
     * These are the variables the subclass's setters store. Both start null and stay null until
     * set.
     */
    protected BernoulliTheoremCalViewModel mViewModel;
    protected CalcInput mInputModel;

    /**
     * localFieldCount goes to ViewDataBinding, which uses it for its tracking of observable
     * fields. The view arguments are not in layout order, so a subclass must match them by name.
     * Several EditText parameters sit side by side, so a swap still compiles but binds the wrong
     * field.
     */
    protected AddWordBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            AdView adView, LinearLayout adViewLayout, LinearLayout allViews, TextView resultText,
            LinearLayout bottombtns, Button calculateButton, EditText seventhInput, RelativeLayout mainContainer,
            EditText thirdInput, EditText fourthInput, Button resetButton, ScrollView scrollview,
            EditText firstInput, EditText secondInput, EditText fifthInput, EditText sixthInput) {
        super(bindingComponent, root, localFieldCount);
        this.adView = adView;
        this.adViewLayout = adViewLayout;
        this.allViews = allViews;
        this.resultText = resultText;
        this.bottombtns = bottombtns;
        this.calculateButton = calculateButton;
        this.seventhInput = seventhInput;
        this.mainContainer = mainContainer;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
        this.resetButton = resetButton;
        this.scrollview = scrollview;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.fifthInput = fifthInput;
        this.sixthInput = sixthInput;
    }

    public abstract void setViewModel(BernoulliTheoremCalViewModel viewModel);

    public abstract void setInputModel(CalcInput inputModel);
}
