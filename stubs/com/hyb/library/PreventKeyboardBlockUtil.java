/* Stand-in for PreventKeyboardBlockUtil (com.hyb.library): only what the app calls. */
package com.hyb.library;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出时把界面上移, 让 btnView 露在键盘上方; 键盘收起时复位.
 * register 与 unRegister 成对调用 (如 onResume / onPause)
 */
public class PreventKeyboardBlockUtil {
    private static PreventKeyboardBlockUtil instance;

    private final Activity activity;
    private final View content;
    private View btnView;

    private final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (btnView == null) return;
            Rect visible = new Rect();
            content.getWindowVisibleDisplayFrame(visible);
            int screenHeight = content.getRootView().getHeight();
            float shift = 0;
            // 可见区域比屏幕矮四分之一以上, 视为键盘弹出
            if (screenHeight - visible.bottom > screenHeight / 4) {
                int[] location = new int[2];
                btnView.getLocationOnScreen(location);
                float btnBottom = location[1] + btnView.getHeight() - content.getTranslationY();
                shift = Math.max(0, btnBottom - visible.bottom);
            }
            content.setTranslationY(-shift);
        }
    };

    private PreventKeyboardBlockUtil(Activity activity) {
        this.activity = activity;
        this.content = activity.findViewById(android.R.id.content);
    }

    public static PreventKeyboardBlockUtil getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new PreventKeyboardBlockUtil(activity);
        }
        return instance;
    }

    public PreventKeyboardBlockUtil setBtnView(View btnView) {
        this.btnView = btnView;
        return this;
    }

    public void register() {
        content.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public void unRegister() {
        content.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        content.setTranslationY(0);
        // 不再持有这个 Activity
        instance = null;
    }
}
