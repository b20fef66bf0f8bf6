/*
 * Binds each list row by testing the item's runtime type. Announcement items (GongGaoBean) and
 * activity items (HuodongBean) fill the same title, time and round-image views, so one row layout
 * serves both. Items of any other type leave the recycled row as it was. Images load through
 * App.setImage with the adapter's context.
 */
package com.pridatec.haibei.base;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.bean.GongGaoBean;
import com.pridatec.haibei.bean.HuodongBean;
import com.pridatec.mclibrary.views.RoundImageView;

import java.util.List;

public class MyBaseAdapter<T> extends BaseQuickAdapter<T,BaseViewHolder> {
    public MyBaseAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }
    public boolean isCoursLeave=false;
    @Override
    protected void convert(BaseViewHolder helper, T item) {
        if(item instanceof GongGaoBean)
        {
            GongGaoBean bean= (GongGaoBean) item;
            helper.setText(R.id.tv_title,bean.getAm_title());
            helper.setText(R.id.tv_time,bean.getCreate_time());
            // am_file goes to App.setImage unchecked, so a null or empty value is passed on as it
            // is, unlike the activity branch below.
            RoundImageView circleImageView=helper.getView(R.id.iv_avater);
            App.setImage(mContext,bean.am_file,circleImageView);
        }
        if(item instanceof HuodongBean)
        {
            HuodongBean bean= (HuodongBean) item;
            helper.setText(R.id.tv_title,bean.getActivity_title());
            helper.setText(R.id.tv_time,bean.getCreate_time());
            RoundImageView circleImageView=helper.getView(R.id.iv_avater);
            // Only the first file is shown. With a null or empty list, the image view is cleared
            // (a recycled row may hold another item's picture).
            if(bean.activity_file!=null&&bean.activity_file.size()>0)
                App.setImage(mContext,bean.activity_file.get(0),circleImageView);
            else
                App.setImage(mContext,null,circleImageView);
        }
    }
}
