/*
 * Adds nothing to RelativeLayout beyond the inflation constructor, so layouts can declare it by
 * name.
 */
package com.seltavik.ld.dict.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The home screen's tile area: a RelativeLayout whose tiles the screen places itself.
 */
public class RippleBackground extends RelativeLayout {

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
