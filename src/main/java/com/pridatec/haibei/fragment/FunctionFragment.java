/*
 * Shows course entries and gates each one on permissions fetched from the server. setOthers starts
 * a single request (code 1) with the user's token, and httpResponse stores the returned
 * ClassPermissionBean only when the reply's code is 0. onClick then checks the flag for the tapped
 * tile, which must equal 1. If it does, the tile opens the course activity or the record activity
 * with type 1 or 2. Any other value, a failed request, or a tap before the reply arrives gives a
 * toast instead.
 */
package com.pridatec.haibei.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.activity.CourseMainActivity;
import com.pridatec.haibei.activity.WorkRecordLeaveWorkRecordActivity;
import com.pridatec.haibei.base.BaseFragment;
import com.pridatec.haibei.bean.ClassPermissionBean;
import com.pridatec.haibei.http.BaseModel;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.http.RequestBodyUtil;
import com.pridatec.haibei.http.RtRxOkHttp;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class FunctionFragment extends BaseFragment implements HttpRxListener {

    @Override
    public void initView() {
        layoutView = inflater.inflate(R.layout.fragment_function, null);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {
        getData();
    }

    private void getData() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("token", App.getInstance().getToken());
        Observable<BaseModel<ClassPermissionBean>> observable = RtRxOkHttp.getApiService().getClassFunction(RequestBodyUtil.createRequestBody(map));
        RtRxOkHttp.getInstance().createRtRx(observable, this, 1);
    }

    @OnClick({R.id.fl_course_tuojiao, R.id.fl_course_youeryuan, R.id.fl_course_zaojiao, R.id.fl_course_no_develop})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_course_zaojiao:
                // 权限尚未加载时按无权限处理
                if (classPermissionBean == null || classPermissionBean.getEarly_childhood_class() != 1) {
                    toastMsg("抱歉！没有此权限");
                    return;
                }
                toActivity(CourseMainActivity.class);
                break;
            case R.id.fl_course_tuojiao:
                if (classPermissionBean == null || classPermissionBean.getTutoring_class() != 1) {
                    toastMsg("抱歉！没有此权限");
                    return;
                }
                // The two record tiles open the same activity; the type in the bundle is the only
                // difference between them.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                toActivityExtra(bundle, WorkRecordLeaveWorkRecordActivity.class);
                break;
            case R.id.fl_course_youeryuan:
                if (classPermissionBean == null || classPermissionBean.getKindergarten() != 1) {
                    toastMsg("抱歉！没有此权限");
                    return;
                }
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", 2);
                toActivityExtra(bundle1, WorkRecordLeaveWorkRecordActivity.class);
                break;
            case R.id.fl_course_no_develop:
                // This tile needs no permission and only shows a toast.
                toastMsg("静待开放");
                break;
        }
    }

    /**
     * Null until a successful reply; a later failed reply leaves the stored value as it was.
     */
    private ClassPermissionBean classPermissionBean;

    @Override
    public void httpResponse(Object result, boolean isSuccess, int requestCode) {
        // Dismissed for every outcome so the loader shown by getData never stays up.
        dismissLoading();
        if (isSuccess) {
            switch (requestCode) {
                case 1:
                    BaseModel<ClassPermissionBean> model = (BaseModel<ClassPermissionBean>) result;
                    if (model.code == 0) {
                        classPermissionBean = model.data;
                    }
                    break;
            }
        }
    }
}
