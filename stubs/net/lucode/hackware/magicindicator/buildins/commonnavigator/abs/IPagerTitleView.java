/* Stand-in for MagicIndicator's IPagerTitleView: only what the app calls. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * 导航条上的一个标题 (须是 View)
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
