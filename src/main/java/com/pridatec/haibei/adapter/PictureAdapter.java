/*
 * Photo grid: each string item is an image address handed to App.setImage for the cell's ImageView
 * in the item_my_class_photo layout. No click handling is added here, and data may be null, as
 * annotated.
 */
package com.pridatec.haibei.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatec.haibei.App;
import com.pridatec.haibei.R;

import java.util.List;

/**
 * 图片格子: 每格一张网络图片 (地址).
 */
public class PictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PictureAdapter(@Nullable List<String> data) {
        super(R.layout.item_my_class_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView photo = helper.getView(R.id.iv_photo);
        App.setImage(mContext, item, photo);
    }
}
