/*
 * Adapts Glide to the imagepicker library's ImageLoader: grid thumbnails load center-cropped,
 * previews load fit-centered, and clearMemoryCache empties Glide's memory cache.
 */
package com.pridatec.haibei.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lcw.library.imagepicker.utils.ImageLoader;
import com.pridatec.haibei.App;

/**
 * ImagePicker 用的图片加载 (Glide; 本地视频取第一帧)
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath)
                .apply(new RequestOptions().centerCrop())
                .into(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath)
                .apply(new RequestOptions().fitCenter())
                .into(imageView);
    }

    /**
     * Uses App.getContext() because no view is passed here.
     */
    @Override
    public void clearMemoryCache() {
        Glide.get(App.getContext()).clearMemory();
    }
}
