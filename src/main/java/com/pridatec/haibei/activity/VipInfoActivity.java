/*
 * Member information screen. It reads a user record passed in the "userinfo" extra to fill the
 * avatar, sex icon, class and name. It then requests agreement data with the stored token. In
 * httpResponse it fills the total, remaining and used hours and shows each of three contract
 * sections only when that section's status is 1. The loading indicator is shown before the request
 * and dismissed on every callback. Tapping the use-course row opens CourseDiaryActivity.
 */
package com.pridatec.haibei.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.base.BaseHeaderActivity;
import com.pridatec.haibei.bean.AgreementBean;
import com.pridatec.haibei.bean.UserInfoBean;
import com.pridatec.haibei.http.BaseModel;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.http.RequestBodyUtil;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;
import com.pridatec.mclibrary.views.RoundImageView;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class VipInfoActivity extends BaseHeaderActivity implements HttpRxListener {
    @BindView(R.id.iv_avater)
    RoundImageView ivAvater;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_use)
    TextView tvUse;
    @BindView(R.id.tv_last)
    TextView tvLast;
    /**
     * The unsuffixed, 1 and 2 field groups hold the early childhood class, tutoring class and
     * kindergarten sections, in that order, as httpResponse fills them.
     */
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_last_time)
    TextView tvLastTime;
    @BindView(R.id.tv_leave_num)
    TextView tvLeaveNum;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.tv_start_time1)
    TextView tvStartTime1;
    @BindView(R.id.tv_end_time1)
    TextView tvEndTime1;
    @BindView(R.id.tv_last_time1)
    TextView tvLastTime1;
    @BindView(R.id.tv_leave_num1)
    TextView tvLeaveNum1;
    @BindView(R.id.ll_container1)
    LinearLayout llContainer1;
    @BindView(R.id.tv_start_time2)
    TextView tvStartTime2;
    @BindView(R.id.tv_end_time2)
    TextView tvEndTime2;
    @BindView(R.id.tv_last_time2)
    TextView tvLastTime2;
    @BindView(R.id.tv_leave_num2)
    TextView tvLeaveNum2;
    @BindView(R.id.ll_container2)
    LinearLayout llContainer2;
    @BindView(R.id.course_diary)
    TextView courseDiary;
    /**
     * Read once in initView from the intent; setOthers reads its parent record, so the extra has
     * to be present.
     */
    private UserInfoBean userInfoBean;

    @Override
    public void initView() {

        StatusbarUtil.setFontBlack(this, true, true);
        setContentView(R.layout.activity_vip_info);
        // The cast requires the sender to have stored a UserInfoBean under "userinfo"; any other
        // type throws ClassCastException here.
        userInfoBean = (UserInfoBean) getIntent().getSerializableExtra("userinfo");
    }

    @Override
    public void setListener() {
        super.setListener();
        // Shows the header title and hides the header's right-hand control, using the header set
        // up by super.setListener.
        setTitleVis(View.VISIBLE, "会员信息");
        setRightVis(View.GONE, "");
    }

    @Override
    public void setOthers() {
        App.setImage(mContext, userInfoBean.getParent().getUseravatar(), ivAvater);
        // Sex 1 shows the mine_sex icon; any other value, such as 0 or 2, shows sexg.
        ivSex.setImageResource(userInfoBean.getParent().getSex() == 1 ? R.drawable.mine_sex : R.drawable.sexg);
        tvClassName.setText(userInfoBean.getParent().getClass_name());
        tvName.setText(userInfoBean.getParent().getUsername());
        getData();
    }

    private void getData() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        // The token is the only field sent; RequestBodyUtil turns the map into the request body.
        map.put("token", App.getInstance().getToken());
        Observable<BaseModel<AgreementBean>> agreementInfo = RtRxOkHttp.getApiService().getAgreementInfo(
                RequestBodyUtil.createRequestBody(map));
        // Flag 1 tags this request so httpResponse can recognise its reply; this activity is the
        // listener.
        RtRxOkHttp.getInstance().createRtRx(agreementInfo, this, 1);
    }

    @Override
    public void httpResponse(Object result, boolean success, int flag) {
        // Dismissed before any check, so a failed or unrelated reply also ends the loading state.
        dismissLoading();
        if (success && flag == 1) {
            BaseModel<AgreementBean> infoBeanBase = (BaseModel<AgreementBean>) result;
            // A code of 0 is treated as success; any other code shows its msg as a toast and
            // leaves the views unchanged.
            if (infoBeanBase.code == 0) {
                AgreementBean agreementBean = infoBeanBase.data;
                // Concatenating with an empty string turns each value into text, so 12 total hours
                // shows as 12.
                tvCount.setText(agreementBean.getTotal_hours() + "");
                tvLast.setText(agreementBean.getRemaining_hours() + "");
                tvUse.setText(agreementBean.getElapsed_hours() + "");
                // All three sections are hidden first so only those active in this reply show. For
                // example, statuses 1, 0 and 1 leave llContainer and llContainer2 visible and
                // llContainer1 gone.
                llContainer.setVisibility(View.GONE);
                llContainer1.setVisibility(View.GONE);
                llContainer2.setVisibility(View.GONE);
                if (agreementBean.getEarly_childhood_class().getStatus() == 1) {
                    llContainer.setVisibility(View.VISIBLE);
                    tvStartTime.setText(agreementBean.getEarly_childhood_class().getContract_start_date());
                    tvEndTime.setText(agreementBean.getEarly_childhood_class().getContract_end_date());
                    tvLastTime.setText(agreementBean.getEarly_childhood_class().getRemaining_time());
                    tvLeaveNum.setText(agreementBean.getEarly_childhood_class().getCumulative_leave() + "");
                }
                if (agreementBean.getTutoring_class().getStatus() == 1) {
                    llContainer1.setVisibility(View.VISIBLE);
                    tvStartTime1.setText(agreementBean.getTutoring_class().getContract_start_date());
                    tvEndTime1.setText(agreementBean.getTutoring_class().getContract_end_date());
                    tvLastTime1.setText(agreementBean.getTutoring_class().getRemaining_time());
                    tvLeaveNum1.setText(agreementBean.getTutoring_class().getCumulative_leave() + "");
                }
                if (agreementBean.getKindergarten().getStatus() == 1) {
                    llContainer2.setVisibility(View.VISIBLE);
                    tvStartTime2.setText(agreementBean.getKindergarten().getContract_start_date());
                    tvEndTime2.setText(agreementBean.getKindergarten().getContract_end_date());
                    tvLastTime2.setText(agreementBean.getKindergarten().getRemaining_time());
                    tvLeaveNum2.setText(agreementBean.getKindergarten().getCumulative_leave() + "");
                }

            } else {
                toastMsg(infoBeanBase.msg);
            }

        }
    }

    @OnClick(R.id.ll_use_course)
    public void onViewClicked() {
        // Opens the course diary screen without passing any extras.
        startActivity(new Intent(this, CourseDiaryActivity.class));
    }
}
