/*
 * A LinearLayout whose constructor hands itself to ShapeBackground, which replaces its background
 * only when ShapeView attributes are set.
 */
package com.pridatec.mclibrary.views.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 带 shape 背景的 LinearLayout (属性见 attrs.xml 的 ShapeView)
 */
public class ShapeLinearLayout extends LinearLayout {
    public ShapeLinearLayout(Context context) {
        this(context, null);
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ShapeBackground.attach(this, context, attrs);
    }
}
