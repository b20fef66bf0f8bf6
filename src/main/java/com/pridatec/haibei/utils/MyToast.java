/*
 * Shows short toasts through one shared instance: the first call creates it, and later calls
 * replace its text and show it again.
 */
package com.pridatec.haibei.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示: 同一个 toast 换文字, 不排队
 */
public class MyToast {
    private static com.pridatec.mclibrary.views.MyToast toast;

    public static void showShort(Context context, String msg) {
        if (toast == null) {
            toast = com.pridatec.mclibrary.views.MyToast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setMsg(msg);
        }
        toast.show();
    }
}
