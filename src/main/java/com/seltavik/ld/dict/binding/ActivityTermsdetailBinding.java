/*
 * Finds the term detail screen's navigation buttons, image, definitions list, speak toggle,
 * toolbar and title once and passes them to TermsDetailBinding. Nothing is bound or listened to
 * here; the screen reads the fields and wires them itself.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.seltavik.ld.dict.business.R;

/**
 * Binding for activity_termsdetail; there are no expressions.
 */
public class ActivityTermsdetailBinding extends TermsDetailBinding {

    /**
     * Fourteen ids fill slots 1 to 14, so the size is 15. Slot 0 is unused.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btnAutoPlay, 1);
        sViewsWithIds.put(R.id.btnContribute, 2);
        sViewsWithIds.put(R.id.btnEdubank, 3);
        sViewsWithIds.put(R.id.btnNext, 4);
        sViewsWithIds.put(R.id.btnNutrition, 5);
        sViewsWithIds.put(R.id.btnPrevious, 6);
        sViewsWithIds.put(R.id.btnStopPlay, 7);
        sViewsWithIds.put(R.id.ivTermImage, 8);
        sViewsWithIds.put(R.id.layoutDefinitions, 9);
        sViewsWithIds.put(R.id.layoutShare, 10);
        sViewsWithIds.put(R.id.lvDefinitions, 11);
        sViewsWithIds.put(R.id.toggleSpeak, 12);
        sViewsWithIds.put(R.id.toolbar, 13);
        sViewsWithIds.put(R.id.tvTermName, 14);
    }

    public ActivityTermsdetailBinding(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 15, null, sViewsWithIds));
    }

    private ActivityTermsdetailBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // Most buttons and both layouts are passed as plain View, so the layout may use any widget
        // type for those ids. btnEdubank and ivTermImage must be ImageViews, lvDefinitions an
        // ExpandableListView, toggleSpeak a ToggleButton and toolbar the AppCompat Toolbar, or the
        // casts throw.
        super(_bindingComponent, _root, (View) _bindings[1], (View) _bindings[2], (ImageView) _bindings[3],
                (View) _bindings[4], (View) _bindings[5], (View) _bindings[6], (View) _bindings[7],
                (ImageView) _bindings[8], (View) _bindings[9], (View) _bindings[10],
                (ExpandableListView) _bindings[11], (ToggleButton) _bindings[12], (Toolbar) _bindings[13],
                (TextView) _bindings[14]);
        _root.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}
