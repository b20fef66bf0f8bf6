/*
 * Shrinks an activity's content child to sit above the soft keyboard when the window doesn't
 * resize itself. assistActivity attaches a global-layout listener to the content FrameLayout. Each
 * layout pass runs resizeChild, which compares the visible frame's bottom with the last one seen.
 */
package com.pridatec.haibei.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏或透明状态栏时 adjustResize 不起作用: 键盘弹出时把内容的高度缩到键盘上方.
 * 监听 content 容器本身, 所以可以在 setContentView 之前调用.
 */
public class SoftHideKeyBoardUtil {
    private final FrameLayout content;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        content = (FrameLayout) activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeChild();
            }
        });
    }

    private void resizeChild() {
        View child = content.getChildAt(0);
        // There is no child before setContentView; the listener stays attached and resizes once a
        // child exists.
        if (child == null) {
            return;
        }
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        // An unchanged bottom means nothing to do; this also stops the layout requested below from
        // looping.
        if (visible.bottom == usableHeightPrevious) {
            return;
        }
        usableHeightPrevious = visible.bottom;
        int rootHeight = content.getRootView().getHeight();
        int[] location = new int[2];
        content.getLocationOnScreen(location);
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // The keyboard counts as shown when more than a quarter of the root is hidden. With a 2000
        // px root and a visible bottom of 1200, 800 > 500, and a content top of 80 gives a height
        // of 1120.
        if (rootHeight - visible.bottom > rootHeight / 4) {
            // 键盘显示: 内容到可见区域底部为止
            lp.height = visible.bottom - location[1];
        } else {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        child.requestLayout();
    }
}
