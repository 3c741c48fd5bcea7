/*
 * Most of the binding logic here is bookkeeping in mDirtyFlags. Setters and CalcInput property
 * callbacks only OR in a bit and request a rebind. executeBindings later takes all pending bits at
 * once, clears them, calls only the getters whose views a set bit reaches, and rewrites just those
 * views. The click listeners and the seven text watchers are attached once, on the pass that
 * carries the 0x200 bit set by invalidateAll. The text watchers are the path back from the views
 * into whatever mInputModel holds.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.seltavik.ld.dict.archit.model.CalcInput;
import com.seltavik.ld.dict.archit.viewmodel.BernoulliTheoremCalViewModel;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.event.callback.ClickHandler;
import com.google.android.gms.ads.AdView;

/**
 * Two-way binds the text views to a CalcInput. It forwards the two add buttons' clicks to a
 * BernoulliTheoremCalViewModel. resultText is only written from the model; it has no
 * watcher, so edits there never reach CalcInput.
 */
public class AddWordBinding extends AddWordBaseBinding implements ClickHandler.ClickListener {

    /**
     * There are no included layouts, so mapBindings only collects views from this layout itself.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Views without a binding expression are found by id and land in slots 11 to 15. Slots 0 to 10
     * hold the bound views: the root, the inputs, the buttons and the result text. That makes 16
     * slots, the count given to mapBindings below.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollview, 11);
        sViewsWithIds.put(R.id.allViews, 12);
        sViewsWithIds.put(R.id.bottombtns, 13);
        sViewsWithIds.put(R.id.adViewLayout, 14);
        sViewsWithIds.put(R.id.adView, 15);
    }

    /**
     * Bit layout: 0x1 means the input model was replaced, 0x2 the view model was replaced, 0x4 to
     * 0x100 are one bit per observed CalcInput property, and 0x200 asks for a full rebind.
     * Starting at -1 marks everything pending until the constructor's invalidateAll narrows it to
     * 0x200. Every read and write holds the lock on this.
     */
    private long mDirtyFlags = -1L;
    /**
     * Both click listeners are built once and reused. Only the source id given to each
     * ClickHandler tells them apart in onClick.
     */
    private final View.OnClickListener mCalculateClickListener;
    private final View.OnClickListener mResetClickListener;

