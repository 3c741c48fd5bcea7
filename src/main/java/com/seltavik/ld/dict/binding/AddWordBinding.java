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
 * BernoulliTheoremCalViewModel. negativeNegative is only written from the model; it has no
 * watcher, so edits there never reach CalcInput.
 */
public class AddWordBinding extends AddWordBaseBinding implements ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Only views without binding expressions are listed, in slots 11 to 15. The views that carry
     * expressions take slots 0 to 10 and are found through their binding tags, which the
     * constructor then clears.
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

    private long mDirtyFlags = -1L;
    private final View.OnClickListener mPrimaryClickListener;
    private final View.OnClickListener mSecondaryClickListener;

    public AddWordBinding(DataBindingComponent bindingComponent, View root) {
        // 16 slots: 0 to 10 for the bound views, 11 to 15 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private AddWordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, used by wordViewModel through updateRegistration(0,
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
        this.negativeNegative.setTag(null);
        this.addPositivePositiveButton.setTag(null);
        this.word.setTag(null);
        this.mainContainer.setTag(null);
        this.meaning.setTag(null);
        this.example.setTag(null);
        this.addNegativeNegativeButton.setTag(null);
        this.negativePositive.setTag(null);
        this.positiveNegative.setTag(null);
        this.positivePositive.setTag(null);
        this.origin.setTag(null);
        setRootTag(root);
        // listeners
        mPrimaryClickListener = new ClickHandler(this, 2);
        // The source id passed to ClickHandler picks the branch in onClick. 2
        // (addPositivePositiveButton) calls onAddPositivePositive, and 1
        // (addNegativeNegativeButton) calls onAddNegativeNegative.
        mSecondaryClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 is in every text mask and in the listener mask. A full invalidation therefore
            // attaches the listeners and watchers and rewrites all eight texts, even though 0x1 is
            // not set.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // These ids must match the ones passed to notifyPropertyChanged in the setters. Any other
        // id returns false.
        if (35 == variableId) {
            setContributeHandler((BernoulliTheoremCalViewModel) variable);
        } else if (18 == variableId) {
            setWordViewModel((CalcInput) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setContributeHandler(BernoulliTheoremCalViewModel ContributeHandler) {
        this.contributeHandler = ContributeHandler;
        synchronized (this) {
            // 0x2 is outside every mask in executeBindings, so a new handler updates no view.
            // onClick reads the field at click time instead.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void setWordViewModel(CalcInput WordViewModel) {
        // Observation moves to the new model at local slot 0, which is the slot onFieldChange
        // dispatches on.
        updateRegistration(0, WordViewModel);
        this.wordViewModel = WordViewModel;
        synchronized (this) {
            // 0x1 is in every text mask, so replacing the model refreshes all eight fields.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered; every other slot is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeWordViewModel((CalcInput) object, fieldId);
        }
        return false;
    }

    // Each observed property of the view model marks its own dirty bit
    private boolean onChangeWordViewModel(CalcInput WordViewModel, int fieldId) {
        // Property bits are 9→0x4 negativePositive, 12→0x8 positiveNegative, 13→0x10 meaning,
        // 14→0x20 example, 15→0x40 positivePositive, 16→0x80 origin, 17→0x100 word. fieldId 0
        // means the whole object changed and sets 0x1. negativeNegative has no property bit of its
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
        // Other property ids request no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are read and cleared in one locked step. A change arriving during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Fields are read once, so the whole pass uses one handler and one model even if a setter
        // runs meanwhile.
        BernoulliTheoremCalViewModel contributeHandler = this.contributeHandler;
        CalcInput wordViewModel = this.wordViewModel;
        String originText = null;
        String negativeNegativeText = null;
        String positiveNegativeText = null;
        String positivePositiveText = null;
        String negativePositiveText = null;
        String exampleText = null;
        String wordText = null;
        String meaningText = null;
        // 0x3fd is every bit except 0x2. When only the handler changed, no getter is called.
        if ((dirtyFlags & 0x3fdL) != 0) {
            if ((dirtyFlags & 0x281L) != 0) {
                // A null model writes null text into the view.
                originText = (wordViewModel != null) ? wordViewModel.getSixthValue() : null;
            }
            if ((dirtyFlags & 0x201L) != 0) {
                negativeNegativeText = (wordViewModel != null) ? wordViewModel.getFirstResult() : null;
            }
            if ((dirtyFlags & 0x209L) != 0) {
                positiveNegativeText = (wordViewModel != null) ? wordViewModel.getSecondValue() : null;
            }
            if ((dirtyFlags & 0x241L) != 0) {
                positivePositiveText = (wordViewModel != null) ? wordViewModel.getFifthValue() : null;
            }
            if ((dirtyFlags & 0x205L) != 0) {
                negativePositiveText = (wordViewModel != null) ? wordViewModel.getFirstValue() : null;
            }
            if ((dirtyFlags & 0x221L) != 0) {
                exampleText = (wordViewModel != null) ? wordViewModel.getFourthValue() : null;
            }
            if ((dirtyFlags & 0x301L) != 0) {
                wordText = (wordViewModel != null) ? wordViewModel.getSeventhValue() : null;
            }
            if ((dirtyFlags & 0x211L) != 0) {
                meaningText = (wordViewModel != null) ? wordViewModel.getThirdValue() : null;
            }
        }
        if ((dirtyFlags & 0x201L) != 0) {
            TextViewBindingAdapter.setText(this.negativeNegative, negativeNegativeText);
        }
        // Only invalidateAll sets 0x200, so listeners and watchers are attached on the first pass
        // and again after each full invalidation.
        if ((dirtyFlags & 0x200L) != 0) {
            this.addPositivePositiveButton.setOnClickListener(this.mPrimaryClickListener);
            TextViewBindingAdapter.setTextWatcher(this.word, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.mWordTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.meaning, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.mMeaningTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.example, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.mExampleTextWatcher);
            this.addNegativeNegativeButton.setOnClickListener(this.mSecondaryClickListener);
            TextViewBindingAdapter.setTextWatcher(this.negativePositive, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.mNegativePositiveTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.positiveNegative, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.mPositiveNegativeTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.positivePositive, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.mPositivePositiveTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.origin, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.mOriginTextWatcher);
        }
        // Example: property 17 sets 0x100. 0x100 & 0x301 is nonzero, and that bit is in no other
        // text mask, so only word is rewritten.
        if ((dirtyFlags & 0x301L) != 0) {
            TextViewBindingAdapter.setText(this.word, wordText);
        }
        if ((dirtyFlags & 0x211L) != 0) {
            TextViewBindingAdapter.setText(this.meaning, meaningText);
        }
        if ((dirtyFlags & 0x221L) != 0) {
            TextViewBindingAdapter.setText(this.example, exampleText);
        }
        if ((dirtyFlags & 0x205L) != 0) {
            TextViewBindingAdapter.setText(this.negativePositive, negativePositiveText);
        }
        if ((dirtyFlags & 0x209L) != 0) {
            TextViewBindingAdapter.setText(this.positiveNegative, positiveNegativeText);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            TextViewBindingAdapter.setText(this.positivePositive, positivePositiveText);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            TextViewBindingAdapter.setText(this.origin, originText);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                BernoulliTheoremCalViewModel contributeHandler = this.contributeHandler;
                if (contributeHandler != null) {
                    contributeHandler.onAddNegativeNegative();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                BernoulliTheoremCalViewModel contributeHandler = this.contributeHandler;
                if (contributeHandler != null) {
                    contributeHandler.onAddPositivePositive();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Copies the edited word text back into the current model. With no model set, the edit stays
     * only in the view.
     */
    private InverseBindingListener mWordTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of databinding
            String wordInput = TextViewBindingAdapter.getTextString(word);
            // Set it to the viewModel
            CalcInput calcInput = wordViewModel;

            if (calcInput != null) {
                calcInput.setSeventhValue(wordInput);
            }
        }
    };
    private InverseBindingListener mPositiveNegativeTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of databinding
            String positiveNegativeInput = TextViewBindingAdapter.getTextString(positiveNegative);
            // Set it to the viewModel
            CalcInput calcInput = wordViewModel;

            if (calcInput != null) {
                calcInput.setSecondValue(positiveNegativeInput);
            }
        }
    };
    private InverseBindingListener mPositivePositiveTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of databinding
            String positivePositiveInput = TextViewBindingAdapter.getTextString(positivePositive);
            // Set it to the viewModel
            CalcInput calcInput = wordViewModel;

            if (calcInput != null) {
                calcInput.setFifthValue(positivePositiveInput);
            }
        }
    };
    private InverseBindingListener mNegativePositiveTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of databinding
            String negativePositiveInput = TextViewBindingAdapter.getTextString(negativePositive);
            // Set it to the viewModel
            CalcInput calcInput = wordViewModel;

            if (calcInput != null) {
                calcInput.setFirstValue(negativePositiveInput);
            }
        }
    };
    private InverseBindingListener mMeaningTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of databinding
            String meaningInput = TextViewBindingAdapter.getTextString(meaning);
            // Set it to the viewModel
            CalcInput calcInput = wordViewModel;

            if (calcInput != null) {
                calcInput.setThirdValue(meaningInput);
            }
        }
    };
    private InverseBindingListener mOriginTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of databinding
            String originInput = TextViewBindingAdapter.getTextString(origin);
            // Set it to the viewModel
            CalcInput calcInput = wordViewModel;

            if (calcInput != null) {
                calcInput.setSixthValue(originInput);
            }
        }
    };
    private InverseBindingListener mExampleTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of databinding
            String exampleInput = TextViewBindingAdapter.getTextString(example);
            // Set it to the viewModel
            CalcInput calcInput = wordViewModel;

            if (calcInput != null) {
                calcInput.setFourthValue(exampleInput);
            }
        }
    };
}
