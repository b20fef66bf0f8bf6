/*
 * Builds a GradientDrawable with fill, stroke color and width, and corner radius from the
 * ShapeView attributes, and sets it as the owning view's background. The constructor reads the
 * attributes and applies them only when the XML sets at least one. setSolidColor and
 * setStrokeColor each change one field and rebuild the whole drawable, keeping the other values.
 */
package com.pridatec.mclibrary.views.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.pridatec.haibei.R;

/**
 * Shape* 控件共用的背景: 填充色, 边框色和宽度, 圆角 (attrs.xml 里的 ShapeView)
 */
class ShapeBackground {
    private final View view;
    /**
     * Unset colors stay transparent; width and radius default to 0, which means no stroke and
     * square corners.
     */
    private int solidColor = Color.TRANSPARENT;
    private int strokeColor = Color.TRANSPARENT;
    private int strokeWidth;
    private float cornerRadius;

    /**
     * 读 xml 的 ShapeView 属性; 写了属性时才替换控件原来的背景
     */
    static ShapeBackground attach(View view, Context context, AttributeSet attrs) {
        return new ShapeBackground(view, context, attrs);
    }

    private ShapeBackground(View view, Context context, AttributeSet attrs) {
        this.view = view;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeView);
        // getIndexCount counts only the ShapeView attributes actually present, so a view with none
        // keeps its own background.
        boolean any = a.getIndexCount() > 0;
        solidColor = a.getColor(R.styleable.ShapeView_solid_color, solidColor);
        strokeColor = a.getColor(R.styleable.ShapeView_stroke_Color, strokeColor);
        strokeWidth = a.getDimensionPixelSize(R.styleable.ShapeView_stroke_width, 0);
        cornerRadius = a.getDimension(R.styleable.ShapeView_corner_radius, 0);
        a.recycle();
        if (any) {
            apply();
        }
    }

    void setSolidColor(int color) {
        solidColor = color;
        apply();
    }

    void setStrokeColor(int color) {
        strokeColor = color;
        apply();
    }

    private void apply() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(solidColor);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(cornerRadius);
        view.setBackground(drawable);
    }
}
