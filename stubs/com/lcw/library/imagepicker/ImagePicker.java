/* Stand-in for ImagePicker (com.lcw): only what the app calls. */
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lcw.library.imagepicker.utils.ImageLoader;

/**
 * 选图配置 (单例). start 打开选图界面, 选中的路径以 String ArrayList 放在
 * EXTRA_SELECT_IMAGES 里随 RESULT_OK 返回
 */
public class ImagePicker {
    public static final String EXTRA_SELECT_IMAGES = "selectItems";

    private static final ImagePicker INSTANCE = new ImagePicker();

    private String title;
    private boolean showCamera;
    private boolean showImage = true;
    private boolean showVideo = true;
    private boolean filterGif;
    private boolean singleType;
    private int maxCount = 1;
    private ImageLoader imageLoader;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public ImagePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImagePicker showImage(boolean showImage) {
        this.showImage = showImage;
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    public ImagePicker filterGif(boolean filterGif) {
        this.filterGif = filterGif;
        return this;
    }

    /**
     * 为 true 时图片和视频不能同时选
     */
    public ImagePicker setSingleType(boolean singleType) {
        this.singleType = singleType;
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class), requestCode);
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public boolean isShowImage() {
        return showImage;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    public boolean isFilterGif() {
        return filterGif;
    }

    public boolean isSingleType() {
        return singleType;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
