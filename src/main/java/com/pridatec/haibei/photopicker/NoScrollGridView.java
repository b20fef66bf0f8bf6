/*
 * GridView that reports its full content height so that it can sit inside a ScrollView.
 */
package com.pridatec.haibei.photopicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 全部展开, 不自己滚动的 GridView (放在 ScrollView 里用)
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with an AT_MOST height of Integer.MAX_VALUE >> 2, the largest size that fits
        // the spec's size bits, so every row is laid out instead of scrolling.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
