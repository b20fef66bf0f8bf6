/* Stand-in for NineGridView's NineGridViewAdapter: only what the app calls. */
package com.lzy.ninegrid;

import android.content.Context;

import java.util.List;

/**
 * 宫格的数据; 点击某张图时回调 onImageItemClick
 */
public abstract class NineGridViewAdapter {
    protected Context context;
    private final List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    protected abstract void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo);
}
