/*
 * Wraps one Toast built from the application context; setMsg changes that same toast's text and
 * show redisplays it instead of queuing a new one.
 */
package com.pridatec.mclibrary.views;

import android.content.Context;
import android.widget.Toast;

/**
 * 同一个 toast 换文字, 不排队
 */
public class MyToast {
    private final Toast toast;

    private MyToast(Context context, String msg, int duration) {
        toast = Toast.makeText(context.getApplicationContext(), msg, duration);
    }

    public static MyToast makeText(Context context, String msg, int duration) {
        return new MyToast(context, msg, duration);
    }

    public void setMsg(String msg) {
        toast.setText(msg);
    }

    public void show() {
        toast.show();
    }
}
