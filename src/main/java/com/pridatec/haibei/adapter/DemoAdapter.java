/*
 * Adapts a list of strings to rows of the given layout but fills nothing into them, because
 * convert only logs each row's layout position.
 */
package com.pridatec.haibei.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatec.haibei.utils.LogUtils;

import java.util.List;

public class DemoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DemoAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, String item) {
        LogUtils.e("dfdsjfdkls::"+holder.getLayoutPosition() );
    }
}
