/*
 * Lists leave records, each row showing the leave type, start time, end time and weekday. The
 * avatar comes from shared preferences under useravatar rather than from the record. The row
 * background then marks whether the leave is over. The date part of the end time is pushed to
 * 23:59:59 and compared with the current time, which gives #EEEEEE once that moment has passed and
 * white otherwise.
 */
package com.pridatec.haibei.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.base.MyBaseAdapter;
import com.pridatec.haibei.bean.LeaveRecorBean;
import com.pridatec.haibei.utils.LogUtils;
import com.pridatec.mclibrary.utils.currency.SPUtils;
import com.pridatec.mclibrary.views.RoundImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LeaveRecordAdapter extends MyBaseAdapter<LeaveRecorBean> {

    public LeaveRecordAdapter(int layoutResId, @Nullable List<LeaveRecorBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveRecorBean item) {


        // The first row sets a different visibility for v1 than the other rows do. Because rows
        // are recycled, each branch must set it explicitly.
        if (helper.getLayoutPosition()==0){
            helper.setGone(R.id.v1, true);
        }else {
            helper.setGone(R.id.v1, false);

        }

        helper.setText(R.id.tv_leave_type,"请假类型："+item.getLeave_type_text());
        helper.setText(R.id.tv_leave_start_time,"开始时间："+item.getStart_time());
        helper.setText(R.id.tv_leave_end_time,"结束时间："+item.getEnd_time());
        helper.setText(R.id.tv_leave_weekday,item.getWeekday());
        RoundImageView avatar = helper.getView(R.id.leave_img);
        // Every row shows the same avatar, read from preferences with "" as the default when
        // nothing is stored.
        App.setImage(mContext, SPUtils.getString(mContext,"useravatar",""),avatar);
        try {
            String endTime=item.getEnd_time();
            // Only the text before the first space is kept, so an end time late in the morning
            // still counts as current until the end of that day. An end time with no space is kept
            // whole.
            String strTime=endTime.split(" ")[0];
            String newTime=strTime+" 23:59:59";
            // The formatter parses in the device's default time zone, the same zone as new Date(),
            // so the two millisecond values are comparable.
            SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date checkEndTime=formatter.parse(newTime);
            Date date=new Date();

            LogUtils.e("班级时间 "+newTime+"  "+checkEndTime.getTime());
            //已过去
            if (date.getTime()>checkEndTime.getTime()){
                helper.setBackgroundColor(R.id.ll_container, Color.parseColor("#EEEEEE"));

            }else {
                helper.setBackgroundColor(R.id.ll_container, ContextCompat.getColor(mContext,R.color.white));
            }
        } catch (ParseException e) {
            // If the string does not parse, no background is set for this row.
            LogUtils.e("时间异常");
            e.printStackTrace();
        }



    }

}
