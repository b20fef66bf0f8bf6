/*
 * Immutable settings for ImgSelActivity, built with a Builder that requires the ImageLoader and
 * gives every other setting a default. build copies the builder's current values into final
 * fields, so later builder calls don't change a config already built.
 */
package com.pridatec.haibei.photopicker;

import android.graphics.Color;

/**
 * ImgSelActivity 的设置. 里面有调用方的 ImageLoader (常常是匿名内部类), 所以不放进 Intent.
 */
public class ImgSelConfig {
    public final ImageLoader loader;
    public final boolean multiSelect;
    /** 确定按钮的背景色 */
    public final int btnBgColor;
    public final int statusBarColor;
    public final int titleBgColor;
    /** 返回图标, drawable 资源 id (0: 不显示图标, 仍可点) */
    public final int backResId;
    public final String title;
    /** 第一格是否是拍照 */
    public final boolean needCamera;
    /**
     * Selection limit that ImgSelActivity checks in multi-select mode and shows in the confirm
     * button's text.
     */
    public final int maxNum;

    private ImgSelConfig(Builder b) {
        loader = b.loader;
        multiSelect = b.multiSelect;
        btnBgColor = b.btnBgColor;
        statusBarColor = b.statusBarColor;
        titleBgColor = b.titleBgColor;
        backResId = b.backResId;
        title = b.title;
        needCamera = b.needCamera;
        maxNum = b.maxNum;
    }

    /**
     * Defaults: multi-select on, camera cell on, up to 9 images, transparent button, black status
     * and title bars, title "图片" and backResId 0. Each setter returns the builder for chaining.
     */
    public static class Builder {
        private final ImageLoader loader;
        private boolean multiSelect = true;
        private int btnBgColor = Color.TRANSPARENT;
        private int statusBarColor = Color.BLACK;
        private int titleBgColor = Color.BLACK;
        private int backResId;
        private String title = "图片";
        private boolean needCamera = true;
        private int maxNum = 9;

        /**
         * The loader is the only required setting; the activity calls it for every image cell.
         */
        public Builder(ImageLoader loader) {
            this.loader = loader;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder btnBgColor(int color) {
            this.btnBgColor = color;
            return this;
        }

        public Builder statusBarColor(int color) {
            this.statusBarColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            this.titleBgColor = color;
            return this;
        }

        public Builder backResId(int resId) {
            this.backResId = resId;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            this.needCamera = needCamera;
            return this;
        }

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        public ImgSelConfig build() {
            return new ImgSelConfig(this);
        }
    }
}
