/* Stand-in for Umeng's ShareBoardConfig: only what the app calls. */
package com.umeng.socialize.shareboard;

/**
 * 分享面板样式: 默认居中, 方形图标, 无取消按钮
 */
public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_BOTTOM = 3;
    public static final int BG_SHAPE_CIRCULAR = 1;

    private int position;
    private int menuItemShape;
    private boolean cancelButtonVisible;

    public void setShareboardPostion(int position) {
        this.position = position;
    }

    public void setMenuItemBackgroundShape(int shape) {
        this.menuItemShape = shape;
    }

    public void setCancelButtonVisibility(boolean visible) {
        this.cancelButtonVisible = visible;
    }

    public boolean isAtBottom() {
        return position == SHAREBOARD_POSITION_BOTTOM;
    }

    public boolean isCircular() {
        return menuItemShape == BG_SHAPE_CIRCULAR;
    }

    public boolean isCancelButtonVisible() {
        return cancelButtonVisible;
    }
}
