/* Stand-in for ImagePicker's ImageLoader: only what the app calls. */
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

import java.io.Serializable;

/**
 * 选图界面用它加载图片, 由应用实现
 */
public interface ImageLoader extends Serializable {
    /** 宫格缩略图 */
    void loadImage(ImageView imageView, String imagePath);

    /** 大图预览 */
    void loadPreImage(ImageView imageView, String imagePath);

    /** 选图界面关闭时调用 */
    void clearMemoryCache();
}
