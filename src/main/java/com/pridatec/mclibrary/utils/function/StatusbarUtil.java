/*
 * Sets the status bar's color, whether content is laid out behind it and whether its icons are
 * dark; each public method resolves a color and calls apply. apply only edits window flags and the
 * decor view's system UI flags. It reads the current UI flags first, so flags set elsewhere
 * survive. Below Lollipop it does nothing, and dark icons take effect only from Marshmallow.
 */
package com.pridatec.mclibrary.utils.function;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏: 颜色, 内容是否画到状态栏下面, 图标文字是否为黑色.
 * 只改 window 和 decorView, 所以 setContentView 前后调用都可以.
 */
public class StatusbarUtil {

    /**
     * @param dark      黑色图标文字
     * @param fitBar    true: 白色状态栏, 内容在状态栏下方; false: 透明状态栏, 内容画到状态栏里
     */
    public static void setFontBlack(Activity activity, boolean dark, boolean fitBar) {
        // fitBar true gives a white bar with content below it; false gives a transparent bar with
        // content drawn behind it, so color and drawBehind always change together.
        apply(activity, fitBar ? Color.WHITE : Color.TRANSPARENT, !fitBar, dark);
    }

    /**
     * 通知栏透明, 内容画到状态栏里
     */
    public static void setBgTransparent(Activity activity) {
        apply(activity, Color.TRANSPARENT, true, false);
    }

    /**
     * 通知栏透明, dark 为 true 时黑色图标文字
     */
    public static void setBgTransparent(Activity activity, boolean dark) {
        apply(activity, Color.TRANSPARENT, true, dark);
    }

    /**
     * 状态栏为颜色资源 colorRes, 内容在下方
     */
    public static void setBgColorLight(Activity activity, int colorRes, boolean dark) {
        // colorRes is a resource id, resolved here to a color value before apply uses it.
        apply(activity, ContextCompat.getColor(activity, colorRes), false, dark);
    }

    private static void apply(Activity activity, int color, boolean drawBehind, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // setStatusBarColor has no effect while translucent status is set, so that flag is cleared
        // before the color is applied.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        int behind = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Both layout flags are added or removed together; setBgColorLight passes false and strips
        // them, which undoes an earlier setBgTransparent.
        flags = drawBehind ? flags | behind : flags & ~behind;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
