// Stand-in for RongCloud IMKit's io.rong.imkit.plugin.IPluginModule: one button of the input bar's "+" panel.
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;

public interface IPluginModule {
    Drawable obtainDrawable(Context context);

    String obtainTitle(Context context);

    void onClick(Fragment currentFragment, RongExtension extension);

    /** 由会话界面转来的 onActivityResult (最后点过的插件) */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
