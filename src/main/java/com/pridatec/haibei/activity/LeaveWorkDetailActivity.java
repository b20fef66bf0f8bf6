/*
 * Shows the details of one leave request. The record id comes from the launching Intent, setOthers
 * sends a request for that record, and httpResponse fills the avatar, title, text fields and
 * attachment image from the reply. Request and reply are paired by request code 1, and the loading
 * indicator shown before the call is dismissed when a response arrives.
 */
package com.pridatec.haibei.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.base.BaseHeaderActivity;
import com.pridatec.haibei.bean.LeaveRecordDetailBean;
import com.pridatec.haibei.http.BaseModel;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.http.RequestBodyUtil;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;
import com.pridatec.mclibrary.views.RoundImageView;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 请假详情
 */

public class LeaveWorkDetailActivity extends BaseHeaderActivity implements HttpRxListener {
    @BindView(R.id.iv_avater)
    RoundImageView ivAvater;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_leave_type)
    TextView tvLeaveType;
    @BindView(R.id.tv_leave_start_time)
    TextView tvLeaveStartTime;
    @BindView(R.id.tv_leave_end_time)
    TextView tvLeaveEndTime;
    @BindView(R.id.tv_leave_total_time)
    TextView tvLeaveTotalTime;
    @BindView(R.id.tv_leave_reason)
    TextView tvLeaveReason;
    @BindView(R.id.tv_apply_leave_file)
    ImageView tvLeaveFile;
    /**
     * Record id read from the Intent extra "id" and sent as "pkid", so initView must set it before
     * getData runs.
     */
    private int id;

    @Override
    public void initView() {
        StatusbarUtil.setFontBlack(this,true,true);
        setContentView(R.layout.activity_leave_work_detail);
        id = getIntent().getExtras().getInt("id");
    }

    @Override
    public void setListener() {
        super.setListener();
        setTitleVis(View.VISIBLE,"请假详情");
        setRightVis(View.GONE,"");
    }

    @Override
    public void setOthers() {
        getData();
    }


    @Override
    public void httpResponse(Object t, boolean ok, int requestCode) {
        // This runs before the result is checked, so a failed or unrelated response also hides the
        // loader.
        dismissLoading();
        // Only request code 1, the one getData passes to createRtRx, is handled. Other codes and
        // failed calls leave the views unchanged.
        if (ok&&requestCode==1){
            BaseModel<LeaveRecordDetailBean> data = (BaseModel)t;
            // Only a body code of 0 fills the views. Any other code shows the body's msg as a
            // toast.
            if(data.code==0){
                LeaveRecordDetailBean bean = data.data;
                App.setImage(mContext,bean.getUseravatar(),ivAvater);
                tvTitle.setText(bean.getUsername()+"的请假详情");
                tvLeaveType.setText(bean.getLeave_type_text());
                tvLeaveStartTime.setText(bean.getStart_time());
                tvLeaveEndTime.setText(bean.getEnd_time());
                tvLeaveTotalTime.setText(bean.getLeave_time_lv());
                tvLeaveReason.setText(bean.getLeave_reason());
                // With no attachment URL, the image view is hidden instead of being left blank.
                if (!TextUtils.isEmpty(bean.getLeave_file())) {
                    App.setImage(mContext,bean.getLeave_file(),tvLeaveFile);
                }else{
                    tvLeaveFile.setVisibility(View.GONE);
                }
            }else{
                toastMsg(data.msg);
            }
        }
    }
    private void getData() {
        showLoading();
        Map<String,Object> params = new HashMap<>();
        params.put("token",App.getInstance().getToken());
        params.put("pkid",id);
        Observable<BaseModel<LeaveRecordDetailBean>> observable = RtRxOkHttp.getApiService()
                .getLeaveDetails(RequestBodyUtil.createRequestBody(params));
        // httpResponse checks for request code 1 to recognise this reply, and this activity is the
        // listener that receives it.
        RtRxOkHttp.getInstance().createRtRx(observable,this,1);
    }
}
