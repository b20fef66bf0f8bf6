/*
 * A plain TextView that holds an ISpanClick listener and, through setAdapter, hands itself to a
 * FavortListAdapter via bindListView.
 */
package com.pridatec.haibei.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pridatec.haibei.adapter.FavortListAdapter;

/**
 * 点赞显示 View
 */
public class FavortListView extends TextView {

    private ISpanClick mSpanClickListener;

    public void setSpanClickListener(ISpanClick listener) {
        mSpanClickListener = listener;
    }

    public ISpanClick getSpanClickListener() {
        return mSpanClickListener;
    }

    public FavortListView(Context context) {
        super(context);
    }

    public FavortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FavortListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The adapter is not stored here; this view only passes itself to the adapter's bindListView,
     * so the adapter keeps the link.
     */
    public void setAdapter(FavortListAdapter adapter) {
        adapter.bindListView(this);
    }

}
