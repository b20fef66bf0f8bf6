/*
 * Loads a local path or URL into an ImageView through Glide, center-cropping the image so it fills
 * the view.
 */
package com.pridatec.haibei.photopicker;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 显示本地路径或 url (视频取第一帧)
 */
public class ImageLoaderUtils {

    public static void display(Context context, ImageView imageView, String pathOrUrl) {
        Glide.with(context).load(pathOrUrl)
                .apply(new RequestOptions().centerCrop())
                .into(imageView);
    }
}
