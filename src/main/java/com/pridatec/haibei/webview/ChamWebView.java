/*
 * A WebView whose gesture detector turns a confirmed single tap into performClick, so an attached
 * OnClickListener fires while double taps and drags stay with the page.
 */
package com.pridatec.haibei.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView 本身不调用 performClick: 单击 (不是双击缩放或拖动) 时调用, OnClickListener 才有用
 */
public class ChamWebView extends WebView {
    private final GestureDetector detector;

    public ChamWebView(Context context) {
        this(context, null);
    }

    public ChamWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // This fires only after the double-tap timeout passes with no second tap, so a
                // zoom gesture never counts as a click.
                return performClick();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees each event first, but its result is ignored, so the WebView's own
        // handling still decides scrolling and link taps.
        detector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
