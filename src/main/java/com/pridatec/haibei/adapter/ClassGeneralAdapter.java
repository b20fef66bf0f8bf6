/*
 * Fills each class row with the course name, weekday, remaining and reserved counts, class time
 * and cover image from a ClassListBean. When the isCoursLeave flag is set, the row's background
 * also shows whether leave can still be requested, judged against the end of the class's start
 * day. convert runs once per bound row, so the deadline check is redone on every bind.
 */
package com.pridatec.haibei.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.base.MyBaseAdapter;
import com.pridatec.haibei.bean.ClassListBean;
import com.pridatec.haibei.utils.LogUtils;
import com.pridatec.mclibrary.views.RoundImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ClassGeneralAdapter  extends MyBaseAdapter<ClassListBean>{

    public ClassGeneralAdapter(int layoutResId, @Nullable List<ClassListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassListBean item) {
       helper.getLayoutPosition();
       helper.setText(R.id.tv_title,item.getClass_name());
       helper.setText(R.id.tv_weekday,item.getWeekday());
       helper.setText(R.id.tv_last_num,item.getRemaining_number()+"");
       helper.setText(R.id.tv_yuyue_num,item.getReservation_number()+"");
       helper.setText(R.id.tv_time,"上课时间："+item.getAttend_class_date());
       RoundImageView roundImageView=helper.getView(R.id.iv_avater);
       App.setImage(mContext,item.getCoures_file(),roundImageView);

       // Only the leave screen colours the background; in other modes ll_container keeps whatever
       // colour it already has.
       if(isCoursLeave){
           //请假界面
           try {
               String classTime=item.getAttend_class_date();
               // The time text holds a range joined by " - ", and only its start part is kept.
               String date=classTime.split(" - ")[0];
               LogUtils.e("班级时间 "+classTime);
               LogUtils.e("班级时间 "+date);
               // Only the date before the first space is kept and " 23:59:59" is appended, so the
               // deadline is the last second of the class day whatever hour the class starts.
               Date deadline = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date.split(" ")[0]+" 23:59:59" );//请假截止时间
               Date now=new Date();//当前时间
               LogUtils.e("班级时间 "+date+"  "+deadline.getTime());
               // A row stays white until that last second and turns grey from then on.
               if(now.getTime()<deadline.getTime()){
                helper.setBackgroundColor(R.id.ll_container, ContextCompat.getColor(mContext, R.color.white));
               }else {
                   helper.setBackgroundColor(R.id.ll_container,Color.parseColor("#EEEEEE"));
               }
           } catch (ParseException e) {
               LogUtils.e("时间异常");
               e.printStackTrace();
           }
       }
    }
}
