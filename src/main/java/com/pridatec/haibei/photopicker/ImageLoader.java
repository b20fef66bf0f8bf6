/*
 * Callback that ImgSelActivity uses to draw each gallery image path into its grid cell.
 */
package com.pridatec.haibei.photopicker;

import android.content.Context;
import android.widget.ImageView;

/**
 * ImgSelActivity 用来显示图片
 */
public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
