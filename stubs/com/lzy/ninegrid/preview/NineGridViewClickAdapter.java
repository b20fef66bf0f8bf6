/* Stand-in for NineGridView's NineGridViewClickAdapter: only what the app calls. */
package com.lzy.ninegrid.preview;

import android.content.Context;
import android.content.Intent;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineGridViewAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * 点图打开大图预览, 从点的那张开始
 */
public class NineGridViewClickAdapter extends NineGridViewAdapter {

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        // Sends no thumbnail bounds, which the library's adapter passes for the preview animation.
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra(ImagePreviewActivity.IMAGE_INFO, (Serializable) imageInfo);
        intent.putExtra(ImagePreviewActivity.CURRENT_ITEM, index);
        context.startActivity(intent);
    }
}
