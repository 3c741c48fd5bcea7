/*
 * Looks up the icon and name by id and takes the row container from slot 0 of the mapped array. It
 * hands all three to TopicItemBinding, and later passes run the inherited bind().
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.seltavik.ld.dict.business.R;

/**
 * Binding for topic_items. The root (slot 0) is itemLayout; there are no expressions.
 */
public class TopicItemsBinding extends TopicItemBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.topicIcon, 1);
        sViewsWithIds.put(R.id.topicName, 2);
    }

    public TopicItemsBinding(DataBindingComponent _bindingComponent, View _root) {
        // Asks for 3 slots: slot 0 for the root and slots 1 and 2 for the ids in sViewsWithIds.
        // The count has to be larger than every slot number used.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 3, null, sViewsWithIds));
    }

    private TopicItemsBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, (RelativeLayout) _bindings[0], (ImageView) _bindings[1], (TextView) _bindings[2]);
        _root.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}
