/*
 * Fills SearchBaseBinding's fields from a nine-slot view array and otherwise does no binding. It
 * keeps no variables and observes nothing, and each executeBindings pass only clears the dirty
 * bits. Slot 0 is the root and slots 1 to 8 are found through the id table.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.dict.business.R;
import com.google.android.gms.ads.AdView;

public class SearchResultBinding extends SearchBaseBinding {

    // views with Ids
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * The id names differ from the field names. R.id.searching (slot 2) becomes searchEditText,
     * R.id.searched (slot 3) becomes resultsRecyclerView, and the root in slot 0 becomes
     * searchingLayout.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg, 1);
        sViewsWithIds.put(R.id.searching, 2);
        sViewsWithIds.put(R.id.searched, 3);
        sViewsWithIds.put(R.id.noResultLayout, 4);
        sViewsWithIds.put(R.id.no_result_found, 5);
        sViewsWithIds.put(R.id.contributeButton, 6);
        sViewsWithIds.put(R.id.adViewLayout, 7);
        sViewsWithIds.put(R.id.adView, 8);
    }

    private long mDirtyFlags = -1L;

    public SearchResultBinding(DataBindingComponent _bindingComponent, View _root) {
        // Nine slots are the root in slot 0 plus the eight ids in sViewsWithIds.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 9, sIncludes, sViewsWithIds));
    }

    /**
     * Arguments follow the base constructor's order, not slot order. So slot 8 (adView) goes
     * first, slot 1 (bg) is passed as a plain View, and slot 0, the root, becomes searchingLayout.
     */
    private SearchResultBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, 0
                , (AdView) _bindings[8], (LinearLayout) _bindings[7], (View) _bindings[1], (TextView) _bindings[6], (RelativeLayout) _bindings[0], (TextView) _bindings[5], (RelativeLayout) _bindings[4], (RecyclerView) _bindings[3], (EditText) _bindings[2]
        );
        // Only the root held a binding tag to clear, since the other eight views were found by id.
        this.searchingLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this class uses. The pass it triggers clears it and writes no
            // view.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True only between invalidateAll and the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and keeps nothing, because this layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered here, so false, and no rebind, is the only outcome.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
