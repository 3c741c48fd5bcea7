/*
 * Drives the term list screen from three objects: a Flashcard whose text is the search query, an
 * EventViewModel that owns the list adapter and the filter, and the DemoTermsActivity that
 * supplies a focus listener. Typing writes the query text into the Flashcard. When the Flashcard
 * reports a change, onFieldChange triggers rebind, and bind() puts the text back in the box, keeps
 * the view model's adapter on the list and passes the text on for filtering. The query is the only
 * observed object, registered in setQuery.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.dict.archit.binding.BindingAdapters;
import com.seltavik.ld.dict.archit.model.Flashcard;
import com.seltavik.ld.dict.archit.ui.activities.DemoTermsActivity;
import com.seltavik.ld.dict.archit.viewmodel.EventViewModel;
import com.seltavik.ld.dict.business.R;

/**
 * Binding for activity_list_of_terms. The search box is two-way bound to query.text (property
 * 40); each new text goes to BindingAdapters.bindSearchText, which filters the view model's list.
 * The root is the drawer; navigation_layout is included in slot 1.
 */
public class ActivityListOfTermsBinding extends TermsBinding {

    /**
     * Six slots: slot 0 is the drawer root, slot 1 the included navigation layout, and slots 2 to
     * 5 the ids below.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(6);

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(0, new String[]{"navigation_layout"}, new int[]{1},
                new int[]{R.layout.navigation_layout});
        sViewsWithIds.put(R.id.emptyView, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.searchEditText, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
    }

    public ActivityListOfTermsBinding(DataBindingComponent _bindingComponent, View _root) {
        // mapBindings fills all six slots, including the included navigation layout's binding in
        // slot 1.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityListOfTermsBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, (DrawerLayout) _bindings[0], (View) _bindings[2],
                (NavigationLayoutBinding) _bindings[1], (RecyclerView) _bindings[3], (EditText) _bindings[4],
                (Toolbar) _bindings[5]);
        _root.setTag(null);
        setRootTag(_root);
        // typed text goes back into query.text
        TextViewBindingAdapter.setTextWatcher(searchEditText, null, null, null, () -> {
            // Skipped until setQuery has run. After that each keystroke updates the Flashcard,
            // which leads back through onFieldChange to a rebind when it notifies property 40.
            if (mQuery != null) {
                mQuery.setText(TextViewBindingAdapter.getTextString(searchEditText));
            }
        });
        invalidateAll();
    }

    @Override
    public void setActivity(DemoTermsActivity activity) {
        // The activity is not observed: bind() reads its focusListener, so a change there shows up
        // only on a later rebind.
        mActivity = activity;
        rebind();
    }

    @Override
    public void setQuery(Flashcard query) {
        mQuery = query;
        // Registers the Flashcard under local field id 0 so its property changes reach
        // onFieldChange. Passing a new query moves the registration to it, and passing null drops
        // it.
        updateRegistration(0, query);
        rebind();
    }

    @Override
    public void setViewModel(EventViewModel viewModel) {
        mViewModel = viewModel;
        rebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // query.text (40) or the whole query (0) changed
        if (fieldId == 40 || fieldId == 0) {
            // Example: after the watcher sets the text "ab", a notification with field 40 rebinds;
            // any other property id returns false and causes no rebind.
            rebind();
            return true;
        }
        return false;
    }

    @Override
    protected void bind() {
        // A null query gives null text, which clears the box and is still passed to
        // bindSearchText.
        String text = mQuery != null ? mQuery.getText() : null;
        TextViewBindingAdapter.setText(searchEditText, text);
        if (mViewModel != null) {
            // Compared by reference so that a rebind after each keystroke does not set the same
            // adapter again, which would make RecyclerView drop and rebuild its item views.
            if (recyclerView.getAdapter() != mViewModel.getAdapter()) {
                recyclerView.setAdapter(mViewModel.getAdapter());
            }
            // Runs on every bind, including the ones the watcher causes, so filtering follows each
            // keystroke.
            BindingAdapters.bindSearchText(searchEditText, mViewModel, text);
        }
        if (mActivity != null) {
            // Reads the activity's focusListener at bind time, so a listener replaced later is
            // attached only on the next bind.
            BindingAdapters.bindFocusChange(searchEditText, mActivity.focusListener);
        }
    }
}
