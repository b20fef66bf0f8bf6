// Stand-in for RongCloud IMKit's io.rong.imkit.emoticon.IEmoticonTab: one tab of the input bar's emoticon panel.
package io.rong.imkit.emoticon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface IEmoticonTab {
    /** 标签栏上的图标 */
    Drawable obtainTabDrawable(Context context);

    /** 标签的内容 */
    View obtainTabPager(Context context);

    void onTableSelected(int position);
}
