/*
 * A vertical LinearLayout that inflates mc_view_empty into itself, so that layout's children
 * become its own children.
 */
package com.pridatec.mclibrary.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.pridatec.haibei.R;

/**
 * 列表没有数据时显示: 图片和 "暂无数据"
 */
public class EmptyView extends LinearLayout {

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.mc_view_empty, this, true);
    }
}
