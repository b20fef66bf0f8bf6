/*
 * Opens the soft keyboard for a view, either at once or after a delay, or toggles it through a
 * context. The delayed form posts a task to the view and then calls the immediate form.
 */
package com.pridatec.haibei.log;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 输入法工具类
 */
public class InputMethodUtils {
    /**
     * 弹出键盘
     *
     * @param editText 接受输入法的View
     */
    public static void showInputMethod(View editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, and then the keyboard is left alone.
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 切换键盘的显示状态
     */
    public static void showInputMethod(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS means that, when toggling hides the keyboard, one forced open explicitly
        // stays up.
        imm.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 延迟弹出键盘
     *
     * @param editText 接受输入法的View
     * @param delayMillis 延迟时间
     */
    public static void showInputMethod(final View editText, long delayMillis) {
        if (editText == null) {
            return;
        }
        // The task runs on the view's UI thread after delayMillis; a null view returns before
        // anything is posted.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInputMethod(editText);
            }
        }, delayMillis);
    }
}
