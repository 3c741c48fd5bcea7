/*
 * Keeps the topic row's container, icon and name view for code that fills them in. The class
 * declares no variables or expressions, so the binding itself never writes to these views.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Base for a topic row binding (topic_items).
 */
public abstract class TopicItemBinding extends SimpleBinding {

    public final RelativeLayout itemLayout;

    public final ImageView topicIcon;

    public final TextView topicName;

    protected TopicItemBinding(DataBindingComponent _bindingComponent, View _root, RelativeLayout itemLayout, ImageView topicIcon, TextView topicName) {
        // Nothing is observed, so a pass is scheduled only by invalidateAll() or rebind().
        super(_bindingComponent, _root);
        this.itemLayout = itemLayout;
        this.topicIcon = topicIcon;
        this.topicName = topicName;
    }
}
