/*
 * Binds each course's info to a row of four head counts through BaseQuickAdapter's view holder.
 * mContext is taken from the constructor argument.
 */
package com.pridatec.haibei.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatec.haibei.R;
import com.pridatec.haibei.bean.MorningDetailBean;

import java.util.List;

/**
 * 课程信息: 一行人数统计 (容量、已预约、会员、体验). 没有 info 的数据显示空白.
 */
public class MorningTeacherAdapter extends BaseQuickAdapter<MorningDetailBean.DataBean, BaseViewHolder> {

    public MorningTeacherAdapter(List<MorningDetailBean.DataBean> data, Context context) {
        super(R.layout.item_morning_teacher, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MorningDetailBean.DataBean item) {
        MorningDetailBean.DataBean.InfoBean info = item.getInfo();
        if (info == null) {
            return;
        }
        // Each count is joined into its label; for example, a capacity of 20 shows 课程容量：20人.
        helper.setText(R.id.tv_capacity, "课程容量：" + info.getCapacity() + "人");
        helper.setText(R.id.tv_total_number, "已预约：" + info.getTotal_number() + "人");
        helper.setText(R.id.tv_member_count, "会员：" + info.getMember_count() + "人");
        helper.setText(R.id.tv_experience_count, "体验：" + info.getExperience_count() + "人");
    }
}
