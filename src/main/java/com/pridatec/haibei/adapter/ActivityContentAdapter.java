/*
 * Shows one block of activity detail content per row: an item of type 1 is shown as text, and an
 * item of type 2 is loaded as an image from its value.
 */
package com.pridatec.haibei.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.bean.ActivityDetailBeanold;

import java.util.List;

public class ActivityContentAdapter extends BaseQuickAdapter<ActivityDetailBeanold.activity_desc_item, BaseViewHolder> {
    public ActivityContentAdapter(int layoutResId, @Nullable List<ActivityDetailBeanold.activity_desc_item> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityDetailBeanold.activity_desc_item item) {
        ImageView iv_activity = helper.getView(R.id.iv_activity);
        TextView tv_text = helper.getView(R.id.tv_text);
        // Both views are hidden first because rows are recycled, so a row whose type is neither 1
        // nor 2 shows nothing instead of the last item's content.
        iv_activity.setVisibility(View.GONE);
        tv_text.setVisibility(View.GONE);
        //文字
        if (item.getType() == 1) {
            tv_text.setVisibility(View.VISIBLE);
            tv_text.setText(item.getValue());
        }
        //图片
        if (item.getType() == 2) {
            // Here the value is used as an image address and handed to App.setImage, not shown as
            // text.
            iv_activity.setVisibility(View.VISIBLE);
            //图片
            App.setImage(mContext, item.getValue(), iv_activity);
        }
    }
}