    /**
     * mapBindings walks root and fills the 16 slots. The private constructor then casts each slot
     * to the type the base class expects.
     */
    public AddWordBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    /**
     * Arguments must follow AddWordBaseBinding's constructor order. A slot passed in the wrong
     * place either fails its cast or binds the wrong view to a field.
     */
    private AddWordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, used by inputModel through updateRegistration(0,
        // ...).
        super(bindingComponent, root, 1
                , (AdView) bindings[15]
                , (LinearLayout) bindings[14]
                , (LinearLayout) bindings[12]
                , (TextView) bindings[8]
                , (LinearLayout) bindings[13]
                , (Button) bindings[10]
                , (EditText) bindings[7]
                , (RelativeLayout) bindings[0]
                , (EditText) bindings[3]
                , (EditText) bindings[4]
                , (Button) bindings[9]
                , (ScrollView) bindings[11]
                , (EditText) bindings[1]
                , (EditText) bindings[2]
                , (EditText) bindings[5]
                , (EditText) bindings[6]
        );
        // Clears the tags the binding layout placed on the bound views, so once found they carry a
        // null tag like any other view.
        this.resultText.setTag(null);
        this.calculateButton.setTag(null);
        this.seventhInput.setTag(null);
        this.mainContainer.setTag(null);
        this.thirdInput.setTag(null);
        this.fourthInput.setTag(null);
        this.resetButton.setTag(null);
        this.firstInput.setTag(null);
        this.secondInput.setTag(null);
        this.fifthInput.setTag(null);
        this.sixthInput.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        mCalculateClickListener = new ClickHandler(this, 2);
        // The source id passed to ClickHandler picks the branch in onClick. 2
        // (calculateButton) calls calculate, and 1
        // (resetButton) calls reset.
        mResetClickListener = new ClickHandler(this, 1);
        // This must run after both listeners exist, because the first pass, driven by 0x200,
        // attaches them to the buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing is enough. 0x200 is part of every mask tested in
            // executeBindings, so every view is rewritten and every listener attached.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including right after construction. It turns false once
            // executeBindings zeroes the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // An unmatched id returns false, so the caller knows this layout has no such variable. 35
        // and 18 are the same ids the two setters pass to notifyPropertyChanged.
        if (35 == variableId) {
            setViewModel((BernoulliTheoremCalViewModel) variable);
        } else if (18 == variableId) {
            setInputModel((CalcInput) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(BernoulliTheoremCalViewModel viewModel) {
        // Only the reference and bit 0x2 change. 0x2 lies outside every mask in executeBindings,
        // so no view is rewritten, and the new view model is used at the next button click.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void setInputModel(CalcInput inputModel) {
        // Registering in slot 0 moves the change listener from the previous model to this one, so
        // a replaced model's property changes stop reaching onFieldChange. Passing null just drops
        // the listener.
        updateRegistration(0, inputModel);
        this.mInputModel = inputModel;
        synchronized (this) {
            // 0x1 is in every text mask, so swapping the model rewrites all eight text views. When
            // the model is null, they are all set from null values.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered. A true result makes the base class schedule a rebind;
        // false leaves things as they are.
        switch (localFieldId) {
            case 0:
                return onChangeInputModel((CalcInput) object, fieldId);
        }
        return false;
    }

    // Each observed property of the view model marks its own dirty bit
    private boolean onChangeInputModel(CalcInput inputModel, int fieldId) {
        // Property bits are 9→0x4 firstInput, 12→0x8 secondInput, 13→0x10 thirdInput,
        // 14→0x20 fourthInput, 15→0x40 fifthInput, 16→0x80 sixthInput, 17→0x100 seventhInput. fieldId 0
        // means the whole object changed and sets 0x1. resultText has no property bit of its
        // own.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 9) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 12) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 13) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 14) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 15) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 16) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 17) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // Unknown field ids return false, so a property this binding does not show causes no
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are copied and zeroed under one lock. A change arriving during this pass
            // therefore sets fresh bits and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        BernoulliTheoremCalViewModel viewModel = this.mViewModel;
        // The model field is read once, so the whole pass works on one model even if setInputModel
        // runs meanwhile.
        CalcInput inputModel = this.mInputModel;
        String sixthValue = null;
        String firstResult = null;
        String secondValue = null;
        String fifthValue = null;
        String firstValue = null;
        String fourthValue = null;
        String seventhValue = null;
        String thirdValue = null;
        // 0x3fd is every bit except 0x2, so a change to the view model alone calls no getters.
        // Inside, each getter runs only if its view is written below, and a null model yields null
        // for each of them.
        if ((dirtyFlags & 0x3fdL) != 0) {
            if ((dirtyFlags & 0x281L) != 0) {
                sixthValue = (inputModel != null) ? inputModel.getSixthValue() : null;
            }
            if ((dirtyFlags & 0x201L) != 0) {
                firstResult = (inputModel != null) ? inputModel.getFirstResult() : null;
            }
            if ((dirtyFlags & 0x209L) != 0) {
                secondValue = (inputModel != null) ? inputModel.getSecondValue() : null;
            }
            if ((dirtyFlags & 0x241L) != 0) {
                fifthValue = (inputModel != null) ? inputModel.getFifthValue() : null;
            }
            if ((dirtyFlags & 0x205L) != 0) {
                firstValue = (inputModel != null) ? inputModel.getFirstValue() : null;
            }
            if ((dirtyFlags & 0x221L) != 0) {
                fourthValue = (inputModel != null) ? inputModel.getFourthValue() : null;
            }
            if ((dirtyFlags & 0x301L) != 0) {
                seventhValue = (inputModel != null) ? inputModel.getSeventhValue() : null;
            }
            if ((dirtyFlags & 0x211L) != 0) {
                thirdValue = (inputModel != null) ? inputModel.getThirdValue() : null;
            }
        }
        if ((dirtyFlags & 0x201L) != 0) {
            // resultText is rewritten only when 0x1 or 0x200 is set, which means on a model swap
            // or a full invalidate.
            TextViewBindingAdapter.setText(this.resultText, firstResult);
        }
        // The watchers are attached before the setText calls below. Any text those calls actually
        // change fires the matching watcher, which writes the same value back into the model.
        if ((dirtyFlags & 0x200L) != 0) {
            this.calculateButton.setOnClickListener(this.mCalculateClickListener);
            TextViewBindingAdapter.setTextWatcher(this.seventhInput, null, null, null, this.mSeventhInputTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.thirdInput, null, null, null, this.mThirdInputTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.fourthInput, null, null, null, this.mFourthInputTextWatcher);
            this.resetButton.setOnClickListener(this.mResetClickListener);
            TextViewBindingAdapter.setTextWatcher(this.firstInput, null, null, null, this.mFirstInputTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.secondInput, null, null, null, this.mSecondInputTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.fifthInput, null, null, null, this.mFifthInputTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.sixthInput, null, null, null, this.mSixthInputTextWatcher);
        }
        // Example: property 17 sets 0x100. 0x100 & 0x301 is nonzero, and that bit is in no other
        // text mask, so only seventhInput is rewritten.
        if ((dirtyFlags & 0x301L) != 0) {
            TextViewBindingAdapter.setText(this.seventhInput, seventhValue);
        }
        if ((dirtyFlags & 0x211L) != 0) {
            TextViewBindingAdapter.setText(this.thirdInput, thirdValue);
        }
        if ((dirtyFlags & 0x221L) != 0) {
            TextViewBindingAdapter.setText(this.fourthInput, fourthValue);
        }
        if ((dirtyFlags & 0x205L) != 0) {
            TextViewBindingAdapter.setText(this.firstInput, firstValue);
        }
        if ((dirtyFlags & 0x209L) != 0) {
            TextViewBindingAdapter.setText(this.secondInput, secondValue);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            TextViewBindingAdapter.setText(this.fifthInput, fifthValue);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            TextViewBindingAdapter.setText(this.sixthInput, sixthValue);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Source ids match the ones given to ClickHandler in the constructor. Any other id does
        // nothing, and with no view model set both clicks are dropped.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                BernoulliTheoremCalViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.reset();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                BernoulliTheoremCalViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.calculate();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Copies the edited seventhInput text back into the current model. With no model set, the edit stays
     * only in the view.
     */
    private InverseBindingListener mSeventhInputTextWatcher = new InverseBindingListener() {
        // Runs on every text change once the watcher is attached, whether the user typed or
        // executeBindings called setText.
        @Override
        public void onChange() {
            // Inverse of databinding
            String seventhInputText = TextViewBindingAdapter.getTextString(seventhInput);
            // Set it to the viewModel
            CalcInput calcInput = mInputModel;

            if (calcInput != null) {
                calcInput.setSeventhValue(seventhInputText);
            }
        }
    };
    /**
     * Same pattern as the seventh-field watcher: it reads secondInput's current text and hands it
     * to setSecondValue on the model present at that moment.
     */
    private InverseBindingListener mSecondInputTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of databinding
            String secondInputText = TextViewBindingAdapter.getTextString(secondInput);
            // Set it to the viewModel
            CalcInput calcInput = mInputModel;

            if (calcInput != null) {
                calcInput.setSecondValue(secondInputText);
            }
        }
    };
    /**
     * Copies fifthInput's text into the current model through setFifthValue. It has no effect
     * while no model is set.
     */
    private InverseBindingListener mFifthInputTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of databinding
            String fifthInputText = TextViewBindingAdapter.getTextString(fifthInput);
            // Set it to the viewModel
            CalcInput calcInput = mInputModel;

            if (calcInput != null) {
                calcInput.setFifthValue(fifthInputText);
            }
        }
    };
    /**
     * Copies firstInput's text into the current model through setFirstValue. Property 9 in
     * onChangeInputModel is the bit for this field in the other direction.
     */
    private InverseBindingListener mFirstInputTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of databinding
            String firstInputText = TextViewBindingAdapter.getTextString(firstInput);
            // Set it to the viewModel
            CalcInput calcInput = mInputModel;

            if (calcInput != null) {
                calcInput.setFirstValue(firstInputText);
            }
        }
    };
    /**
     * Copies thirdInput's text into the current model through setThirdValue, only while a model is
     * present.
     */
    private InverseBindingListener mThirdInputTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of databinding
            String thirdInputText = TextViewBindingAdapter.getTextString(thirdInput);
            // Set it to the viewModel
            CalcInput calcInput = mInputModel;

            if (calcInput != null) {
                calcInput.setThirdValue(thirdInputText);
            }
        }
    };
    /**
     * Copies sixthInput's text into the current model through setSixthValue, only while a model is
     * present.
     */
    private InverseBindingListener mSixthInputTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of databinding
            String sixthInputText = TextViewBindingAdapter.getTextString(sixthInput);
            // Set it to the viewModel
            CalcInput calcInput = mInputModel;

            if (calcInput != null) {
                calcInput.setSixthValue(sixthInputText);
            }
        }
    };
    /**
     * Copies fourthInput's text into the current model through setFourthValue, only while a model
     * is present.
     */
    private InverseBindingListener mFourthInputTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of databinding
            String fourthInputText = TextViewBindingAdapter.getTextString(fourthInput);
            // Set it to the viewModel
            CalcInput calcInput = mInputModel;

            if (calcInput != null) {
                calcInput.setFourthValue(fourthInputText);
            }
        }
    };
}
