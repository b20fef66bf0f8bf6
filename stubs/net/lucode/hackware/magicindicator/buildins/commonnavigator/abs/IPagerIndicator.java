/* Stand-in for MagicIndicator's IPagerIndicator: only what the app calls. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * 画在标题上的指示器 (须是 View, 与标题同一坐标系)
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * 各标题的位置, 布局后给出
     */
    void onPositionDataProvide(List<Rect> dataList);
}
