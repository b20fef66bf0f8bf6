/*
 * Lists a teacher's early-education classes for one day, reusing the course row layout. Row taps
 * are reported by position through an optional callback.
 */
package com.pridatec.haibei.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.bean.MorningTheacherBean;
import com.pridatec.mclibrary.views.RoundImageView;

import java.util.List;

/**
 * 老师某天的早教课, 行的样子同家长的课程列表 (item_course). 点一行回调它的位置.
 */
public class MorningTheacherAdapter extends BaseQuickAdapter<MorningTheacherBean.DataBean.ListBean, BaseViewHolder> {

    private MorningTeacherCallBack morningTeacherCallBack;

    public MorningTheacherAdapter(List<MorningTheacherBean.DataBean.ListBean> data, Context context) {
        super(R.layout.item_course, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MorningTheacherBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_title, item.getClass_name());
        helper.setText(R.id.tv_weekday, item.getWeekday());
        // Appending "" turns the numbers into strings; setText with an int would be taken as a
        // string resource id.
        helper.setText(R.id.tv_last_num, item.getRemaining_number() + "");
        helper.setText(R.id.tv_yuyue_num, item.getReservation_number() + "");
        helper.setText(R.id.tv_time, "上课时间：" + item.getAttend_class_date());
        RoundImageView roundImageView = helper.getView(R.id.iv_avater);
        App.setImage(mContext, item.getCoures_file(), roundImageView);
        // The listener is set on every bind. getLayoutPosition is read at tap time, so the
        // reported position follows the row's current place in the list.
        helper.itemView.setOnClickListener(v -> {
            // Taps made before a callback is set are ignored.
            if (morningTeacherCallBack != null) {
                morningTeacherCallBack.onItemClick(helper.getLayoutPosition());
            }
        });
    }

    public void setMorningTeacherCallBack(MorningTeacherCallBack morningTeacherCallBack) {
        this.morningTeacherCallBack = morningTeacherCallBack;
    }

    public interface MorningTeacherCallBack {
        void onItemClick(int position);
    }
}
