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
 * negativePositive, positiveNegative, meaning, example, positivePositive, origin and word (the
 * CalcInput's first to seventh values); negativeNegative shows the result; the
 * addPositivePositive button calculates and addNegativeNegative resets.
 */
public abstract class AddWordBaseBinding extends ViewDataBinding {

    public final AdView adView;
    public final LinearLayout adViewLayout;
    public final LinearLayout allViews;
    public final TextView negativeNegative;
    public final LinearLayout bottombtns;
    public final Button addPositivePositiveButton;
    public final EditText word;
    public final RelativeLayout mainContainer;
    public final EditText meaning;
    public final EditText example;
    public final Button addNegativeNegativeButton;
    public final ScrollView scrollview;
    public final EditText negativePositive;
    public final EditText positiveNegative;
    public final EditText positivePositive;
    public final EditText origin;

    protected BernoulliTheoremCalViewModel contributeHandler;
    protected CalcInput wordViewModel;

    protected AddWordBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            AdView adView, LinearLayout adViewLayout, LinearLayout allViews, TextView negativeNegative,
            LinearLayout bottombtns, Button addPositivePositiveButton, EditText word, RelativeLayout mainContainer,
            EditText meaning, EditText example, Button addNegativeNegativeButton, ScrollView scrollview,
            EditText negativePositive, EditText positiveNegative, EditText positivePositive, EditText origin) {
        super(bindingComponent, root, localFieldCount);
        this.adView = adView;
        this.adViewLayout = adViewLayout;
        this.allViews = allViews;
        this.negativeNegative = negativeNegative;
        this.bottombtns = bottombtns;
        this.addPositivePositiveButton = addPositivePositiveButton;
        this.word = word;
        this.mainContainer = mainContainer;
        this.meaning = meaning;
        this.example = example;
        this.addNegativeNegativeButton = addNegativeNegativeButton;
        this.scrollview = scrollview;
        this.negativePositive = negativePositive;
        this.positiveNegative = positiveNegative;
        this.positivePositive = positivePositive;
        this.origin = origin;
    }

    public abstract void setContributeHandler(BernoulliTheoremCalViewModel contributeHandler);

    public abstract void setWordViewModel(CalcInput wordViewModel);
}
