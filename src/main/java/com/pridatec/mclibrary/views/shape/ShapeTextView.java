package com.pridatec.mclibrary.views.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带 shape 背景的 TextView (属性见 attrs.xml 的 ShapeView)
 */
public class ShapeTextView extends TextView {
    private final ShapeBackground shape;

    public ShapeTextView(Context context) {
        this(context, null);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shape = ShapeBackground.attach(this, context, attrs);
    }

    /**
     * 填充色 (颜色值, 不是资源 id), 马上重画背景
     */
    public void setSolidColor(int color) {
        shape.setSolidColor(color);
    }

    /**
     * 边框色 (颜色值)
     */
    public void setStroke_Color(int color) {
        shape.setStrokeColor(color);
    }
}
