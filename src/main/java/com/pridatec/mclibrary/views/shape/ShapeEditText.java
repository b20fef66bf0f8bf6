/*
 * An EditText whose constructor hands itself to ShapeBackground, which replaces its background
 * only when ShapeView attributes are set.
 */
package com.pridatec.mclibrary.views.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 带 shape 背景的 EditText (属性见 attrs.xml 的 ShapeView)
 */
public class ShapeEditText extends EditText {
    public ShapeEditText(Context context) {
        this(context, null);
    }

    public ShapeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        ShapeBackground.attach(this, context, attrs);
    }
}
