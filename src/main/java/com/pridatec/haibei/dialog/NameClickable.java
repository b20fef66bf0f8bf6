/*
 * Styles a span of text as a grey-blue, unstyled link and reports a tap to a listener as the
 * position it was built with.
 */
package com.pridatec.haibei.dialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pridatec.haibei.App;
import com.pridatec.haibei.R;

public class NameClickable extends ClickableSpan implements View.OnClickListener {

    private final ISpanClick mListener;
    private int mPosition;

    public NameClickable(ISpanClick listener, int position) {
        mListener = listener;
        mPosition = position;
    }

    /**
     * One method serves both ClickableSpan and View.OnClickListener, since both declare
     * onClick(View). The tapped view is ignored and only mPosition is passed on.
     */
    @Override
    public void onClick(View widget) {
        if (null != mListener)
            mListener.onClick(mPosition);
    }

    /**
     * The colour is read from the application context each time the span is drawn.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        /**设置文字颜色*/
        ds.setColor(App.getContext().getResources().getColor(R.color.color_8290AF));
        /**去掉下划线*/
        ds.setUnderlineText(false);
        // Removes any shadow layer, so link text draws flat.
        ds.clearShadowLayer();
    }
}
